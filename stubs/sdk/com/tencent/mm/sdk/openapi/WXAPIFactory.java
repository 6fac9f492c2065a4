// Stand-in for the WeChat SDK (old libammsdk, not served by any registry): only the members the app calls.
//
// Behaviour: WeChat is not there. The IWXAPI returned here says WeChat is not installed
// (isWXAppInstalled/isWXAppSupportAPI false, getWXAppSupportAPI 0), registerApp and sendReq
// return false, and handleIntent delivers nothing.
//
// Test hook (the only way to get another answer): WXAPIFactory.setNextAnswer(BaseResp resp).
// While an answer is pending, every IWXAPI reports WeChat as installed and supported
// (getWXAppSupportAPI 0x21020001) and sendReq returns true; the next handleIntent call hands
// the answer to handler.onResp(resp) and clears it. setNextAnswer(null) clears it too.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public final class WXAPIFactory {
    private static BaseResp nextAnswer;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi();
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    /** Test hook: see the comment at the top of this file. */
    public static synchronized void setNextAnswer(BaseResp resp) {
        nextAnswer = resp;
    }

    private static synchronized boolean hasAnswer() {
        return nextAnswer != null;
    }

    private static synchronized BaseResp takeAnswer() {
        BaseResp resp = nextAnswer;
        nextAnswer = null;
        return resp;
    }

    private static final class StandInApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return hasAnswer();
        }

        @Override
        public boolean isWXAppInstalled() {
            return hasAnswer();
        }

        @Override
        public boolean isWXAppSupportAPI() {
            return hasAnswer();
        }

        @Override
        public int getWXAppSupportAPI() {
            return hasAnswer() ? 0x21020001 : 0;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            BaseResp resp = takeAnswer();
            if (resp == null || handler == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return hasAnswer();
        }
    }
}
