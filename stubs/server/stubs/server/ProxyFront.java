/*
 * Stand-in server for the app's backend (test only): the proxy port's front.
 *
 * The app reaches the stand-in server as its HTTP proxy for http and https URLs alike. On each connection the front
 * reads the request head: a plain proxy request (absolute URI) goes on unchanged to the HttpServer; "CONNECT host:443"
 * is answered 200, TLS is ended here with the stand-in certificate, and the decrypted stream goes to the same
 * HttpServer, which routes by its Host header as for plain requests.
 *
 * The certificate: one self-signed RSA key and certificate whose subjectAltName lists every host the server answers,
 * made by the JDK's keytool on the first start in the JVM (valid 10 years from then) into a temporary folder; the
 * certificate alone is also written as a trust store, which the test run names in javax.net.ssl.trustStore (read by
 * HttpsURLConnection's and OkHttp's default trust managers, also with Robolectric's Conscrypt provider). The JVM
 * caches its default trust once read, so the same certificate serves every server of the JVM (the system property
 * STORE carries it across Robolectric's class loaders).
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class ProxyFront implements Closeable {

    private static final String STORE = "stubs.server.keystore"; // system property: the key store's path
    private static final String PASSWORD = "stub-server";
    private static SSLSocketFactory tls;

    private final int backendPort;
    private final SSLSocketFactory factory;
    private final ServerSocket listener;
    private final ExecutorService executor;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    /** Listens on a free loopback port; backendPort is the HttpServer's, hosts the names the certificate covers. */
    ProxyFront(int backendPort, Collection<String> hosts, ExecutorService executor) throws IOException {
        this.backendPort = backendPort;
        this.factory = serverTls(hosts);
        this.executor = executor;
        this.listener = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        });
    }

    int port() {
        return listener.getLocalPort();
    }

    /** The trust store (JKS, no password needed to read it) that holds the certificate: for javax.net.ssl.trustStore. */
    static String trustStore(Collection<String> hosts) throws IOException {
        return new File(keyStore(hosts).getParentFile(), "trust.jks").getPath();
    }

    @Override
    public void close() {
        closeQuietly(listener);
        for (Socket socket : open) {
            closeQuietly(socket);
        }
    }

    private void accept() {
        while (!listener.isClosed()) {
            try {
                final Socket client = listener.accept();
                open.add(client);
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        serve(client);
                    }
                });
            } catch (IOException | RuntimeException e) {
                // closed, or the executor was shut down
                return;
            }
        }
    }

    private void serve(Socket client) {
        Socket front = client;
        Socket backend = null;
        try {
            byte[] head = readHead(client.getInputStream());
            if (head == null) {
                return;
            }
            backend = new Socket(InetAddress.getLoopbackAddress(), backendPort);
            open.add(backend);
            if (new String(head, 0, Math.min(8, head.length), StandardCharsets.ISO_8859_1).equals("CONNECT ")) {
                OutputStream out = client.getOutputStream();
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                SSLSocket tls = (SSLSocket) factory.createSocket(client, null, client.getPort(), true);
                tls.setUseClientMode(false); // the server's end of the tunnel
                front = tls;
                open.add(front);
            } else {
                backend.getOutputStream().write(plainHead(head));
            }
            final Socket up = front;
            final Socket down = backend;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        copy(up.getInputStream(), down.getOutputStream());
                    } catch (IOException ignored) {
                        // closed, or the TLS handshake failed
                    }
                    try {
                        down.shutdownOutput(); // the client is done sending; its answer may still come
                    } catch (IOException ignored) {
                        // closed
                    }
                }
            });
            copy(backend.getInputStream(), front.getOutputStream());
        } catch (IOException | RuntimeException ignored) {
            // the client or the server went away
        } finally {
            for (Socket socket : Arrays.asList(front, backend, client)) {
                if (socket != null) {
                    closeQuietly(socket);
                    open.remove(socket);
                }
            }
        }
    }

    /** The request head up to its empty line, read byte by byte so that nothing after it is consumed; null at EOF. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int last4 = 0;
        for (int b; head.size() < 65536 && (b = in.read()) != -1; ) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) {
                return head.toByteArray();
            }
        }
        return null;
    }

    /**
     * A plain proxy request's head for the HttpServer: an absolute URI with no path ("http://host" or "http://host?q",
     * as HttpURLConnection sends for a URL without a path) gets "/", which the HttpServer needs to find its context;
     * and "Connection: close", so that the next request comes on a new connection and passes here too.
     */
    private static byte[] plainHead(byte[] head) {
        String[] lines = new String(head, StandardCharsets.ISO_8859_1).split("\r\n");
        StringBuilder out = new StringBuilder();
        String[] request = lines[0].split(" ", 3);
        if (request.length == 3) {
            request[1] = request[1].replaceFirst("^(https?://[^/?]+)(\\?|$)", "$1/$2");
        }
        out.append(String.join(" ", request)).append("\r\n");
        for (int i = 1; i < lines.length; i++) {
            String name = lines[i].toLowerCase(java.util.Locale.ROOT);
            if (!lines[i].isEmpty() && !name.startsWith("connection:") && !name.startsWith("proxy-connection:")) {
                out.append(lines[i]).append("\r\n");
            }
        }
        return out.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[16384];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
            out.flush();
        }
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private static synchronized SSLSocketFactory serverTls(Collection<String> hosts) throws IOException {
        if (tls == null) {
            try {
                KeyStore keys = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keyStore(hosts))) {
                    keys.load(in, PASSWORD.toCharArray());
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(keys, PASSWORD.toCharArray());
                SSLContext context = SSLContext.getInstance("TLS");
                context.init(kmf.getKeyManagers(), null, null);
                tls = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return tls;
    }

    /** The key store (PKCS12) of the JVM's stand-in certificate, made with its trust store on the first call. */
    private static synchronized File keyStore(Collection<String> hosts) throws IOException {
        String made = System.getProperty(STORE);
        if (made != null && new File(made).isFile()) {
            return new File(made);
        }
        File dir = Files.createTempDirectory("stub-server-tls").toFile();
        File keys = new File(dir, "keys.p12");
        File trust = new File(dir, "trust.jks");
        dir.deleteOnExit();
        keys.deleteOnExit();
        trust.deleteOnExit();
        StringBuilder san = new StringBuilder();
        for (String host : hosts) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
        }
        String keytool = new File(new File(System.getProperty("java.home"), "bin"), "keytool").getPath();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", keys.getPath(),
                "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD, "-alias", "stub-server",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=stub-server",
                "-ext", san.toString()).redirectErrorStream(true).start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(process.getInputStream(), output);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output.toString("UTF-8"));
            }
            KeyStore store = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keys)) {
                store.load(in, PASSWORD.toCharArray());
            }
            KeyStore trusted = KeyStore.getInstance("JKS");
            trusted.load(null, null);
            trusted.setCertificateEntry("stub-server", store.getCertificate("stub-server"));
            try (OutputStream out = new FileOutputStream(trust)) {
                trusted.store(out, PASSWORD.toCharArray());
            }
        } catch (InterruptedException | GeneralSecurityException e) {
            throw new IOException(e);
        }
        System.setProperty(STORE, keys.getPath());
        return keys;
    }
}
