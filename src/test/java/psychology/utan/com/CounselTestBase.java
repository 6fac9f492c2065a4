package psychology.utan.com;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.psychology.AppTestBase;
import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsSharedPreferences;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.LocalMessageStore;
import psychology.utan.com.common.UtanPsychologyFragmentContainerActivity;
import psychology.utan.com.data.db.ConversationListDAO;
import psychology.utan.com.data.db.DataBaseHelper;
import psychology.utan.com.domain.DomainManager;
import psychology.utan.com.presentation.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps for the newer counselling screens (psychology.utan.com), run from their home MainActivity against CounselHost. */
public abstract class CounselTestBase extends AppTestBase {

    /** Seed accounts of CounselState (password 123456); the user is 2001 (not new, balance 0). */
    protected static final String USER = "13900000001";
    protected static final long USER_ID = 2001;
    protected static final String EXPERT = "13900000002";

    protected ActivityController<MainActivity> home;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * The app's caches are singletons made once per JVM while Robolectric gives each test a new Application and data
     * folder: bind them to this test's, so that each test starts logged out with empty stores.
     */
    @Before
    public void forgetTheLastTest() throws Exception {
        resetSingleton(UtilsSharedPreferences.class, "instance");
        UtilsSharedPreferences.initParam(app());
        resetSingleton(DataBaseHelper.class, "ins");
        resetSingleton(ConversationListDAO.class, "ins");
        LocalMessageStore.clear();
        DomainManager.getInstance().clearLocalUserInfo();
    }

    /** Screens left open would stay subscribed to RongCloud's static event bus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
    }

    private static void resetSingleton(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Keeps the screen to close it after the test. */
    protected <T extends Activity> ActivityController<T> opened(ActivityController<T> screen) {
        opened.add(screen);
        return screen;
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

    /** Logs in from the home screen, which is closed after the test with the screens it opens. */
    protected ActivityController<MainActivity> loggedInHome(String mobile) throws Exception {
        loginFromHome(mobile);
        return opened(home);
    }

    /** Row position of the list as the adapter draws it. */
    protected static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, (ViewGroup) list);
    }

    /** Clicks the view under root that shows the text (e.g. a topbar menu built in code). */
    protected static void clickText(View root, String shown) {
        View view = findText(root, shown);
        if (view == null) {
            throw new AssertionError("no view shows " + shown);
        }
        view.performClick();
    }

    private static View findText(View view, String shown) {
        if (view instanceof TextView && shown.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
