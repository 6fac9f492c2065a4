package com.ixnefen.psychology.ui.user;

import android.os.Bundle;

import com.ixnefen.psychology.app.AppConfig;

/**
 * 关于我们: the page that startup hands out (AppConfig.about_url), in the in-app browser.
 */
public class AboutActivity extends BroswerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("com.sylalin.app.intent.extra.Broswer.Url", AppConfig.about_url);
        getIntent().putExtra("com.sylalin.app.intent.extra.Broswer.title", "关于我们");
        super.onCreate(savedInstanceState);
    }
}
