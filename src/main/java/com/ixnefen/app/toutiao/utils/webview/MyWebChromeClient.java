/*
 * Passes WebView browser events to one OnWebChromeClientListener: page progress, file chooser
 * requests, JavaScript confirm dialogs and geolocation prompts. Each handler calls the listener
 * directly, so setOnMyWebChromeClient must run before the WebView uses this client.
 */
package com.ixnefen.app.toutiao.utils.webview;

import android.net.Uri;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 用于在WebView进行H5响应
 *
 */

public class MyWebChromeClient extends WebChromeClient {
    public void setOnMyWebChromeClient(OnWebChromeClientListener onWebChromeClientListener) {
        mOnWebChromeClientListener = onWebChromeClientListener;
    }

    /**
     * Set only through setOnMyWebChromeClient; a later call replaces the earlier listener.
     */
    private OnWebChromeClientListener mOnWebChromeClientListener;

    public interface OnWebChromeClientListener {

        /** 设置进度条 */
        void onWebProgressChanged(WebView view, int newProgress);

        /** 打开文件选择器 */
        void onWebOpenFileChooser(ValueCallback<Uri> uploadMsg);

        void onWebOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        void onWebOpenFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

        boolean onWebOnJsConfirm(WebView view, String url, String message, JsResult result);

        void onWebGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        mOnWebChromeClientListener.onWebGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        mOnWebChromeClientListener.onWebProgressChanged(view, newProgress);
        // The listener is told first, then the base class gets the same progress value.
        super.onProgressChanged(view, newProgress);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mOnWebChromeClientListener.onWebOpenFileChooser(uploadMsg);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOnWebChromeClientListener.onWebOpenFileChooser(uploadMsg, acceptType);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mOnWebChromeClientListener.onWebOpenFileChooser(uploadMsg, acceptType, capture);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // The listener's answer goes straight back to the WebView: true tells it the app will show
        // the dialog and complete result itself.
        return mOnWebChromeClientListener.onWebOnJsConfirm(view, url, message, result);
    }

}
