/*
 * Shows an ordinary user's personal page with avatar, nickname, signature, gender, balance and
 * recharge and edit entries. loadData sets up the static parts once: the back button, a settings
 * button for logged-in non-counselors, and a pressed-state edit icon. onResume refreshes the
 * content each time the fragment becomes visible, but only for a logged-in account. For accounts
 * that are not experts, it fills the page from the cached AuthInfo. For experts, it hides the edit
 * icon and fetches the profile for the host activity's user id behind a progress dialog. The
 * fragment itself is the click listener for the recharge and edit views.
 */
package psychology.utan.com.presentation.selfroom;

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
import com.mivelor.unity_base_dev_helper.comn_helper.StateListDrawableFactory;
import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import psychology.utan.com.common.BindDynamicContainerBaseFragment;
import psychology.utan.com.common.PsychologyProgressDialog;
import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.common.utils.UtilsAuth;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.data.net.listener.PsychologyResponseWhenFailedForToast;
import psychology.utan.com.data.net.request.impl.UserRequest;
import psychology.utan.com.data.net.response.realdata.FindProfileResponseInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.enums.Sex;
import psychology.utan.com.presentation.editinfo.EditorInfoFragment;
import psychology.utan.com.presentation.fund.RechargeFragment;
import psychology.utan.com.presentation.setting.SettingFragment;
import psychology.utan.com.widget.SimpleTopbarLayoutView;

/**
 * Implements View.OnClickListener so addListener can register this one object for both the
 * recharge and edit views, with onClick telling them apart by id.
 */
public class IndividualPersonalFragment extends BindDynamicContainerBaseFragment implements View.OnClickListener {
    private SimpleTopbarLayoutView topbarFragIndividualPersonal;
    private ImageView imgFragIndividualPersonalAvatar;
    private TextView tvFragIndividualPersonalNick;
    private TextView tvFragIndividualPersonalSign;
    private ImageView imgFragIndividualPersonalSex;
    private TextView tvFragIndividualPersonalMoneyAccount;
    private TextView tvFragIndividualPersonalRecharge;
    private ImageView imgFragIndividualPersonalIconEdit;
    private ImageView imgFragIndividualPersonalExperts;
    /**
     * Shown for non-counselor logins and hidden for counselors, the opposite of
     * imgFragIndividualPersonalExperts; both are set in onResume.
     */
    private LinearLayout imgFragIndividualPersonalUser;
    private final UtilsLog lg = UtilsLog.getLogger(IndividualPersonalFragment.class);
    /**
     * Created only in the expert branch of onResume, so it stays null until that branch first
     * runs; this is why onAnalyzeBegin checks it for null.
     */
    private ProgressDialog progressDialog;

    @Override
    public int getRootLayoutId() {
        return psychology.utan.com.R.layout.frag_individual_personal;
    }

    @Override
    public void analysisRootView(View rootView) {
        topbarFragIndividualPersonal = (SimpleTopbarLayoutView) generateView(psychology.utan.com.R.id.topbarFragIndividualPersonal);
        imgFragIndividualPersonalAvatar = (ImageView) generateView(psychology.utan.com.R.id.imgFragIndividualPersonalAvatar);
        tvFragIndividualPersonalNick = (TextView) generateView(psychology.utan.com.R.id.tvFragIndividualPersonalNick);
        tvFragIndividualPersonalSign = (TextView) generateView(psychology.utan.com.R.id.tvFragIndividualPersonalSign);
        imgFragIndividualPersonalSex = (ImageView) generateView(psychology.utan.com.R.id.imgFragIndividualPersonalSex);
        tvFragIndividualPersonalMoneyAccount = (TextView) generateView(psychology.utan.com.R.id.tvFragIndividualPersonalMoneyAccount);
        tvFragIndividualPersonalRecharge = (TextView) generateView(psychology.utan.com.R.id.tvFragIndividualPersonalRecharge);
        imgFragIndividualPersonalIconEdit = (ImageView) generateView(psychology.utan.com.R.id.imgFragIndividualPersonalIconEdit);
        imgFragIndividualPersonalExperts = (ImageView) generateView(psychology.utan.com.R.id.imgFragIndividualPersonalExperts);
        imgFragIndividualPersonalUser = (LinearLayout) generateView(psychology.utan.com.R.id.imgFragIndividualPersonalUser);
    }

