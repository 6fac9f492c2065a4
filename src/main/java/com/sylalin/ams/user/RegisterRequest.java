/*
 * Posts an account, a code and a password to the "user.register" method and parses the JSON reply
 * into a BaseData account record. setData builds the body that getPost returns, so it must run
 * first, and getUrl rebuilds the address from the AmsSession prefixes and the method name. The
 * response checks the status in the base contents only after the base class has parsed the bytes.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.user.BaseData;

import org.json.JSONObject;

public class RegisterRequest implements AmsRequest {

    private String url;

    public void setData(String account, String code, String pwd) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("account", account));
        sb.append(AmsSession.appendRequestParam("code", code));
        sb.append(AmsSession.appendRequestParam("pwd", pwd));
        // This drops the first character of the joined parameters, and an empty joined string
        // would throw here.
        url = sb.toString().substring(1);
    }

    @Override
    public String getUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        return sb.toString();
    }

    @Override
    public String getPost() {
        return url;
    }

    @Override
    public int getHttpMode() {
        return 1;
    }

    @Override
    public String getPriority() {
        return "high";
    }

    @Override
    public String getRequestMethod() {
        return "user.register";
    }

    public static final class RegisterResponse extends GetBaseResponse {

        private boolean mIsSuccess = true;
        private BaseData mContent = null;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public BaseData getContent() {
            return mContent;
        }

        @Override
        public void parseFrom(byte[] data) {
            super.parseFrom(data);

            // 如果status != 0 ,就设置为false
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                String mJsonResp = getBaseContents().getData();
                // mContent is created before the JSON is parsed. On malformed data, getContent
                // therefore returns a BaseData with no fields taken from the reply while
                // getIsSuccess is false, so callers must check the flag rather than test for null.
                mContent = new BaseData();
                try {

                    JSONObject jsonResp = new JSONObject(mJsonResp);
                    // A key missing from the reply gives "" or 0 without failing; for example, no
                    // "eapEnterpriseId" key yields 0.
                    mContent.setEmail(jsonResp.optString("email"));
                    mContent.setUserId(jsonResp.optInt("userid"));
                    mContent.setToken(jsonResp.optString("token"));
                    mContent.setEapAccount(jsonResp.optString("eapAccount"));
                    mContent.setEapEnterpriseId(jsonResp.optInt("eapEnterpriseId"));
                    mContent.setEapSpId(jsonResp.optInt("eapSpId"));
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }

        }
    }
}
