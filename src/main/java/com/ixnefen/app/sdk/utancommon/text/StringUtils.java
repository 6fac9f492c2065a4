package com.ixnefen.app.sdk.utancommon.text;

import com.ixnefen.common.util.StringUtil;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 是否为手机号码
     */
    public static boolean isMobileNumber(String mobile) {
        return StringUtil.isMobile(mobile);
    }
}
