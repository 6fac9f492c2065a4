package psychology.utan.com;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.main.MainActivity;
import psychology.utan.com.presentation.selfroom.PersonalCenterActivity;
import psychology.utan.com.presentation.setting.SettingFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and logout; the forced-update dialog (any call answered status -110). */
public class SettingsUpdateTest extends CounselTestBase {

    /** The view in the tree whose text is the given one. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void logoutFromTheSettingsSignsOutAndClearsTheCachedAuth() throws Exception {
        MainActivity main = loginFromHome(USER);
        String token = DomainManager.getInstance().getAuthInfo().getToken();
        main.findViewById(R.id.cirImgLayoutFragCoreMenuAvatar).performClick();
        final PersonalCenterActivity center = launch(shadowOf(main).getNextStartedActivity());
        waitFor(() -> center.findViewById(R.id.topbarFragIndividualPersonal) != null);
        topbarRight(center.findViewById(R.id.topbarFragIndividualPersonal), 0).performClick();
        Intent started = shadowOf(center).getNextStartedActivity();
        assertEquals(SettingFragment.class.getName(), started.getStringExtra("fragClzNameKey"));
        final UtanPsychologyFragmentContainerActivity settings = launch(started);
        waitFor(() -> settings.findViewById(R.id.tvFragSettingLoginOut) != null);

        settings.findViewById(R.id.tvFragSettingLoginOut).performClick();
        waitFor(settings::isFinishing);
        assertTrue(center.isFinishing());
        assertNull(DomainManager.getInstance().getAuthInfo());
        assertNull("the server revoked the token", server.counsel().accountForToken(token));
        home.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linLayoutFragCoreMenuNoLogin).getVisibility());
    }

    @Test
    public void forcedUpdateShowsTheDialogWhoseOkOpensTheDownloadInTheBrowser() throws Exception {
        String url = "http://m.counsel-service.example/files/app-2.1.0.apk";
        server.counsel().setUpdate("发现新版本", "修复了已知问题", url, true);
        final UtanPsychologyFragmentContainerActivity login = openLogin();
        submitLogin(login, USER, "123456");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发现新版本") != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "修复了已知问题"));
        assertNull(DomainManager.getInstance().getAuthInfo());

        withText(dialog.getWindow().getDecorView(), "确定").performClick();
        assertFalse(dialog.isShowing());
        Intent browser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(url), browser.getData());
    }
}
