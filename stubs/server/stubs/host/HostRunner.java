/*
 * The Robolectric runner for the app under its stand-in server (test only): before Robolectric creates the app (whose
 * start-up already builds HTTP clients, and the JVM caches its default trust once read), it makes the stand-in
 * server's https certificate and names its trust store in javax.net.ssl.trustStore.
 */
package stubs.host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubs.server.StubServer;

public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError, IOException {
        super(testClass);
        System.setProperty("javax.net.ssl.trustStore", new StubServer().trustStore());
    }
}
