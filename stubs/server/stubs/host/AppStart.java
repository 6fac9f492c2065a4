/*
 * The host's part for running the app here (no test: it asserts nothing).
 *
 * Robolectric stands in for Android: this starts the stand-in server, points the app at it through the JVM's proxy
 * settings, launches the launcher activity as Android would, lets it run its start-up calls, follows the activity it
 * starts, and prints the visible texts of the screen it ends on; then does the same for the second launcher, the newer
 * counselling screens' MainActivity (its core page). Run it with the README's start command.
 */
package stubs.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixnefen.psychology.ui.SplashNewActivity;
import psychology.utan.com.presentation.main.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(HostRunner.class)
public class AppStart {

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(AppStart.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        String port = String.valueOf(server.start());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        show(Robolectric.buildActivity(SplashNewActivity.class).setup().get());
        show(Robolectric.buildActivity(MainActivity.class).setup().get());
        server.stop();
    }

    /** Follows the activities it starts, then prints the visible texts of the last one. */
    private static void show(Activity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            Intent next = null;
            for (int wait = 0; wait < 200 && next == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(25);
            }
            if (next == null) {
                break;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> clz = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(clz, next).setup().get();
        }
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // a pager shows only the page under its scroll position
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    print(child);
                }
            }
        }
    }
}
