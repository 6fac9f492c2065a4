/*
 * Stand-in server for the app's backend (test only).
 *
 * One com.sun.net.httpserver server on 127.0.0.1 (any free port) behind a front
 * (ProxyFront) on the port that start() returns. The app keeps its own URLs
 * (http://m.app.example/?requestMethod=..., https://...) and reaches this server as
 * its proxy for http and https (https: CONNECT, then TLS with the stand-in certificate):
 *   String port = String.valueOf(server.start());
 *   System.setProperty("http.proxyHost", "127.0.0.1");
 *   System.setProperty("http.proxyPort", port);
 *   System.setProperty("https.proxyHost", "127.0.0.1");
 *   System.setProperty("https.proxyPort", port);
 *   System.clearProperty("http.nonProxyHosts");
 *   System.setProperty("javax.net.ssl.trustStore", server.trustStore());
 * Each request is routed by its Host header (the absolute or relative request URI
 * gives path and query) to the Host handler registered for that name.
 *
 * Seed accounts (see AppState): 13800000001 / "123456" (user 1001),
 * 13800000002 / "123456" (expert 1002).
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class StubServer {

    private final AppState state = new AppState();
    private final CounselState counsel;
    private final NewsHost news;
    private final Map<String, Host> hosts = new HashMap<String, Host>();
    private HttpServer server;
    private ProxyFront front;
    private ExecutorService executor;

    public StubServer() {
        AppHost app = new AppHost(state);
        hosts.put(AppHost.HOST, app);
        for (String upload : AppHost.UPLOAD_HOSTS) {
            hosts.put(upload, app);
        }
        news = new NewsHost(app); // news backend; m.app.example passes on to app except the news call
        for (String name : NewsHost.HOSTS) { hosts.put(name, news); }
        counsel = new CounselState();
        CounselHost counselHost = new CounselHost(counsel);
        for (String h : CounselHost.HOSTS) { hosts.put(h, counselHost); }
    }

    /** The counselling app's state (m.app.example), for tests. */
    public AppState app() {
        return state;
    }

    /** The news backend (m.news.example and its other hosts), for tests. */
    public NewsHost news() {
        return news;
    }

    /** The newer counselling screens' state (m.counsel-service.example), for tests. */
    public CounselState counsel() {
        return counsel;
    }

    /** Starts the server on a free loopback port and returns the port (its proxy front's). */
    public synchronized int start() throws IOException {
        if (server != null) {
            return front.port();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(executor);
        server.start();
        front = new ProxyFront(server.getAddress().getPort(), hosts.keySet(), executor);
        return front.port();
    }

    /** The trust store that holds the server's https certificate: the value for javax.net.ssl.trustStore. */
    public String trustStore() throws IOException {
        return ProxyFront.trustStore(hosts.keySet());
    }

    public synchronized void stop() {
        if (server != null) {
            front.close();
            front = null;
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    /** The last SMS code issued to the mobile by user.sendMobileCheckCode (null if none is pending). */
    public String codeFor(String mobile) {
        return state.codeFor(mobile);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Host host = hosts.get(call.host());
            if (host == null) {
                call.send(502, "text/plain; charset=utf-8",
                        ("unknown host: " + call.host()).getBytes(StandardCharsets.UTF_8));
            } else {
                host.handle(call);
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException | RuntimeException ignored) {
                // the answer was already started
            }
            exchange.close();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer();
        int port = server.start();
        System.out.println(port);
        System.out.flush();
    }
}
