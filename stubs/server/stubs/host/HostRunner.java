/*
 * The Robolectric runner for the app under its stand-in server (test only): before Robolectric creates the app (whose
 * start-up already builds HTTP clients, and the JVM caches its default trust once read), it makes the stand-in
 * server's https certificate and names its trust store in javax.net.ssl.trustStore. Before each test it registers the
 * media-provider stand-in (MediaProviderStandIn), which the host lacks.
 */
package stubs.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

import java.io.IOException;
import java.lang.reflect.Method;

import stubs.server.StubServer;

public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        System.setProperty("javax.net.ssl.trustStore", new StubServer().trustStore());
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /** Runs in the test's sandbox, once its application is set up. */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            Robolectric.setupContentProvider(MediaProviderStandIn.class, "media");
        }
    }
}
