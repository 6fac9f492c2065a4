package com.sylalin.net;

import android.content.Context;

import com.sylalin.ams.AmsRequestParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * Synchronous http request (GET, form POST, multipart file POST).
 */
public class NetworkHttpRequest {

    private static final int TIMEOUT = 30 * 1000;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static class HttpReturn {
        public int code = -1;
        public byte[] bytes = null;
    }

    public HttpReturn executeHttpGet(String url, boolean visiable, AmsRequestParameters parameters) {
        return execute(url, null, null, parameters);
    }

    /**
     * POST the body "k=v&k=v" as a form.
     */
    public HttpReturn executeHttpPost(Context context, String url, String post, int requestFrom, boolean visiable, AmsRequestParameters parameters) {
        return execute(url, "application/x-www-form-urlencoded; charset=UTF-8", post.getBytes(UTF_8), parameters);
    }

    /**
     * POST the file at filePath as multipart/form-data, field "Filedata".
     */
    public HttpReturn executeFileHttpPost1(Context context, String url, String filePath, int requestFrom, boolean visiable, AmsRequestParameters parameters) {
        String boundary = "----sylalin" + System.currentTimeMillis();
        try {
            File file = new File(filePath);
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            body.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(UTF_8));
            InputStream in = new FileInputStream(file);
            body.write(readAll(in));
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(UTF_8));
            return execute(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), parameters);
        } catch (IOException e) {
            return new HttpReturn();
        }
    }

    private HttpReturn execute(String url, String contentType, byte[] body, AmsRequestParameters parameters) {
        HttpReturn ret = new HttpReturn();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (parameters != null) {
                for (Map.Entry<String, String> header : parameters.entrySet()) {
                    if (header.getValue() != null) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ret.bytes = in == null ? new byte[0] : readAll(in);
            ret.code = code;
        } catch (IOException e) {
            ret.code = -1;
            ret.bytes = null;
        }
        return ret;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        try {
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
