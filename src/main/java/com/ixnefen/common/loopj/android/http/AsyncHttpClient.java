package com.ixnefen.common.loopj.android.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步HTTP客户端：请求在后台线程执行，结果通过 AsyncHttpResponseHandler 回到主线程
 */
public class AsyncHttpClient {

    private static final int DEFAULT_SOCKET_TIMEOUT = 10 * 1000;
    private static final String ENCODING = "UTF-8";

    private final ExecutorService threadPool = Executors.newCachedThreadPool();

    public AsyncHttpClient() {
    }

    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        if (params != null) {
            String paramString = params.getParamString();
            if (url.indexOf("?") == -1) {
                url += "?" + paramString;
            } else {
                url += "&" + paramString;
            }
        }
        sendRequest("GET", url, null, responseHandler);
    }

    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        sendRequest("POST", url, params == null ? "" : params.getParamString(), responseHandler);
    }

    private void sendRequest(final String method, final String url, final String body,
            final AsyncHttpResponseHandler responseHandler) {
        threadPool.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(DEFAULT_SOCKET_TIMEOUT);
                    conn.setReadTimeout(DEFAULT_SOCKET_TIMEOUT);
                    conn.setRequestMethod(method);
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + ENCODING);
                        OutputStream out = conn.getOutputStream();
                        out.write(body.getBytes(ENCODING));
                        out.close();
                    }
                    int statusCode = conn.getResponseCode();
                    InputStream in = statusCode < 400 ? conn.getInputStream() : conn.getErrorStream();
                    String content = in == null ? null : readString(in);
                    if (statusCode >= 300) {
                        responseHandler.sendFailureMessage(
                                new IOException("HTTP " + statusCode + " " + conn.getResponseMessage()), content);
                    } else {
                        responseHandler.sendSuccessMessage(statusCode, content);
                    }
                } catch (IOException e) {
                    responseHandler.sendFailureMessage(e, null);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bos.write(buffer, 0, count);
        }
        in.close();
        return new String(bos.toByteArray(), ENCODING);
    }
}
