package psychology.utan.com;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixnefen.psychology.AppTestBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps for the newer counselling screens (psychology.utan.com), run from their home MainActivity.
 * The app's cache holds its SharedPreferences in a static field across tests, so each test starts logged out.
 */
public abstract class CounselTestBase extends AppTestBase {

    /** Seed accounts of CounselState (password 123456). */
    protected static final String USER = "13900000001";
    protected static final String EXPERT = "13900000002";

    protected ActivityController<MainActivity> home;

    @Before
    public void startLoggedOut() {
        DomainManager.getInstance().clearLocalUserInfo();
    }

    /** Starts the launcher MainActivity as Android would, and waits for its core page. */
    protected MainActivity openHome(Intent intent) throws Exception {
        home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        final MainActivity main = home.get();
        waitFor(() -> main.findViewById(R.id.imgLayoutFragCoreContent) != null);
        return main;
    }

    protected MainActivity openHome() throws Exception {
        return openHome(new Intent(app(), MainActivity.class));
    }

    /** The pager's fragment at the page. */
    protected static Fragment page(MainActivity main, int index) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPagerSimple);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The core page's login button opens the login screen. */
    protected UtanPsychologyFragmentContainerActivity openLogin() throws Exception {
        MainActivity main = home == null ? openHome() : home.get();
        main.findViewById(R.id.tvLayoutFragCoreMenuLogin).performClick();
        UtanPsychologyFragmentContainerActivity login = launch(shadowOf(main).getNextStartedActivity());
        waitFor(() -> login.findViewById(R.id.tvLogin) != null);
        return login;
    }

    protected static void submitLogin(UtanPsychologyFragmentContainerActivity login, String account, String password) {
        ((EditText) login.findViewById(R.id.edtFragLoginAccount)).setText(account);
        ((EditText) login.findViewById(R.id.edtFragLoginPwd)).setText(password);
        login.findViewById(R.id.tvLogin).performClick();
    }

    /** Logs in through the home screen's login page and comes back to the home screen, as a user does. */
    protected MainActivity loginFromHome(String account) throws Exception {
        UtanPsychologyFragmentContainerActivity login = openLogin();
        submitLogin(login, account, "123456");
        waitFor(login::isFinishing);
        home.pause().resume();
        return home.get();
    }

    /** The n-th view a fragment's topbar holds on its right (the save or settings button). */
    protected static View topbarRight(View topbar, int n) {
        return ((ViewGroup) topbar.findViewById(R.id.linViewTopBarLayoutRight)).getChildAt(n);
    }
}
