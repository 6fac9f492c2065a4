package com.ixnefen.psychology;

import android.widget.EditText;
import android.widget.TextView;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.NormalIndexActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login with account and password, or through QQ and Weibo. */
public class LoginTest extends AppTestBase {

    /** The side menu's person info asks a logged-out user to log in. */
    private LoginNewActivity openLogin() throws Exception {
        UtanPreference.getInstance(app()).storeRefreshViewPager(true);
        NormalIndexActivity index = Robolectric.buildActivity(NormalIndexActivity.class).setup().get();
        index.findViewById(R.id.btn_person_info).performClick();
        return launch(shadowOf(index).getNextStartedActivity());
    }

    private void submit(LoginNewActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edit_username)).setText(account);
        ((EditText) login.findViewById(R.id.edit_passwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void loginStoresTheSessionAndCloses() throws Exception {
        final LoginNewActivity login = openLogin();
        submit(login, "13800000002", "123456");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        UtanPreference pref = UtanPreference.getInstance(app());
        assertEquals("1002", pref.getCurrentUserId());
        assertFalse(pref.getCurrentUserToken().isEmpty());
        assertTrue(pref.getCurrentIsExpert());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        final LoginNewActivity login = openLogin();
        submit(login, "13800000001", "654321");
        final TextView crouton = (TextView) login.findViewById(R.id.crouton);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "密码错误".equals(crouton.getText().toString());
            }
        });
        assertFalse(login.isFinishing());
        assertEquals("", UtanPreference.getInstance(app()).getCurrentUserToken());
    }

    @Test
    public void qqSignInLogsInThroughTheOauthCall() throws Exception {
        final LoginNewActivity login = openLogin();
        Tencent.setNextAnswer(null);
        login.findViewById(R.id.loginbyqq).performClick();
        login.findViewById(R.id.loginbysina).performClick();
        assertFalse("cancelled sign-ins change nothing", login.isFinishing());

        Tencent.setNextAnswer(new JSONObject().put("access_token", "qq-token").put("openid", "qq-open-1")
                .put("expires_in", 3600).put("nickname", "小Q").put("gender", "男"));
        login.findViewById(R.id.loginbyqq).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        UtanPreference pref = UtanPreference.getInstance(app());
        assertEquals("qqhl", pref.getCurrentLoginOauth());
        assertFalse(pref.getCurrentUserToken().isEmpty());
        Tencent.setNextAnswer(null);
    }
}
