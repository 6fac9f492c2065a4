/*
 * Builds GET calls through okhttp-utils' GetBuilder, returning this subclass from every chained
 * call so the extra methods stay reachable. If no URL was set, build() falls back to ApiClient's
 * default URL. It then appends any params to the URL as a query string and hands everything to
 * UtanGetRequest.
 */
package com.ixnefen.app.sdk.utannet.builder;

import com.ixnefen.app.sdk.utannet.ApiClient;
import com.ixnefen.app.sdk.utannet.request.UtanGetRequest;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

/**
 * description：okhttp-utils中的get带params 的请求builder
 * <p>
 */
public class UtanGetBuilder extends GetBuilder {

    /**
     * Covariant overrides only delegate to super; they exist so a chain keeps the UtanGetBuilder
     * type.
     */
    @Override
    public UtanGetBuilder url(String url) {
        super.url(url);
        return this;
    }

    @Override
    public UtanGetBuilder addHeader(String key, String val) {
        super.addHeader(key, val);
        return this;
    }

    @Override
    public UtanGetBuilder tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public UtanGetBuilder params(Map<String, String> params) {
        super.params(params);
        return this;
    }

    @Override
    public UtanGetBuilder addParams(String key, String val) {
        super.addParams(key, val);
        return this;
    }


    @Override
    public UtanGetBuilder headers(Map<String, String> headers) {
        super.headers(headers);
        return this;
    }

    /**
     * Sends the value as an ordinary "requestMethod" query parameter, not as the HTTP verb.
     */
    public UtanGetBuilder setRequestMethod(String requestMethod) {
        addParams("requestMethod", requestMethod);
        return this;
    }

    @Override
    public RequestCall build() {
        if (url == null) {
            url = ApiClient.getInstance().getDefaultUrl();
        }
        // Params are merged into the URL here and also passed on unchanged to the request.
        if (params != null) {
            url = appendParams(url, params);
        }
        return new UtanGetRequest(url, tag, params, headers, id).build();
    }

}
