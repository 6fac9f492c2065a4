package com.ixnefen.app.toutiao.webviewUtis;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 详情页网页的进度和视频全屏
 */
public class MyWebViewChrome extends WebChromeClient {

    private WebViewChromeListener listener;
    private View customView;
    private CustomViewCallback customViewCallback;

    public MyWebViewChrome(WebViewChromeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        listener.progress(newProgress);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        listener.fullScreen(true, view);
    }

    @Override
    public void onHideCustomView() {
        if (customView == null) {
            return;
        }
        listener.fullScreen(false, customView);
        customViewCallback.onCustomViewHidden();
        customView = null;
    }

    public interface WebViewChromeListener {
        void progress(int newProgress);

        void fullScreen(boolean isFull, View view);
    }
}
