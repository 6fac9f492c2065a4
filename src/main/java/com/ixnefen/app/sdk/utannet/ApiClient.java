package com.ixnefen.app.sdk.utannet;

import android.os.Handler;
import android.os.Looper;

import com.ixnefen.app.sdk.utannet.builder.UtanGetBuilder;
import com.ixnefen.app.sdk.utannet.builder.UtanPostFormBuilder;
import com.ixnefen.app.sdk.utannet.entity.WebView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.utils.Platform;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * description：对okhttp-utils的封装：默认地址、默认header、签名，并记录最近一次返回的webview(cookie)信息
 * <p>
 */
public class ApiClient {

    private String defaultUrl;
    //是否加上DefaultHeader中的默认header
    private boolean isDefaultHeader;
    //请求是否签名
    private boolean isSign;
    //最近一次接口返回的webview段
    private WebView webView;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        return NewInstance.instance;
    }

    public static UtanGetBuilder get() {
        return new UtanGetBuilder();
    }

    public static UtanPostFormBuilder post() {
        return new UtanPostFormBuilder();
    }

    public ApiClient setIsDefaultHeader(boolean isDefaultHeader) {
        this.isDefaultHeader = isDefaultHeader;
        return this;
    }

    public ApiClient setIsSign(boolean isSign) {
        this.isSign = isSign;
        return this;
    }

    public ApiClient setDefaultUrl(String defaultUrl) {
        this.defaultUrl = defaultUrl;
        return this;
    }

    public String getDefaultUrl() {
        return defaultUrl;
    }

    public Platform getDelivery() {
        return OkHttpUtils.getInstance().getDelivery();
    }

    public Handler getMainLooper() {
        return mainHandler;
    }

    public WebView getWebViewCookies() {
        return webView;
    }

    /**
     * 记录接口返回的webview段(没有时保持上一次的)
     */
    public void setWebViewCookies(JSONObject webview) {
        if (webview != null) {
            this.webView = new WebView(webview);
        }
    }

    /**
     * 请求的header：默认header(+签名) 加上本次请求自己的header
     */
    public Map<String, String> getHeaders(Map<String, String> headers, Map<String, String> params) {
        Map<String, String> all = new LinkedHashMap<>();
        if (isDefaultHeader || isSign) {
            DefaultHeader defaultHeader = DefaultHeader.getInstance();
            if (isDefaultHeader) {
                all.putAll(defaultHeader.getHeaders());
            }
            if (isSign) {
                defaultHeader.setMethod(params == null ? null : params.get("requestMethod"));
                all.put(DefaultHeader.APP_SIGN, AppSignUtil.getAppSign(defaultHeader.getMethod(),
                        defaultHeader.getYrCode(), defaultHeader.getYrCodeVersion(), defaultHeader.getDeviceId()));
            }
        }
        if (headers != null) {
            all.putAll(headers);
        }
        return all;
    }

    private static class NewInstance {
        private static ApiClient instance = new ApiClient();
    }
}
