/*
 * Home page fragment that shows a menu matching the login state and runs the random expert search.
 * loadAuthInfo is called from loadData, onResume and the login and logout events; it hides every
 * menu variant, then shows the one that fits DomainManager's AuthInfo and turns the search button
 * on or off. A search click shows the pressed image and a fast ripple, waits five seconds, then
 * asks DomainManager for random consults with this fragment as the IFindRandomConsultView. Found
 * consults go in as floating views, and tapping one syncs that expert through SessionRequest
 * before ChatActivity opens.
 */
package psychology.utan.com.presentation.main;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsIntent;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.nineoldandroids.animation.ValueAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import psychology.utan.com.R;
import psychology.utan.com.common.Default;
import psychology.utan.com.common.PsychologyBaseFragmentWithEventBus;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.SessionRequest;
import psychology.utan.com.data.net.response.realdata.ConsultResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.domain.eventbus.EventType;
import psychology.utan.com.presentation.ChatActivity;
import psychology.utan.com.presentation.ExpertsListActivity;
import psychology.utan.com.presentation.login.UserLoginFragment;
import psychology.utan.com.presentation.main.view.IFindRandomConsultView;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;
import psychology.utan.com.widget.RandomLocationViewGroup;
import psychology.utan.com.widget.RippleSpreadView;
import psychology.utan.com.widget.VerticalFlipPageView;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class CoreFragment extends PsychologyBaseFragmentWithEventBus implements View.OnClickListener, IFindRandomConsultView, RandomLocationViewGroup.onRandomClickListener {


    private final UtilsLog lg = UtilsLog.getLogger(CoreFragment.class);

    @Override
    public void onResume() {
        super.onResume();
        lg.e("onResume");
        // The menu is reloaded on every resume, so a login or logout made on another screen shows
        // here when the user comes back.
        loadAuthInfo(DomainManager.getInstance().getAuthInfo());
    }

    //登录时候的View
    private LinearLayout linLayoutFragCoreMenuNoLogin;
    /**
     * Label shown only when a counselor is logged in; addListener gives it no click handler.
     */
    private TextView tvLayoutFragCoreMenuHasLoginForTeacher;
    /**
     * Label shown only for a logged-in regular user; tapping it opens ExpertsListActivity.
     */
    private TextView tvLayoutFragCoreMenuHasLoginForUser;

    /**
     * Login and register entries of the logged-out menu; onClick sends both of them to the same
     * UserLoginFragment.
     */
    private TextView tvLayoutFragCoreMenuLogin;
    private TextView tvLayoutFragCoreMenuRegister;

    /**
     * When logged in, the avatar opens the personal center, otherwise the login screen;
     * loadAuthInfo fills it through Glide.
     */
    private CircleImageView cirImgLayoutFragCoreMenuAvatar;
    private TextView tvLayoutFragCoreMenuName;
    //进入下一个基层
    private ImageView imgLayoutFragCoreMenuToDownPage;

    //核心块控件
    private ImageView imgLayoutFragCoreContent;
    /**
     * Moves the vertical pager back to page 0, while imgLayoutFragCoreMenuToDownPage moves it to
     * page 1.
     */
    private ImageView imgLayoutFragCoreContentEnterUpperPage;
    /**
     * Set to rapid mode when a search starts; hideLoading switches it back.
     */
    private RippleSpreadView rippleSpreadViewFragCore;

    //垂直的ViewPager
    private VerticalFlipPageView vertical_filp_pageview_frag_core;

    //从左边飘飞入的View
    private RandomLocationViewGroup random_location_viewgroup_frag_core_content;

    /**
     * Guide text that setUserVisibleHint fades; it can still be null when that hint comes in
     * before binding.
     */
    private TextView tv_layout_frag_core_fragment_use_guide;


    @Override
    public int getRootLayoutId() {
        return R.layout.frag_core;
    }

    @Override
    public void analysisRootView(View rootView) {
        // Every view field stays null until this runs, and loadAuthInfo and addListener
        // dereference them, so binding must come first.
        vertical_filp_pageview_frag_core = (VerticalFlipPageView) generateView(R.id.vertical_filp_pageview_frag_core);

        //用户和专家在登录和不登录时候的不同
        linLayoutFragCoreMenuNoLogin = (LinearLayout) generateView(R.id.linLayoutFragCoreMenuNoLogin);
        tvLayoutFragCoreMenuHasLoginForTeacher = (TextView) generateView(R.id.tvLayoutFragCoreMenuHasLoginForTeacher);
        tvLayoutFragCoreMenuHasLoginForUser = (TextView) generateView(R.id.tvLayoutFragCoreMenuHasLoginForUser);


        //登录不登录时一些基本操作
        tvLayoutFragCoreMenuLogin = (TextView) generateView(R.id.tvLayoutFragCoreMenuLogin);
        tvLayoutFragCoreMenuRegister = (TextView) generateView(R.id.tvLayoutFragCoreMenuRegister);

        //用户头像和昵称的显示
        cirImgLayoutFragCoreMenuAvatar = (CircleImageView) generateView(R.id.cirImgLayoutFragCoreMenuAvatar);
        tvLayoutFragCoreMenuName = (TextView) generateView(R.id.tvLayoutFragCoreMenuName);
        //进入下一页
        imgLayoutFragCoreMenuToDownPage = (ImageView) generateView(R.id.imgLayoutFragCoreMenuToDownPage);

        //核心区域
        rippleSpreadViewFragCore = (RippleSpreadView) generateView(R.id.rippleSpreadViewFragCore);
        random_location_viewgroup_frag_core_content = (RandomLocationViewGroup) generateView(R.id.random_location_viewgroup_frag_core_content);
        imgLayoutFragCoreContent = (ImageView) generateView(R.id.imgLayoutFragCoreContent);
        imgLayoutFragCoreContentEnterUpperPage = (ImageView) generateView(R.id.imgLayoutFragCoreContentEnterUpperPage);

        tv_layout_frag_core_fragment_use_guide = (TextView) generateView(R.id.tv_layout_frag_core_fragment_use_guide);
    }

    @Override
    public void loadData() {
        loadAuthInfo(DomainManager.getInstance().getAuthInfo());
    }

    @Override
    public void addListener() {
        // All these clicks go to onClick, which switches on the view id; floating consult views
        // report through onRandomClickOnPosition instead.
        imgLayoutFragCoreContent.setOnClickListener(this);
        tvLayoutFragCoreMenuLogin.setOnClickListener(this);
        tvLayoutFragCoreMenuRegister.setOnClickListener(this);
        imgLayoutFragCoreContentEnterUpperPage.setOnClickListener(this);
        cirImgLayoutFragCoreMenuAvatar.setOnClickListener(this);
        random_location_viewgroup_frag_core_content.setOnRandomClickListener(this);
        tvLayoutFragCoreMenuHasLoginForUser.setOnClickListener(this);
        imgLayoutFragCoreMenuToDownPage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.imgLayoutFragCoreMenuToDownPage://进入下一页
                vertical_filp_pageview_frag_core.setCurrentItemInternal(1, true);
                break;
            case R.id.tvLayoutFragCoreMenuHasLoginForUser:
                UtilsIntent.skipActivity(getCurActivity(), ExpertsListActivity.class);
                break;
            case R.id.imgLayoutFragCoreContentEnterUpperPage://进入上一基层
                vertical_filp_pageview_frag_core.setCurrentItemInternal(0, true);
                break;
            case R.id.tvLayoutFragCoreMenuLogin://进入登录界面
            case R.id.tvLayoutFragCoreMenuRegister://进入用户注册界面
                UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), UserLoginFragment.class);
                break;
            case R.id.cirImgLayoutFragCoreMenuAvatar://进入个人详情界面
                // AuthInfo is read at click time, and identity chooses the counselor or the user
                // personal center, each given the user id.
                AuthInfo enterPersonalCenterAuthInfo = DomainManager.getInstance().getAuthInfo();
                if (UtilsAuth.isLogin(enterPersonalCenterAuthInfo)) {
                    if (UtilsAuth.isCounselorIdentity(enterPersonalCenterAuthInfo)) {
                        PersonalCenterActivity.jumpToConuselorPersonal(getCurActivity(), enterPersonalCenterAuthInfo.getUserid());
                    } else {
                        PersonalCenterActivity.jumpToUserPersonal(getCurActivity(), enterPersonalCenterAuthInfo.getUserid());
                    }
                } else {
                    UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), UserLoginFragment.class);
                }

                break;
            case R.id.imgLayoutFragCoreContent:
                //系统核心，搜索专家，如果用户未登录，则进入登录界面，如果用户已登录，则进入搜索流程，如果是专家登录，则不允许搜索
                AuthInfo authInfoForSearch = DomainManager.getInstance().getAuthInfo();
                // Counselors never get a search: loadAuthInfo keeps the button disabled for them,
                // and this branch only logs if a click still comes in.
                if (UtilsAuth.isLogin(authInfoForSearch)) {
                    if (UtilsAuth.isCounselorIdentity(authInfoForSearch)) {
                        lg.e("专家身份不允许搜索");
                    } else {
                        //搜索的流程，None、开启加载、搜索、解除加载、NONE
                        Observable
                                .just(new Object())
                                .map(new Func1<Object, Object>() {
                                    @Override
                                    public Object call(Object object) {
                                        // Runs at subscribe time, before the delay: the pressed
                                        // button image and the fast ripple stay until hideLoading
                                        // resets them.
                                        imgLayoutFragCoreContent.setImageResource(R.mipmap.button_consultation_clickeffect);
                                        rippleSpreadViewFragCore.openRapidSpread();
                                        return object;
                                    }
                                })
                                .delay(5, TimeUnit.SECONDS)
                                .map(new Func1<Object, Object>() {
                                    @Override
                                    public Object call(Object o) {
                                        // After the five-second delay, the random consult lookup
                                        // starts with this fragment passed as the view to report
                                        // to.
                                        DomainManager.getInstance().findrandomCondults(CoreFragment.this);
                                        return 0;
                                    }
                                })
                                .subscribe(new Subscriber<Object>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(Object o) {

                                    }
                                });
                    }
                } else {
                    // Logged-out users go to the login screen; loadAuthInfo leaves the button
                    // enabled for them so that this path can be reached.
                    UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), UserLoginFragment.class);
                }

                break;
        }
    }

    @Override
    public void dealEvent(EventType eventType) {
        // Both events read AuthInfo again from DomainManager rather than from the event, so login
        // and logout share one refresh path; any other event type is ignored.
        switch (eventType) {
            case user_login_in://用户登录
                lg.e("接收到用户的loginEvent");
                loadAuthInfo(DomainManager.getInstance().getAuthInfo());
                break;
            case user_login_out://用户登出
                lg.e("接收到用户的loginEvent");
                loadAuthInfo(DomainManager.getInstance().getAuthInfo());
                break;
        }

    }

    /**
     * 加载用户状态信息，但需要设置好相应的隐藏效果
     */
    private void loadAuthInfo(AuthInfo authInfo) {
        lg.e("loadAuthInfo");
        // It starts from a blank state (all three variants hidden, search disabled), so each call
        // shows one variant. For example, a logged-in counselor sees only the teacher label and
        // search stays off; a user sees the user label with search on; logged out shows the
        // no-login menu with search on.
        linLayoutFragCoreMenuNoLogin.setVisibility(View.GONE);
        tvLayoutFragCoreMenuHasLoginForUser.setVisibility(View.GONE);
        tvLayoutFragCoreMenuHasLoginForTeacher.setVisibility(View.GONE);
        //搜索按钮禁用
        imgLayoutFragCoreContent.setEnabled(false);
        if (UtilsAuth.isLogin(authInfo)) {
            if (UtilsAuth.isCounselorIdentity(authInfo)) {
                tvLayoutFragCoreMenuHasLoginForTeacher.setVisibility(View.VISIBLE);
            } else {
                imgLayoutFragCoreContent.setEnabled(true);//启用搜索按钮
                tvLayoutFragCoreMenuHasLoginForUser.setVisibility(View.VISIBLE);
            }
            // Loads the avatar URL, with pic_head_230 as both placeholder and error image.
            Glide.with(this).load(authInfo.getAvatar()).listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    lg.e("Glide onException");
                    // Returning false lets Glide show the error drawable itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    lg.e("onResourceReady", model, isFromMemoryCache, isFirstResource);
                    // The drawable is set by hand, and returning true tells Glide the target is
                    // already handled.
                    cirImgLayoutFragCoreMenuAvatar.setImageDrawable(resource.getCurrent());
                    return true;
                }
            }).placeholder(R.mipmap.pic_head_230).error(R.mipmap.pic_head_230).into(cirImgLayoutFragCoreMenuAvatar);

            tvLayoutFragCoreMenuName.setText(authInfo.getNickname());
        } else {
            imgLayoutFragCoreContent.setEnabled(true);
            linLayoutFragCoreMenuNoLogin.setVisibility(View.VISIBLE);
            // Resets to the default head picture so an earlier user's avatar does not stay after
            // logout.
            Glide.with(this).load(R.mipmap.pic_head_230).into(cirImgLayoutFragCoreMenuAvatar);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Restores the normal button image and stops the rapid ripple that the search click
        // started.
        imgLayoutFragCoreContent.setImageResource(R.mipmap.button_consultation);
        rippleSpreadViewFragCore.closeRapidSpreadMode();
    }

    @Override
    public void showFailedError() {

    }

    @Override
    public void dealSuccessData(List<ConsultResponseInfo> data) {
        // Hands the found consults to the floating view group along with Default's child-count
        // value; taps on them come back as onRandomClickOnPosition.
        random_location_viewgroup_frag_core_content.addRandomView(data, Default.Max_Random_ViewGroup_ChildCount);
    }

    /**
     * Kept in a field so the request callback can dismiss it; each tap makes a new dialog and
     * replaces the reference.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onRandomClickOnPosition(final ConsultResponseInfo childEntity) {
        progressDialog = PsychologyProgressDialog.create(getCurActivity());
        progressDialog.show();
        // The tapped expert is synced by user id before chatting, and the dialog stays up until
        // onAnalyzeCompletion.
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(SessionRequest.syncMyExperts(childEntity.getUserid()), new PsychologyResponseWhenFailedForToast() {
            @Override
            protected void onServiceSuccessWithoutResult() {
                // On success the floating views are cleared, then the chat opens with the expert's
                // id, real name, intro, price and length.
                random_location_viewgroup_frag_core_content.removeAllViews();
                ChatActivity.jumpToStartChat(getCurActivity(), childEntity.getUserid(), childEntity.getRealname(), childEntity.getIntro(), childEntity.getPrice(), childEntity.getLength());
            }

            @Override
            public void onAnalyzeCompletion() {
                // Dismisses the dialog once handling of the response completes.
                progressDialog.dismiss();
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lg.e("setUserVisibleHint:" + isVisibleToUser);
        if (isVisibleToUser) {
            // Each time the page becomes visible, the guide text's alpha is driven from 256 down
            // to 0 over 3000 ms.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(256, 0);
            valueAnimator.setDuration(3000);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The hint can arrive before analysisRootView has bound this view, so a null
                    // view is skipped.
                    if (tv_layout_frag_core_fragment_use_guide != null) {
                        tv_layout_frag_core_fragment_use_guide.setAlpha((Float) animation.getAnimatedValue());
                    }
                }
            });
            valueAnimator.start();
        }
        // isVisible() is true only while the fragment is added with its view showing, so this
        // fires when the page is swiped away and the view group is already bound; it then drops
        // the floating consults.
        if (isVisible() && !isVisibleToUser) {
            //PAUSE
            if (random_location_viewgroup_frag_core_content.getChildCount()>0){
                lg.e("onPause:删除所有子控件");
                random_location_viewgroup_frag_core_content.removeAllViews();
            }
        }
    }
}
