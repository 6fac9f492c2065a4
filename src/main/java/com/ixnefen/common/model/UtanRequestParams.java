/*
 * Builds the common parameter set sent with the app's requests, filling it once in the constructor
 * from the application context, the user preferences and device information. When the context is
 * null nothing is added and the object starts empty. Besides the user token, version name and user
 * agent, it adds fixed client identifier fields, a push device token, and device MAC and id values
 * that fall back to the app id when empty.
 */
package com.ixnefen.common.model;

import android.content.Context;

import com.ixnefen.common.upload.http.RequestParameters;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.common.util.TelephoneUtil;
import com.ixnefen.psychology.app.UtanApplication;
import com.ixnefen.psychology.cache.UtanPreference;

public class UtanRequestParams extends RequestParameters {

    public UtanRequestParams() {
        Context mContext = UtanApplication.getContext();
        if (mContext != null) {
            put("YR_TOKEN", UtanPreference.getInstance(mContext).getCurrentUserToken());
            put("YR_CODE_VERSION", TelephoneUtil.getInstance(mContext).getPackageInfo().versionName);
            put("User-Agent", TelephoneUtil.getInstance(mContext).getUserAgentForRequest());
            // The token is the push user id and channel id joined by a comma, e.g. "u1" and "c2"
            // give "u1,c2". If either one is empty, an empty string is sent so the key is still
            // present.
            if (!StringUtil.isEmpty(UtanPreference.getInstance(mContext).getBaiduPushUserId()) && !StringUtil.isEmpty(UtanPreference.getInstance(mContext).getBaiduPushChannelId())) {
                put("device_token", UtanPreference.getInstance(mContext).getBaiduPushUserId() + "," + UtanPreference.getInstance(mContext).getBaiduPushChannelId());
            } else {
                put("device_token", "");
            }
            put("YR_CODE", "utanxl");
            put("YR_SUB_CODE", "fujianyidong");
            put("YR_SYSTEM", "android");
            put("source", "XE1");

            // An empty MAC address is replaced by the app id, so DEVICE_MAC always has a value.
            if (!StringUtil.isEmpty(TelephoneUtil.getInstance(mContext).getMacAddress())) {
                put("DEVICE_MAC", TelephoneUtil.getInstance(mContext).getMacAddress());
            } else {
                put("DEVICE_MAC", TelephoneUtil.getInstance(mContext).getAppId());
            }
            if (!StringUtil.isEmpty(TelephoneUtil.getInstance(mContext).getDeviceId())) {
                put("device_id", TelephoneUtil.getInstance(mContext).getDeviceId());
            } else {
                put("device_id", TelephoneUtil.getInstance(mContext).getAppId());
            }
        }
    }
}
