package com.ixnefen.psychology.ui.user;

import android.os.Bundle;

import com.ixnefen.psychology.app.AppConfig;

/**
 * 积分商城: the page that startup hands out (AppConfig.jifenstore_url), in the in-app browser.
 */
public class PointStoreActivity extends BroswerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("com.sylalin.app.intent.extra.Broswer.Url", AppConfig.jifenstore_url);
        getIntent().putExtra("com.sylalin.app.intent.extra.Broswer.title", "积分商城");
        super.onCreate(savedInstanceState);
    }
}
