package com.mivelor.unity_base_dev_helper.ask;

import android.os.Handler;
import android.os.Looper;

import com.mivelor.unity_base_dev_helper.ask.engine.UnifyNetRequestManager;
import com.mivelor.unity_base_dev_helper.ask.engine.impl.OkHttpNetFrameWork;
import com.mivelor.unity_base_dev_helper.ask.engine.impl.SimpleUrlConnectionNetFrameWork;
import com.mivelor.unity_base_dev_helper.ask.engine.impl.VolleyNetFrameWork;
import com.mivelor.unity_base_dev_helper.ask.enums.UnifyHttpMethod;
import com.mivelor.unity_base_dev_helper.ask.request.UnifyBaseRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import stubs.host.HostRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The request manager with the Volley engine that psychology.utan.com gives it (and its other engines), against a loopback server. */
@RunWith(HostRunner.class)
public class UnifyNetRequestManagerTest {

    private HttpServer server;
    private final Object[] answer = new Object[1];

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            for (int b; (b = in.read()) != -1; ) {
                body.write(b);
            }
            byte[] reply = (exchange.getRequestMethod() + "|" + exchange.getRequestHeaders().getFirst("Token")
                    + "|" + body.toString("UTF-8") + (exchange.getRequestURI().getRawQuery() == null ? ""
                    : "|" + exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        UnifyNetRequestManager.getRequestManagerInstance()
                .setRequestBaseNetFramework(new VolleyNetFrameWork(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Object send(String url) throws InterruptedException {
        return send(url, UnifyHttpMethod.POST);
    }

    private Object send(String url, UnifyHttpMethod method) throws InterruptedException {
        UnifyBaseRequest request = new UnifyBaseRequest(url, method)
                .addHeader("Token", "t-1")
                .addParams("userid", "7")
                .addParams("blank", " ");
        UnifyNetRequestManager.getRequestManagerInstance().addRequest(request, new ResponseResultListener() {
            @Override
            public void onSuccess(String result) {
                answer[0] = result;
            }

            @Override
            public void onAnalyzeBegin() {
            }

            @Override
            public void onAnalyzeCompletion() {
            }

            @Override
            public void onFailed(UnityResponseErrorType responseErrorType) {
                answer[0] = responseErrorType;
            }
        });
        for (int i = 0; i < 200 && answer[0] == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void formRequestWithHeadersReachesServerAndReplyReachesListener() throws Exception {
        Object reply = send("http://127.0.0.1:" + server.getAddress().getPort() + "/echo");
        assertEquals("POST|t-1|userid=7&", reply);
    }

    @Test
    public void unreachableServerReportsNoConnect() throws Exception {
        int port = server.getAddress().getPort();
        server.stop(0);
        assertEquals(UnityResponseErrorType.NoConnect, send("http://127.0.0.1:" + port + "/echo"));
    }

    @Test
    public void urlConnectionPostSendsHeadersAndFormBody() throws Exception {
        UnifyNetRequestManager.getRequestManagerInstance()
                .setRequestBaseNetFramework(new SimpleUrlConnectionNetFrameWork(new Handler(Looper.getMainLooper())));
        Object reply = send("http://127.0.0.1:" + server.getAddress().getPort() + "/echo");
        assertEquals("POST|t-1|userid=7\n", reply);
    }

    @Test
    public void urlConnectionGetSendsParamsInQuery() throws Exception {
        UnifyNetRequestManager.getRequestManagerInstance()
                .setRequestBaseNetFramework(new SimpleUrlConnectionNetFrameWork(new Handler(Looper.getMainLooper())));
        Object reply = send("http://127.0.0.1:" + server.getAddress().getPort() + "/echo", UnifyHttpMethod.GET);
        assertEquals("GET|t-1||userid=7\n", reply);
    }

    @Test
    public void okHttpUnreachableServerReportsNoConnect() throws Exception {
        UnifyNetRequestManager.getRequestManagerInstance().setRequestBaseNetFramework(new OkHttpNetFrameWork());
        int port = server.getAddress().getPort();
        server.stop(0);
        assertEquals(UnityResponseErrorType.NoConnect, send("http://127.0.0.1:" + port + "/echo"));
    }

    @Test
    public void okHttpErrorStatusReportsFailure() throws Exception {
        UnifyNetRequestManager.getRequestManagerInstance().setRequestBaseNetFramework(new OkHttpNetFrameWork());
        Object reply = send("http://127.0.0.1:" + server.getAddress().getPort() + "/missing");
        assertEquals(UnityResponseErrorType.UnKnownError, reply);
    }
}
