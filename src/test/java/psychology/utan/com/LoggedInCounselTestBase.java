package psychology.utan.com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnefen.psychology.AppTestBase;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.mivelor.unity_base_dev_helper.dev_utils.android.UtilsSharedPreferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.LocalMessageStore;
import psychology.utan.com.data.db.ConversationListDAO;
import psychology.utan.com.data.db.DataBaseHelper;
import psychology.utan.com.presentation.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/** The newer counselling screens (launcher MainActivity) against CounselHost, logged in as the app does. */
public abstract class LoggedInCounselTestBase extends AppTestBase {

    /** CounselState's seed user 2001 (not new, balance 0). */
    protected static final String USER_MOBILE = "13900000001";
    protected static final long USER_ID = 2001;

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

    /**
     * Opens the launcher (CoreFragment page) and logs in with the account through CoreFragment's login button
     * (UserLoginFragment in UtanPsychologyFragmentContainerActivity); the home screen is resumed again afterwards.
     */
    protected ActivityController<MainActivity> loggedInHome(String mobile) throws Exception {
        ActivityController<MainActivity> home = opened(Robolectric.buildActivity(MainActivity.class).setup());
        home.get().findViewById(R.id.tvLayoutFragCoreMenuLogin).performClick();
        Intent loginIntent = shadowOf(home.get()).getNextStartedActivity();
        home.pause();
        final Activity login = launch(loginIntent);
        ((EditText) login.findViewById(R.id.edtFragLoginAccount)).setText(mobile);
        ((EditText) login.findViewById(R.id.edtFragLoginPwd)).setText("123456");
        login.findViewById(R.id.tvLogin).performClick();
        waitFor(login::isFinishing);
        home.resume();
        return home;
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
