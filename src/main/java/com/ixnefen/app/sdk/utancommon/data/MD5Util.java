package com.ixnefen.app.sdk.utancommon.data;

/**
 * MD5 工具类
 */
public class MD5Util {

    /**
     * @return 32位小写十六进制MD5
     */
    public static String MD5(String s) {
        return com.ixnefen.common.util.MD5Util.getMD5String(s);
    }
}
