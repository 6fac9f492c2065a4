package com.ixnefen.app.sdk.utannet.request;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.zhy.http.okhttp.request.GetRequest;

import java.util.Map;

/**
 * description：get请求，带上默认header
 * <p>
 */
public class UtanGetRequest extends GetRequest {

    public UtanGetRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id) {
        super(url, tag, params, ApiClient.getInstance().getHeaders(headers, params), id);
    }
}
