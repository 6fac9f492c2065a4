/*
 * Shows the personal-center screen: a header with the user's name and avatar, and rows that open
 * footprints, the shop page, the article editor, system messages, settings, the verified-user page
 * and subscriptions. Which rows are visible depends on login state and on
 * UserInfoUtils.getAccess(). changeUi() and onResume() redraw the header and toggle the rows, and
 * EventBus events for theme changes and logout trigger redraws. Row clicks that need a login go
 * through gotoLoginActivity(). Login, settings and editor screens are started with REQUEST_CODE so
 * that certain result codes close this screen, and presenter callbacks deliver the editor's tag
 * list and the unread count behind the red dot.
 */
package com.ixnefen.app.toutiao.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utanedit.activity.EditorActivity;
import com.ixnefen.app.toutiao.JumpHelper;
import com.ixnefen.app.toutiao.MainFragment;
import com.ixnefen.app.toutiao.R;
import com.ixnefen.app.toutiao.TopBaseActivity;
import com.ixnefen.app.toutiao.ToutiaoApp;
import com.ixnefen.app.toutiao.colorUi.util.ChangeThemeUtil;
import com.ixnefen.app.toutiao.eventbus.ChangeModeEvent;
import com.ixnefen.app.toutiao.eventbus.MessageEvent;
import com.ixnefen.app.toutiao.model.GetUnreadCountByMsgModel;
import com.ixnefen.app.toutiao.model.SkinThemeModel;
import com.ixnefen.app.toutiao.model.User;
import com.ixnefen.app.toutiao.presenters.GetUnreadCountByMsgImpl;
import com.ixnefen.app.toutiao.presenters.PersionCenterImpl;
import com.ixnefen.app.toutiao.utils.ImageUtils;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.GetUnreadCountByMsgView;
import com.ixnefen.app.toutiao.view.PersionCenterView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersionCenterActivity extends TopBaseActivity implements GetUnreadCountByMsgView, View.OnClickListener
        , PersionCenterView {
    private LinearLayout imageClose, article, systemInfo, ushop, foot, bigV;
    private LinearLayout subscribe, topLayout;
    private LinearLayout layoutSetting;
    private EditText loginOrRegister;
    private SimpleDraweeView userAvatar;
    /**
     * Starts true but is set false at the end of onCreate, so the first onResume after creation
     * does a full changeUi() and sets it back to true; later resumes instead compare against the
     * cached user and update only what changed.
     */
    private boolean isOnCreate = true;

    /**
     * Presenter for this screen; in the shown code it is used only to fetch the tag list.
     */
    private PersionCenterImpl request;
    /**
     * One request code shared by every activity started for a result here, so onActivityResult
     * tells them apart only by result code.
     */
    private int REQUEST_CODE = 2;
    /**
     * Tags delivered by showTagList() and passed to the article editor as the "label" extra.
     */
    private ArrayList<String> label = new ArrayList<>();
    /**
     * Snapshot of the stored user, used by onResume() to detect avatar or name changes made on
     * other screens.
     */
    private User user;
    private ImageView persion_point;
    private ImageView head_back_circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists so the theme and logout subscribers below receive
        // events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_persion_center);
        setPageName("个人中心");
        initView();
        // Cached after initView so the next onResume has a baseline to compare against.
        user = UserInfoUtils.getUserInfo();
        isOnCreate = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOnCreate) {
            if (UserInfoUtils.isLoginSuccesss()) {
                // Redraws the avatar and name only when they differ from the snapshot; for
                // example, after only the name changes in UserSettingActivity, the text is updated
                // and the avatar image is not reloaded.
                if (!UserInfoUtils.getAvatar().equals(user.getAvatar()))
                    userAvatar.setImageURI(Uri.parse(UserInfoUtils.getAvatar()));
                if (!UserInfoUtils.getRealname().equals(user.getRealname()))
                    loginOrRegister.setText(UserInfoUtils.getRealname());
                // Access level 1 unlocks the article and verified-user rows; any other value hides
                // both.
                if (UserInfoUtils.getAccess() == 1) {
                    article.setVisibility(View.VISIBLE);
                    bigV.setVisibility(View.VISIBLE);
                } else {
                    bigV.setVisibility(View.GONE);
                    article.setVisibility(View.GONE);
                }
                // Refreshes the snapshot so the next resume compares against what is now shown.
                user = UserInfoUtils.getUserInfo();
            } else {
                loginOrRegister.setText("登录/注册");
                // A logged-out header opens the login screen through onClick.
                topLayout.setOnClickListener(PersionCenterActivity.this);
                userAvatar.setImageURI(ImageUtils.getResurseUri(R.drawable.defult_user_icon));
                bigV.setVisibility(View.GONE);
            }
        } else {
            // First resume after onCreate: draw everything from the stored login state.
            changeUi();
            isOnCreate = true;
        }



        // The unread-count request is made on every resume, but only for a logged-in user.
        if (UserInfoUtils.isLoginSuccesss()){
            showRedPoint();
        }


    }


    /////////////////////////////////////////////////////////////
    ///                换肤消息                               ///
    ////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeModeEvent(ChangeModeEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the theme util can touch views
        // directly.
        ChangeThemeUtil.toChangeTheme(PersionCenterActivity.this);
    }

    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    private void initView() {
        // Created before getTagList() below, whose result arrives through showTagList().
        request = new PersionCenterImpl(PersionCenterActivity.this);
        topLayout = (LinearLayout) findViewById(R.id.topLayout);
        loginOrRegister = (EditText) findViewById(R.id.login_register_btn);
        userAvatar = (SimpleDraweeView) findViewById(R.id.icon_user);
        imageClose = (LinearLayout) findViewById(R.id.imageClose);
        systemInfo = (LinearLayout) findViewById(R.id.systemInfo);
        ushop = (LinearLayout) findViewById(R.id.ushop);
        article = (LinearLayout) findViewById(R.id.article);
        bigV = (LinearLayout) findViewById(R.id.bigV);
        // bigV, subscribe and article start hidden; changeUi() or onResume() reveal them once
        // login state and access level are known.
        bigV.setVisibility(View.GONE);
        persion_point= (ImageView) findViewById(R.id.persion_point);

        subscribe = (LinearLayout) findViewById(R.id.subscribe);
        subscribe.setVisibility(View.GONE);
        subscribe.setOnClickListener(this);
        bigV.setOnClickListener(this);
        article.setVisibility(View.GONE);
        article.setOnClickListener(this);
        ushop.setOnClickListener(this);
        systemInfo.setOnClickListener(this);
        foot = (LinearLayout) findViewById(R.id.foot);
        layoutSetting = (LinearLayout) findViewById(R.id.layoutSetting);
        foot.setOnClickListener(this);
        layoutSetting.setOnClickListener(this);
        imageClose.setOnClickListener(this);

        // Not focusable, so the EditText behaves as a read-only label that shows the name or the
        // login prompt.
        loginOrRegister.setFocusable(false);
        loginOrRegister.setFocusableInTouchMode(false);
        request.getTagList();
        // Avatar tap: logged-in users go to their settings; others go to login for a result, so a
        // successful login can close this screen.
        userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoUtils.isLoginSuccesss())
                    startActivity(new Intent(PersionCenterActivity.this, UserSettingActivity.class));
                else {
                    Intent intent = new Intent(PersionCenterActivity.this, LoginActivity.class);
                    intent.putExtra("from", "from_login");
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        });
        head_back_circle= (ImageView) findViewById(R.id.head_back_circle);
        SkinThemeModel skin = ToutiaoApp.getInstance().getSkin();
        // With no skin object, the layout's own background stays. An empty user-center background
        // string selects the default header and circle images; any other value selects the
        // alternate background and leaves the circle image as the layout sets it.
        if (skin != null) {
            if ("".equals(skin.getUsercenterbackground())) {
                topLayout.setBackgroundResource(R.drawable.icon_persion_background);
                head_back_circle.setImageResource(R.drawable.icon_persion_header_circle);
            } else {
                topLayout.setBackgroundResource(R.drawable.user_center_background_zhongqiu);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Login, settings and editor all return here with REQUEST_CODE; any of these three result
        // codes closes this screen, and other codes leave it open.
        if (REQUEST_CODE == requestCode) {
            if (resultCode == LoginActivity.RESULT_CODE_LOGIN) {
                finish();
            } else if (resultCode == SettingActivity.RESULT_CODE_SETTING) {
                finish();
            } else if (resultCode == EditorActivity.RESULT_CODE_EDITOR) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This check is not part of the else-if chain below, but the ids differ, so a close tap
        // matches nothing else.
        if (v.getId() == R.id.imageClose) {
            finish();
        }
        // Reachable only while logged out, because changeUi() removes this listener when the user
        // is logged in.
        if (v.getId() == R.id.topLayout) {
            Intent intent = new Intent(PersionCenterActivity.this, LoginActivity.class);
            intent.putExtra("from", "from_login");
            startActivityForResult(intent, REQUEST_CODE);
        } else if (v.getId() == R.id.foot) {
            // gotoLoginActivity returns true when the user is already logged in; otherwise it has
            // opened the login screen and the target is not opened.
            if (gotoLoginActivity("from_foot")) {
                Intent intentFoot = new Intent(PersionCenterActivity.this, FootPrintActivity.class);
                intentFoot.putExtra("userid", UserInfoUtils.getUserId());
                startActivity(intentFoot);
            }
        } else if (v.getId() == R.id.ushop) {
            if (gotoLoginActivity("from_ushop")) {
                JumpHelper.openBrowerActivity(context, MainFragment.ushop, getString(R.string.ushop), false);
            }
        } else if (v.getId() == R.id.article) {
            if (gotoLoginActivity("from_article")) {
                Intent intentEditor = new Intent(PersionCenterActivity.this, EditorActivity.class);
                intentEditor.putExtra("userId", UserInfoUtils.getUserId());
                intentEditor.putStringArrayListExtra("label", label);
                startActivityForResult(intentEditor, REQUEST_CODE);
            }
        } else if (v.getId() == R.id.systemInfo) {
            if (gotoLoginActivity("from_system_info")) {
                Intent intentSystem = new Intent(PersionCenterActivity.this, SystemInfoActivity.class);
                startActivity(intentSystem);
            }
        } else if (v.getId() == R.id.layoutSetting) {
            // Settings, the verified-user page and subscriptions skip the login check; the latter
            // two are made visible only when logged in.
            startActivityForResult(new Intent(PersionCenterActivity.this, SettingActivity.class), REQUEST_CODE);
        } else if (v.getId() == R.id.bigV) {
            Intent intentBigVInfo = new Intent(PersionCenterActivity.this, BigVInfoActivity.class);
            intentBigVInfo.putExtra("from", "persion");
            intentBigVInfo.putExtra("realname", UserInfoUtils.getRealname());
            startActivity(intentBigVInfo);
        } else if (v.getId() == R.id.subscribe) {
            Intent intentSubscribe = new Intent(PersionCenterActivity.this, SubscribeActivity.class);
            startActivity(intentSubscribe);
        }
    }

    /**
     * Returns true if no login is needed. If UserInfoUtils.unLoginTrip() reports a logged-out
     * user, it starts LoginActivity with the given type as the "from" extra and REQUEST_CODE, then
     * returns false.
     */
    private boolean gotoLoginActivity(String type) {
        boolean isLogin = true;
        if (UserInfoUtils.unLoginTrip()) {
            Intent intent = new Intent(PersionCenterActivity.this, LoginActivity.class);
            intent.putExtra("from", type);
            startActivityForResult(intent, REQUEST_CODE);
            isLogin = false;
        }
        return isLogin;
    }

    /**
     * Full redraw from the stored login state. Logged in: name, avatar, access-dependent rows and
     * subscriptions are shown, and the header click is removed. Logged out: login prompt, default
     * avatar, header click to login, and the verified-user and subscription rows hidden.
     */
    public void changeUi() {
        if (UserInfoUtils.isLoginSuccesss()) {
            loginOrRegister.setText(UserInfoUtils.getRealname());
            userAvatar.setImageURI(Uri.parse(UserInfoUtils.getAvatar()));
            topLayout.setOnClickListener(null);
            if (UserInfoUtils.getAccess() == 1) {
                article.setVisibility(View.VISIBLE);
                bigV.setVisibility(View.VISIBLE);
            } else {
                bigV.setVisibility(View.GONE);
                article.setVisibility(View.GONE);
            }
            subscribe.setVisibility(View.VISIBLE);
        } else {
            loginOrRegister.setText("登录/注册");
            topLayout.setOnClickListener(this);
            userAvatar.setImageURI(ImageUtils.getResurseUri(R.drawable.defult_user_icon));
            bigV.setVisibility(View.GONE);
            subscribe.setVisibility(View.GONE);
        }
    }



    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation to every close of this screen, including those from
        // onActivityResult and the close button.
        overridePendingTransition(0, R.anim.popwindwo_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOutUpdateUi(MessageEvent message) {
        // Only events with id 1 cause a redraw; other MessageEvent ids are ignored here.
        if (message.id == 1) {
            L.d("loginOutUpdateUi() 方法收到了 EventBus消息");
            changeUi();
        }
    }

    @Override
    public void setImageUrl(String pathNet) {
    }

    @Override
    public void upLoadFailure(String msg) {
        ShowUtils.show(this, msg);
    }

    @Override
    public void setUserInfo() {
    }

    @Override
    public void showTagList(ArrayList response) {
        // Appends rather than replaces; getTagList() is called once per activity instance, in
        // initView.
        label.addAll(response);
    }

    @Override
    public void showLoading(String s) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String s) {
        ShowUtils.show(this, s);
        // After an error, the header is redrawn from the stored login state.
        changeUi();
    }

    @Override
    public void showException(String s) {
        L.d("---showException---错误:" + s);
    }

    @Override
    public void showNetError() {
        ShowUtils.show(this, "网络错误");
        changeUi();
    }








    /////////////////////////////////////////////////////////////
    ///                        小红点                           ///
    ////////////////////////////////////////////////////////////
    public void showRedPoint(){
        // A new presenter is created per call; its result comes back through showCount().
        GetUnreadCountByMsgImpl unreadCountRequest=new GetUnreadCountByMsgImpl(this);
        unreadCountRequest.getUnreadCount(UserInfoUtils.getUserId());
    }

    @Override
    public void showCount(GetUnreadCountByMsgModel response) {
        // Stores the counts in MainFragment's static fields so other screens can read them, then
        // shows the dot only when the total is non-zero. Example: all = 0 hides it, all = 3 shows
        // it.
        MainFragment.ALL_UNREADCOUNT=response.getAll();
        MainFragment.INTERACTIVE=response.getInteractive();
        MainFragment.NOTICE=response.getNotice();
        if (MainFragment.ALL_UNREADCOUNT==0){
            persion_point.setVisibility(View.GONE);
        }else{
            persion_point.setVisibility(View.VISIBLE);
        }
    }



}
