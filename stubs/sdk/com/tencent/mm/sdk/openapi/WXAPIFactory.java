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
// A pending SendAuth.Resp (sign-in answer, with its code) is instead delivered as WeChat does:
// sendReq(SendAuth.Req) takes it and starts the app's <package>.wxapi.WXEntryActivity with an
// intent whose extras handleIntent decodes back into a SendAuth.Resp for handler.onResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendAuth;

public final class WXAPIFactory {
    private static BaseResp nextAnswer;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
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

    private static synchronized SendAuth.Resp takeAuthAnswer() {
        return nextAnswer instanceof SendAuth.Resp ? (SendAuth.Resp) takeAnswer() : null;
    }

    private static final class StandInApi implements IWXAPI {
        // the extras WeChat puts on the intent that starts WXEntryActivity
        private static final String TYPE = "_wxapi_command_type";
        private static final String ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String CODE = "_wxapi_sendauth_resp_token";

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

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
            if (intent != null && intent.getIntExtra(TYPE, 0) == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.errCode = intent.getIntExtra(ERR_CODE, 0);
                auth.code = intent.getStringExtra(CODE);
                if (handler != null) {
                    handler.onResp(auth);
                }
                return handler != null;
            }
            BaseResp resp = takeAnswer();
            if (resp == null || handler == null) {
                return false;
            }
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SendAuth.Resp auth = req instanceof SendAuth.Req ? takeAuthAnswer() : null;
            if (auth != null) {
                context.startActivity(new Intent()
                        .setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(TYPE, 1).putExtra(ERR_CODE, auth.errCode).putExtra(CODE, auth.code));
                return true;
            }
            return hasAnswer();
        }
    }
}
