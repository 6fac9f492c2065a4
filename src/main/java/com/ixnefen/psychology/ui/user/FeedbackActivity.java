package com.ixnefen.psychology.ui.user;

import android.os.Bundle;

import com.ixnefen.psychology.app.AppConfig;

/**
 * 意见反馈: the page that startup hands out (AppConfig.feedback_url), in the in-app browser.
 */
public class FeedbackActivity extends BroswerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("com.sylalin.app.intent.extra.Broswer.Url", AppConfig.feedback_url);
        getIntent().putExtra("com.sylalin.app.intent.extra.Broswer.title", "意见反馈");
        super.onCreate(savedInstanceState);
    }
}
