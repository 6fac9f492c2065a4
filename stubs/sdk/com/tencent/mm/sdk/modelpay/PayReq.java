// Stand-in for the WeChat SDK (modelpay layout, not served by any registry): only the members the app calls.
// A plain holder; sending it through IWXAPI.sendReq pays nothing (see WXAPIFactory).
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.openapi.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;

    @Override
    public int getType() {
        return 5;
    }
}
