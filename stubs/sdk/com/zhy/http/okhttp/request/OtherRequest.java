// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served by any registry): only the members the app calls, over okhttp3.
package com.zhy.http.okhttp.request;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/** Any other method (HEAD, PUT, DELETE, PATCH) with an optional body or text content. */
public class OtherRequest extends OkHttpRequest {

    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    protected RequestBody requestBody;
    protected String content;
    protected String method;

    public OtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                        Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, headers, id);
        this.requestBody = requestBody;
        this.content = content;
        this.method = method;
    }

    @Override
    protected RequestBody buildRequestBody() {
        if (requestBody != null) {
            return requestBody;
        }
        if (content != null) {
            return RequestBody.create(MEDIA_TYPE_PLAIN, content);
        }
        if ("PUT".equals(method) || "PATCH".equals(method) || "POST".equals(method)) {
            return RequestBody.create(null, new byte[0]);
        }
        return null;
    }

    @Override
    protected Request buildRequest(RequestBody body) {
        if ("HEAD".equals(method) || "GET".equals(method)) {
            body = null;
        }
        return builder.method(method, body).build();
    }
}
