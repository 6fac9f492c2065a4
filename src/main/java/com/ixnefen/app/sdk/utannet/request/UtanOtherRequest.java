package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.request.OtherRequest;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * description：其他方法(HEAD等)的请求，带上默认header
 * <p>
 */
public class UtanOtherRequest extends OtherRequest {

    public UtanOtherRequest(RequestBody requestBody, String content, String method, String url, Object tag,
                            Map<String, String> params, Map<String, String> headers, int id) {
        super(requestBody, content, method, url, tag, params, ApiClient.getInstance().getHeaders(headers, params), id);
    }
}
