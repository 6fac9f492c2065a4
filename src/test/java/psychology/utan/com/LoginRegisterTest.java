package psychology.utan.com;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.data.AuthInfo;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.domain.eventbus.EventBusManager;
import psychology.utan.com.domain.eventbus.EventType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login (+ its progress dialog, the IM connection), register with the agreement, forgotten password. */
public class LoginRegisterTest extends CounselTestBase {

    /** Records the app's bus events. */
    public static class Events {
        final List<EventType> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(EventType type) {
            seen.add(type);
        }
    }

    private static void fill(UtanPsychologyFragmentContainerActivity act, int id, String text) {
        ((EditText) act.findViewById(id)).setText(text);
    }

    private static String text(UtanPsychologyFragmentContainerActivity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    /** Asks the server for a code on the register or forgotten-password page and waits for the countdown. */
    private String requestCode(final UtanPsychologyFragmentContainerActivity act, String mobile) throws Exception {
        fill(act, R.id.edtIncludeAboutUserPwdForPhone, mobile);
        act.findViewById(R.id.tvIncludeAboutUserPwdGet).performClick();
        waitFor(() -> text(act, R.id.tvIncludeAboutUserPwdGet).endsWith("s"));
        assertFalse(act.findViewById(R.id.tvIncludeAboutUserPwdGet).isEnabled());
        return server.counsel().codeFor(mobile);
    }

    @Test
    public void loginCachesTheAuthFetchesTheBalanceAndConnectsTheIm() throws Exception {
        server.counsel().findByMobile(EXPERT).balanceCents = 1250;
        RongIMClient.connect("nobody", null); // the IM stand-in keeps its last user across tests
        Events events = new Events();
        EventBusManager.getDefault().register(events);
        try {
            final UtanPsychologyFragmentContainerActivity login = openLogin();
            submitLogin(login, EXPERT, "123456");
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            waitFor(login::isFinishing);
            assertFalse("the progress dialog is closed", ShadowDialog.getLatestDialog().isShowing());
            AuthInfo auth = DomainManager.getInstance().getAuthInfo();
            assertEquals(2002, auth.getUserid());
            assertTrue(auth.isExperts());
            assertEquals(2002, server.counsel().accountForToken(auth.getToken()).id);
            assertTrue(events.seen.contains(EventType.user_login_in));
            assertEquals("2002", RongIMClient.getInstance().getCurrentUserId());
            waitFor(() -> DomainManager.getInstance().getAuthInfo().getBalance() == 12.5);
        } finally {
            EventBusManager.getDefault().unregister(events);
        }
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        final UtanPsychologyFragmentContainerActivity login = openLogin();
        submitLogin(login, USER, "654321");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertNull(DomainManager.getInstance().getAuthInfo());
    }

    @Test
    public void registerWithTheSmsCodeAfterReadingTheAgreement() throws Exception {
        final UtanPsychologyFragmentContainerActivity act = openLogin();
        act.findViewById(R.id.tvRegister).performClick();
        waitFor(() -> act.findViewById(R.id.cboxFragRegister) != null);

        Spanned agreeText = (Spanned) ((TextView) act.findViewById(R.id.cboxFragRegister)).getText();
        ClickableSpan link = agreeText.getSpans(0, agreeText.length(), ClickableSpan.class)[0];
        assertEquals("优谈开心协议", agreeText.subSequence(agreeText.getSpanStart(link), agreeText.getSpanEnd(link)).toString());
        link.onClick(act.findViewById(R.id.cboxFragRegister));
        waitFor(() -> act.findViewById(R.id.tvFragAgreeContent) != null);
        assertTrue(text(act, R.id.tvFragAgreeContent).contains("优谈开心用户协议"));
        ((ViewGroup) act.findViewById(R.id.linViewTopBarLayoutLeft)).getChildAt(0).performClick();
        waitFor(() -> act.findViewById(R.id.tvFragRegisterFinish) != null);

        String code = requestCode(act, "13900000077");
        fill(act, R.id.edtIncludeAboutUserPwdForCode, code);
        fill(act, R.id.edtIncludeAboutUserPwdForPwd, "abcdef");
        act.findViewById(R.id.tvFragRegisterFinish).performClick();
        waitFor(act::isFinishing);
        AuthInfo auth = DomainManager.getInstance().getAuthInfo();
        assertEquals(server.counsel().findByMobile("13900000077").id, auth.getUserid());
        assertEquals("abcdef", server.counsel().findByMobile("13900000077").password);
    }

    @Test
    public void registerWithAWrongCodeIsRefusedWithTheServersMessage() throws Exception {
        final UtanPsychologyFragmentContainerActivity act = openLogin();
        act.findViewById(R.id.tvRegister).performClick();
        waitFor(() -> act.findViewById(R.id.tvFragRegisterFinish) != null);
        String code = requestCode(act, "13900000078");
        fill(act, R.id.edtIncludeAboutUserPwdForCode, code.equals("000000") ? "111111" : "000000");
        fill(act, R.id.edtIncludeAboutUserPwdForPwd, "abcdef");
        act.findViewById(R.id.tvFragRegisterFinish).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(act.isFinishing());
        assertNull(server.counsel().findByMobile("13900000078"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeThenLogsIn() throws Exception {
        final UtanPsychologyFragmentContainerActivity act = openLogin();
        act.findViewById(R.id.tvFragLoginForgetPwd).performClick();
        waitFor(() -> act.findViewById(R.id.tvFragForgetPwdFinish) != null);
        String code = requestCode(act, USER);
        fill(act, R.id.edtIncludeAboutUserPwdForCode, code);
        fill(act, R.id.edtIncludeAboutUserPwdForPwd, "654321");
        act.findViewById(R.id.tvFragForgetPwdFinish).performClick();
        waitFor(() -> act.findViewById(R.id.tvLogin) != null);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertEquals("654321", server.counsel().findByMobile(USER).password);

        submitLogin(act, USER, "654321"); // the login page came back from the back stack
        waitFor(act::isFinishing);
        assertEquals(2001, DomainManager.getInstance().getAuthInfo().getUserid());
    }
}
