package com.ixnefen.app.toutiao.utils.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient，把事件交给页面的监听
 */
public class MyWebViewClient extends WebViewClient {

    private OnWebViewClientListener listener;

    public void setOnWebInterface(OnWebViewClientListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (listener != null) {
            return listener.webShouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.webOnPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.webOnPageFinished(view, url);
        }
    }

    public interface OnWebViewClientListener {
        boolean webShouldOverrideUrlLoading(WebView view, String url);

        void webOnPageStarted(WebView view, String url, Bitmap favicon);

        void webOnPageFinished(WebView view, String url);
    }
}
