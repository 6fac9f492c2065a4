package com.ixnefen.app.sdk.utannet;

import com.ixnefen.app.sdk.utancommon.data.MD5Util;

/**
 * description：请求签名 APP-SIGN
 * <p>
 */
public class AppSignUtil {

    /**
     * 方法+加密串
     */
    public static String getAppSign(String method, String yrCode, String yrCodeVersion, String deviceId) {
        return MD5Util.MD5(method + yrCode + yrCodeVersion + deviceId);
    }
}
