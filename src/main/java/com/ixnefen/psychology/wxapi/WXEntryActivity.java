package com.ixnefen.psychology.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixnefen.app.sdk.utanshare.AppKey;
import com.ixnefen.app.toutiao.eventbus.WXAuthorEvent;
import com.ixnefen.app.toutiao.eventbus.WeixinShareEvent;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信的回调页：微信分享成功后通知新闻详情/大图页（WeixinShareEvent），授权登录成功后通知登录页（WXAuthorEvent）
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppKey.WEIXIN_APP_ID, false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(resp instanceof SendAuth.Resp
                    ? new WXAuthorEvent(((SendAuth.Resp) resp).code) : new WeixinShareEvent());
        }
    }
}
