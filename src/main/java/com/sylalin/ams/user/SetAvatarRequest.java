/*
 * Posts a picture URL to the "user.setAvatar" method and reads back the "avatar" string from the
 * JSON reply. setData turns the single picurl parameter into the body that getPost returns, and
 * getUrl rebuilds the address from the AmsSession prefixes and the method name. The response reads
 * the base contents after the base class has parsed the raw bytes.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONObject;

public class SetAvatarRequest implements AmsRequest {

    private String url;

    public void setData(String picurl) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("picurl", picurl));
        // The first character that appendRequestParam produced is dropped before the result is
        // stored as the body.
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
        return "user.setAvatar";
    }

    public static final class SetAvatarResponse extends GetBaseResponse {

        private boolean mIsSuccess = true;
        private String mContent = null;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public String getContent() {
            return mContent;
        }

        @Override
        public void parseFrom(byte[] data) {
            super.parseFrom(data);
            if (getBaseContents().getStatus() != 0) {
                // 如果status != 0 ,就设置为false
                mIsSuccess = false;
            } else {
                String mJsonResp = getBaseContents().getData();
                try {
                    JSONObject json = new JSONObject(mJsonResp);
                    // isNull is true both when "avatar" is absent and when it is JSON null. In
                    // both cases mContent stays null while mIsSuccess stays true, so a successful
                    // response can still have no content.
                    if (!json.isNull("avatar")) {
                        mContent = json.optString("avatar");
                    }
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }
        }

    }
}
