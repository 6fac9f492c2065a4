package com.ixnefen.app.toutiao;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.ixnefen.app.sdk.utannet.DefaultHeader;
import com.ixnefen.app.toutiao.activity.ForgetPasswordActivity;
import com.ixnefen.app.toutiao.activity.LoginActivity;
import com.ixnefen.app.toutiao.activity.PersionCenterActivity;
import com.ixnefen.app.toutiao.activity.RegisterActivity;
import com.ixnefen.app.toutiao.utils.UserInfoUtils;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stubs.server.NewsState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news module's login, sign-in through QQ/Weibo, register, forgotten password, forced nickname change. */
public class NewsAccountTest extends NewsTestBase {

    @After
    public void clearHooks() {
        Tencent.setNextAnswer(null);
        SsoHandler.setNextAnswer(null);
        WXAPIFactory.setNextAnswer(null);
    }

    /** The personal centre's "登录/注册" head opens the login page (from_login, for result). */
    private LoginActivity openLogin() throws Exception {
        PersionCenterActivity centre = openPersonCentre();
        centre.findViewById(R.id.topLayout).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        assertEquals("from_login", intent.getStringExtra("from"));
        return launch(intent);
    }

    private void waitFinished(final android.app.Activity activity) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void loginStoresTheSessionAndReopensThePersonCentre() throws Exception {
        LoginActivity login = openLogin();
        submit(login, READER, "123456");
        waitFinished(login);
        assertEquals(LoginActivity.RESULT_CODE_LOGIN, shadowOf(login).getResultCode());
        assertTrue(UserInfoUtils.isLoginSuccesss());
        assertEquals(3001, UserInfoUtils.getUserId());
        // from_login: the news tab opens a fresh personal centre, which shows the reader
        PersionCenterActivity centre = launch(shadowOf(home.get()).getNextStartedActivity());
        assertEquals("读者小新", ((EditText) centre.findViewById(R.id.login_register_btn)).getText().toString());
        // after the login the app reports its device id to the server
        final NewsState.User reader = server.news().state().users.get(3001);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !reader.deviceToken.isEmpty();
            }
        });
        assertEquals(DefaultHeader.getInstance().getDeviceId(), reader.deviceToken);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        LoginActivity login = openLogin();
        submit(login, READER, "654321");
        awaitToast("密码错误");
        assertFalse(login.isFinishing());
        assertFalse(UserInfoUtils.isLoginSuccesss());
    }

    @Test
    public void qqSignInLogsInThroughTheOauthCall() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.qqLogin).performClick();
        login.findViewById(R.id.weiboLogin).performClick();
        login.findViewById(R.id.weixinLogin).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse("cancelled sign-ins change nothing", login.isFinishing());
        assertFalse(UserInfoUtils.isLoginSuccesss());

        Tencent.setNextAnswer(new JSONObject().put("access_token", "qq-token").put("openid", "qq-open-1")
                .put("expires_in", 3600));
        login.findViewById(R.id.qqLogin).performClick();
        waitFinished(login);
        assertEquals("QQ用户3002", UserInfoUtils.getRealname());
        assertEquals("qqhltoutiao", server.news().state().users.get(3002).oauthType);
    }

    @Test
    public void weiboSignInLogsInThroughTheOauthCall() throws Exception {
        LoginActivity login = openLogin();
        Bundle answer = new Bundle();
        answer.putString("access_token", "wb-token");
        answer.putString("expires_in", "3600");
        answer.putString("uid", "wb-uid-1");
        SsoHandler.setNextAnswer(answer);
        login.findViewById(R.id.weiboLogin).performClick();
        waitFinished(login);
        assertEquals("微博用户3002", UserInfoUtils.getRealname());
        assertEquals("wb-uid-1", server.news().state().users.get(3002).openid);
    }

    @Test
    public void wechatSignInLogsInThroughTheTokenAndOauthCalls() throws Exception {
        LoginActivity login = openLogin();
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "wx-code-1";
        WXAPIFactory.setNextAnswer(answer);
        login.findViewById(R.id.weixinLogin).performClick();
        launch(shadowOf((android.app.Application) app()).getNextStartedActivity()); // WeChat answers WXEntryActivity
        waitFinished(login);
        assertEquals("微信用户3002", UserInfoUtils.getRealname());
        assertEquals("wechattoutiao", server.news().state().users.get(3002).oauthType);
    }

    /** Register: the SMS code the stand-in issued, then the app logs the new account in and opens the centre. */
    @Test
    public void registerWithTheSmsCodeLogsTheNewAccountIn() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("from_login", intent.getStringExtra("from"));
        final RegisterActivity register = launch(intent);
        ((EditText) register.findViewById(R.id.account)).setText("13712345678");
        register.findViewById(R.id.btnCaptcha).performClick();
        awaitToast("验证码已发送，请注意查收");
        ((EditText) register.findViewById(R.id.et_captcha)).setText(server.news().codeFor("13712345678"));
        ((EditText) register.findViewById(R.id.passward)).setText("abc123");
        register.findViewById(R.id.reigsterBtn).performClick();
        waitFinished(register);
        assertEquals("优谈用户5678", UserInfoUtils.getRealname());
        assertEquals(PersionCenterActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("abc123", server.news().state().byMobile("13712345678").password);
    }

    @Test
    public void malformedPhoneGetsNoSmsCode() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.register).performClick();
        RegisterActivity register = launch(shadowOf(login).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.account)).setText("1371234567");
        register.findViewById(R.id.btnCaptcha).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(server.news().codeFor("1371234567"));
    }

    /** Forgotten password: the typed account goes along; code, new password, then the app logs in with it. */
    @Test
    public void forgottenPasswordIsResetAndTheReaderLoggedIn() throws Exception {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.account)).setText(READER);
        login.findViewById(R.id.forgetPassword).performClick();
        final ForgetPasswordActivity forget = launch(shadowOf(login).getNextStartedActivity());
        assertEquals(READER, ((EditText) forget.findViewById(R.id.account)).getText().toString());
        forget.findViewById(R.id.btnCaptcha).performClick();
        awaitToast("验证码已发送，请注意查收");
        ((EditText) forget.findViewById(R.id.et_captcha)).setText(server.news().codeFor(READER));
        ((EditText) forget.findViewById(R.id.passward)).setText("new-pass");
        forget.findViewById(R.id.commitBtn).performClick();
        waitFinished(forget);
        assertEquals("new-pass", server.news().state().byMobile(READER).password);
        assertEquals("读者小新", UserInfoUtils.getRealname());
    }

    /** A login whose nickname another user has: the app asks for a new one and saves it on the server. */
    @Test
    public void takenNicknameMustBeChangedAfterLogin() throws Exception {
        NewsState.User twin = server.news().state().addUser();
        twin.mobile = "13700000002";
        twin.password = "123456";
        twin.realname = "读者小新";
        final LoginActivity login = openLogin();
        submit(login, twin.mobile, "123456");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        android.support.v7.app.AlertDialog dialog =
                (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = firstEdit(dialog.getWindow().getDecorView());
        name.setText("读者小新");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitToast("昵称已被使用");
        assertTrue(dialog.isShowing());

        name.setText("新昵称");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFinished(login);
        assertEquals("新昵称", twin.realname);
        assertEquals("新昵称", UserInfoUtils.getRealname());
    }
}