    @Override
    public void loadData() {
        topbarFragIndividualPersonal.addLeft(topbarFragIndividualPersonal.createImageView(psychology.utan.com.R.drawable.button_back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurActivity().backUpFragmentOrFinishActivity();
            }
        });

        AuthInfo loginInfo = DomainManager.getInstance().getAuthInfo();
        // The settings entry is added only when someone is logged in and that account is not a
        // counselor, so counselors and logged-out visitors see just the back button.
        if (UtilsAuth.isLogin(loginInfo) && !UtilsAuth.isCounselorIdentity(loginInfo)) {
            topbarFragIndividualPersonal.addRight(topbarFragIndividualPersonal.createImageView(psychology.utan.com.R.mipmap.button_setting), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), SettingFragment.class, null);
                }
            });
        }
        // Builds a selector for the edit icon: the click-effect image for the pressed state and
        // the plain image for every other state.
        StateListDrawableFactory factory = new StateListDrawableFactory()
                .addStateWithRawDrawable(getResources().getDrawable(psychology.utan.com.R.mipmap.button_edit_clickeffect),
                        StateListDrawableFactory.pressed)
                .addStateWithRawDrawable(getResources().getDrawable(psychology.utan.com.R.mipmap.button_edit));
        imgFragIndividualPersonalIconEdit.setImageDrawable(factory.get());
    }

    @Override
    public void onResume() {
        // Filling the page here instead of in loadData re-reads the login data every time the
        // fragment returns to the foreground, for example after coming back from the editor or
        // recharge screens opened in onClick.
        super.onResume();
        AuthInfo loginInfo = DomainManager.getInstance().getAuthInfo();
        // With no login nothing below runs, so the views keep whatever the layout gives them.
        if (UtilsAuth.isLogin(loginInfo)) {
            // For example, a counselor login hides the user block and shows the experts image; any
            // other login does the reverse.
            imgFragIndividualPersonalUser.setVisibility(UtilsAuth.isCounselorIdentity(loginInfo) ? View.GONE : View.VISIBLE);
            imgFragIndividualPersonalExperts.setVisibility(UtilsAuth.isCounselorIdentity(loginInfo) ? View.VISIBLE : View.GONE);
            // Non-experts are filled straight from the cached AuthInfo with no network call;
            // experts take the else branch and load their profile from the server.
            if (!loginInfo.isExperts()) {
                imgFragIndividualPersonalIconEdit.setVisibility(View.VISIBLE);
                // Using the application context ties this Glide load to the application's
                // lifecycle rather than to the activity's.
                Glide.with(getCurActivity().getApplicationContext()).load(loginInfo.getAvatar()).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on with its normal failure handling, so
                        // the placeholder set below stays in the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        lg.e("onResourceReady", model, isFromMemoryCache, isFirstResource);
                        // Because this listener returns true, Glide does not put the image into
                        // the target itself, so the drawable is set here by hand.
                        imgFragIndividualPersonalAvatar.setImageDrawable(resource.getCurrent());
                        return true;
                    }
                }).placeholder(psychology.utan.com.R.mipmap.pic_head_130).into(imgFragIndividualPersonalAvatar);
                // The balance is shown after a yuan sign and a space, so a balance of 50 shows as
                // "￥ 50".
                tvFragIndividualPersonalMoneyAccount.setText("￥ " + loginInfo.getBalance());
                tvFragIndividualPersonalNick.setText(loginInfo.getNickname());
                tvFragIndividualPersonalSign.setText(loginInfo.getSignature());
                // The cached AuthInfo already holds a Sex value, so it is switched on directly,
                // unlike the server branch, which first converts the raw value with Sex.getSex.
                switch (loginInfo.getSex()) {
                    case Men:
                        imgFragIndividualPersonalSex.setImageResource(psychology.utan.com.R.mipmap.icon_gender_man);
                        break;
                    case Women:
                        imgFragIndividualPersonalSex.setImageResource(psychology.utan.com.R.mipmap.icon_gender_women);
                        break;
                    case UnKnown:
                        imgFragIndividualPersonalSex.setImageResource(psychology.utan.com.R.mipmap.icon_gender_guess);
                        break;
                }
            } else {
                // A new dialog is created on every resume in this branch and is shown before the
                // request is queued, so it covers the network wait.
                imgFragIndividualPersonalIconEdit.setVisibility(View.GONE);
                progressDialog = PsychologyProgressDialog.create(getCurActivity());
                progressDialog.show();
                // The profile is requested for the id the host activity received in its intent,
                // not for the logged-in account's id.
                UnifyNetRequestManager.getRequestManagerInstance().addRequest(UserRequest.findProfile(getCurActivity().getUserId_2()), new PsychologyResponseWhenFailedForToast<FindProfileResponseInfo>() {
                    @Override
                    protected void onServiceSuccess(FindProfileResponseInfo successInfo) {
                        lg.e("查询到的用户信息", successInfo);
                        Glide.with(getCurActivity().getApplicationContext()).load(successInfo.getAvatar()).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                lg.e("onResourceReady", model, isFromMemoryCache, isFirstResource);
                                imgFragIndividualPersonalAvatar.setImageDrawable(resource.getCurrent());
                                return true;
                            }
                        }).placeholder(psychology.utan.com.R.mipmap.pic_head_130).into(imgFragIndividualPersonalAvatar);
                        // Name fallback order: real name, then nickname, then the fixed "匿名用户"
                        // text. For example, a null real name with nickname "Lee" shows "Lee", and
                        // both null shows "匿名用户".
                        tvFragIndividualPersonalNick.setText(successInfo.getRealname() != null ? successInfo.getRealname() : (successInfo.getNickname() != null ? successInfo.getNickname() : "匿名用户"));
                        tvFragIndividualPersonalSign.setText(successInfo.getSignature());
                        switch (Sex.getSex(successInfo.getSex())) {
                            case Men:
                                imgFragIndividualPersonalSex.setImageResource(psychology.utan.com.R.mipmap.icon_gender_man);
                                break;
                            case Women:
                                imgFragIndividualPersonalSex.setImageResource(psychology.utan.com.R.mipmap.icon_gender_women);
                                break;
                            case UnKnown:
                                imgFragIndividualPersonalSex.setImageResource(psychology.utan.com.R.mipmap.icon_gender_guess);
                                break;
                        }
                    }

                    @Override
                    public void onAnalyzeBegin() {
                        super.onAnalyzeBegin();
                        // The null check covers a response that arrives when progressDialog was
                        // never assigned.
                        if (progressDialog != null) progressDialog.dismiss();
                    }
                });
            }
        }
    }

    @Override
    public void addListener() {
        // Only these two views get this fragment as their listener, so onClick sees just their
        // ids.
        tvFragIndividualPersonalRecharge.setOnClickListener(this);
        imgFragIndividualPersonalIconEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, and each case opens its screen in the fragment
        // container activity; any other id falls through and does nothing.
        switch (v.getId()) {
            case psychology.utan.com.R.id.imgFragIndividualPersonalIconEdit:
                UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), EditorInfoFragment.class);
                break;
            case psychology.utan.com.R.id.tvFragIndividualPersonalRecharge:
                UtanPsychologyFragmentContainerActivity.instantiateFragment(getCurActivity(), RechargeFragment.class);
                break;
        }
    }

    @Override
    public PersonalCenterActivity getCurActivity() {
        // Narrows the host to PersonalCenterActivity so getUserId_2 is reachable; any other host
        // makes this cast fail.
        return (PersonalCenterActivity) super.getCurActivity();
    }
}
