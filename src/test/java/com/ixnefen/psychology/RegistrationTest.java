package com.ixnefen.psychology;

import android.content.Intent;
import android.widget.EditText;

import com.ixnefen.psychology.cache.UtanPreference;
import com.ixnefen.psychology.ui.user.LoginNewActivity;
import com.ixnefen.psychology.ui.user.RegistFinishActivity;
import com.ixnefen.psychology.ui.user.RegistInputCodeActivity;
import com.ixnefen.psychology.ui.user.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The three registration steps, from the login screen's register button. */
public class RegistrationTest extends AppTestBase {

    private static final String MOBILE = "13912345678";

    private RegistInputCodeActivity sendCode() throws Exception {
        LoginNewActivity login = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        login.findViewById(R.id.btn_regist).performClick();
        RegisterActivity register = launch(shadowOf(login).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.edit_userphone)).setText(MOBILE);
        register.findViewById(R.id.btn_nextbtn).performClick();
        Intent next = waitForStarted(register);
        assertEquals(MOBILE, next.getStringExtra("userphone"));
        return launch(next);
    }

    @Test
    public void registerWithTheSmsCodeLogsTheNewUserIn() throws Exception {
        RegistInputCodeActivity input = sendCode();
        ((EditText) input.findViewById(R.id.edit_inputcode)).setText(server.codeFor(MOBILE));
        input.findViewById(R.id.btn_nextbtn).performClick();
        final RegistFinishActivity finish = launch(waitForStarted(input));
        ((EditText) finish.findViewById(R.id.edit_passwd)).setText("abc123");
        ((EditText) finish.findViewById(R.id.edit_surepasswd)).setText("abc123");
        finish.findViewById(R.id.btn_finishregist).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return finish.isFinishing();
            }
        });
        UtanPreference pref = UtanPreference.getInstance(app());
        assertFalse(pref.getCurrentUserToken().isEmpty());
        assertEquals(MOBILE, pref.getCurrentUserEmail());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        final RegistInputCodeActivity input = sendCode();
        String wrong = server.codeFor(MOBILE).equals("000000") ? "111111" : "000000";
        ((EditText) input.findViewById(R.id.edit_inputcode)).setText(wrong);
        input.findViewById(R.id.btn_nextbtn).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码提交失败,请重试...".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(input).getNextStartedActivity());
    }

    @Test
    public void malformedMobileIsRefusedBeforeAnyCall() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.edit_userphone)).setText("1234");
        register.findViewById(R.id.btn_nextbtn).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.codeFor("1234"));
    }
}
