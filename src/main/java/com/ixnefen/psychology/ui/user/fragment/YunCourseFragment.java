package com.ixnefen.psychology.ui.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixnefen.common.widget.load.LoadingView;
import com.ixnefen.psychology.R;
import com.ixnefen.psychology.app.AppConfig;
import com.ixnefen.psychology.ui.user.BroswerActivity;
import com.ixnefen.psychology.ui.user.LoginNewActivity;

/**
 * 云课堂: the course page that startup hands out (AppConfig.course_url); its links open in the in-app browser.
 */
@SuppressLint("SetJavaScriptEnabled")
public class YunCourseFragment extends Fragment {

    private WebView webView;
    private LoadingView loading;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_webview, null);
        ((TextView) contentView.findViewById(R.id.txt_title)).setText("云课堂");
        contentView.findViewById(R.id.btn_back).setVisibility(View.GONE);
        loading = (LoadingView) contentView.findViewById(R.id.loading);
        loading.loadStart();
        webView = (WebView) contentView.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent;
                if (url.startsWith("needlogin://")) {
                    intent = new Intent(getActivity(), LoginNewActivity.class);
                } else {
                    intent = new Intent(getActivity(), BroswerActivity.class);
                    intent.putExtra("com.sylalin.app.intent.extra.Broswer.Url", url);
                }
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (loading.isShowing()) {
                    loading.loadEnd();
                }
                super.onPageFinished(view, url);
            }
        });
        webView.loadUrl(AppConfig.course_url);
        return contentView;
    }
}
