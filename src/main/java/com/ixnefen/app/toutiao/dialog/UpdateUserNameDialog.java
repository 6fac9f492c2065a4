/*
 * Shows a dialog that cannot be cancelled. It tells the user their nickname is taken and offers
 * two ways out: submit a new nickname or log out. The nickname path checks the input and sends it,
 * with the unchanged avatar, through PersionCenterImpl. On success it stores the name locally,
 * closes the dialog and finishes LoginActivity when shown from it. The log-out path calls
 * LoginOutIml. On success it clears WebView cookies, the DefaultHeader values and the stored user
 * info, then posts a MessageEvent. It then either hides LoginActivity's loading state or opens
 * LoginActivity.
 */
package com.ixnefen.app.toutiao.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixnefen.app.sdk.utancommon.log.L;
import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.ixnefen.app.toutiao.activity.LoginActivity;
import com.ixnefen.app.toutiao.eventbus.MessageEvent;
import com.ixnefen.app.toutiao.presenters.LoginOutIml;
import com.ixnefen.app.toutiao.presenters.PersionCenterImpl;
import com.ixnefen.app.toutiao.utils.ShowUtils;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.ixnefen.app.toutiao.view.LoginOutView;
import com.ixnefen.app.toutiao.view.PersionCenterView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class UpdateUserNameDialog {
    /**
     * Replaced on every call to showUpdateName; both button listeners read this static field at
     * click time instead of a local copy.
     */
    private static EditText text = null;

    /**
     * realname is only displayed in the message, while avatar is passed unchanged to the update
     * request and to the local store.
     */
    public static void showUpdateName(final Activity activity, final String avatar, final String realname) throws IllegalStateException {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The taken nickname sits between two fixed text runs and is coloured #E63A73 through the
        // HTML font tag.
        builder.setMessage(Html.fromHtml("<font>您的昵称</font><font color = \"#E63A73\">" + realname + "</font><font>已被人占用，请修改昵称或切换账号</font>"));
        // The wrapper LinearLayout is the parent that applies the 50-pixel side margins set on the
        // EditText's LinearLayout.LayoutParams.
        LinearLayout view = new LinearLayout(activity);
        text = new EditText(activity);
        view.addView(text);
        LinearLayout.LayoutParams edittextlp = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        edittextlp.leftMargin = 50;
        edittextlp.rightMargin = 50;
        text.setLayoutParams(edittextlp);
        text.setHint("请输入昵称");
        text.setText("");
        text.setSingleLine();
        builder.setView(view);
        // Back presses and outside taps do nothing, so the dialog only closes from the setUserInfo
        // or loginOut callbacks below.
        builder.setCancelable(false);
        // Null listeners here; the real ones are attached after show(). A listener set directly on
        // the button replaces the default dismiss, so an empty nickname leaves the dialog open.
        builder.setPositiveButton("修改昵称", null);
        builder.setNeutralButton("切换账号", null);
        final AlertDialog dialog = builder.create();
        // Must run before getButton, which only returns the buttons once the dialog is shown.
        dialog.show();
        /**
         * 修改昵称
         */
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d("====name:" + text.getText());
                // Empty input only shows a message through ShowUtils and sends no request.
                if (TextUtils.isEmpty(text.getText())) {
                    ShowUtils.show(activity, "昵称不能为空");
                } else {
                    // Only showError, showNetError and setUserInfo react; every other callback of
                    // this view is left empty.
                    PersionCenterImpl perisonCenterim = new PersionCenterImpl(new PersionCenterView() {

                        @Override
                        public void showLoading(String msg) {

                        }

                        @Override
                        public void hideLoading() {

                        }

                        @Override
                        public void showError(String msg) {
                            ShowUtils.show(activity, msg);
                        }

                        @Override
                        public void showException(String msg) {

                        }

                        @Override
                        public void showNetError() {
                            ShowUtils.show(activity, "网络异常");
                        }

                        @Override
                        public void setUserInfo() {
                            // The EditText is read again when the request succeeds, so the stored
                            // name is whatever the field holds at that moment.
                            UserInfoUtils.updateUserInfo(String.valueOf(text.getText()), avatar);
                            dialog.dismiss();
                            ShowUtils.show(activity, "修改成功");
                            if (activity instanceof LoginActivity) {
                                activity.finish();
                            }
                        }

                        @Override
                        public void showTagList(ArrayList list) {

                        }

                        @Override
                        public void upLoadFailure(String msg) {

                        }

                        @Override
                        public void setImageUrl(String path) {

                        }
                    });
                    // Starts the update; the outcome comes back through the PersionCenterView
                    // callbacks above.
                    perisonCenterim.toSetUserInfo(avatar, String.valueOf(text.getText()));
                }
            }
        });
        /**
         * 切换账号
         */
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LoginOutIml login = new LoginOutIml(new LoginOutView() {

                    @Override
                    public void showLoading(String msg) {

                    }

                    @Override
                    public void hideLoading() {

                    }

                    @Override
                    public void showError(String msg) {
                        // TextUtils.isEmpty covers both null and "", and either case falls back to
                        // a fixed logout-error text.
                        if (TextUtils.isEmpty(msg)) {
                            msg = "退出异常";
                        }
                        ShowUtils.show(activity, msg);
                    }

                    @Override
                    public void showException(String msg) {

                    }

                    @Override
                    public void showNetError() {
                        ShowUtils.show(activity, "网络异常");
                    }

                    @Override
                    public void loginOut(int status) {
                        // A JSONException from cookie clearing is only printed, so the header
                        // reset, user-info clearing and navigation still run.
                        try {
                            setCookie(activity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DefaultHeader.getInstance().setYrFrom("");
                        DefaultHeader.getInstance().setYrToken("");
                        UserInfoUtils.clearUserInfo(activity);
                        // Posted only after header and user info are cleared, with id 1 and an
                        // empty string payload.
                        EventBus.getDefault().post(new MessageEvent<>(1, ""));
                        // Inside LoginActivity only its loading state is hidden; from any other
                        // activity LoginActivity is started with FLAG_ACTIVITY_NEW_TASK.
                        if (activity instanceof LoginActivity) {
                            ((LoginActivity) activity).hideLoading();
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                });
                // Starts the logout; the result arrives through the LoginOutView callbacks above.
                login.loginOut();
            }

        });
    }

    /**
     * Does nothing when ApiClient returns no WebView entity or its domain list is empty.
     * Otherwise, for each domain it starts a CookieSyncManager and runs all three removals on the
     * global CookieManager. It then logs only whether a cookie is still present for that domain,
     * never the cookie value.
     */
    private static void setCookie(Activity activity) throws JSONException {
        WebView web = ApiClient.getInstance().getWebViewCookies();
        if (web != null) {
            List<String> domainlist = web.getCookieDomain();
            if (!domainlist.isEmpty()) {
                for (String domain : domainlist) {
                    web.getCookies();
                    CookieManager manager = CookieManager.getInstance();
                    CookieSyncManager.createInstance(activity);
                    CookieSyncManager.getInstance().startSync();
                    manager.removeAllCookie();
                    manager.removeExpiredCookie();
                    manager.removeSessionCookie();
                    L.d("Cookie:" + (manager.getCookie(domain) != null ? "<present>" : "null"));
                    L.d("domain:" + domain);
                }
            }
        }
    }

}
