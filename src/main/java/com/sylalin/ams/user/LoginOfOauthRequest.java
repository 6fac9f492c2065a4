/*
 * Posts an openid, a type and a token to the "user.loginOfOauth" method and turns the JSON reply
 * into a BaseData account record. The address is fixed and is rebuilt on every getUrl call from
 * the AmsSession prefixes and the method name. setData joins the three parameters into the body
 * that getPost returns. getHttpMode returns 1, as in the other requests here that send a body, and
 * the response reads status and data only after the base class has parsed the raw bytes.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.user.BaseData;

import org.json.JSONObject;

/**
 * 第三方登录
 * **/
public class LoginOfOauthRequest implements AmsRequest {
    
    private String url;

    public void setData(String openid,String type,String token) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("openid", openid));
        sb.append(AmsSession.appendRequestParam("type", type));
        sb.append(AmsSession.appendRequestParam("token", token));
        // substring(1) drops the first character that the first appendRequestParam call produced.
        // If the joined string were empty, this call would throw StringIndexOutOfBoundsException.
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
        // This is null until setData has run, and the field named url holds the body, not the
        // address.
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
        return "user.loginOfOauth";
    }
    
    public static final class LoginOfOauthResponse extends GetBaseResponse {
        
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

                try {

                    // Keys missing from the reply default to 0 for ints and "" for strings; for
                    // example {"userid":7,"token":"t"} gives userId 7, email "" and eapSpId 0.
                    // Only malformed JSON reaches the catch, and in that case mContent is still
                    // null.
                    JSONObject jsonResp = new JSONObject(mJsonResp);
                    mContent = new BaseData();
                    mContent.setUserId(jsonResp.optInt("userid"));
                    mContent.setEmail(jsonResp.optString("email"));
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
