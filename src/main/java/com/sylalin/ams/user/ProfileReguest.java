/*
 * Fetches a user's profile by id through the "user.getProfile" method with no body and parses the
 * JSON reply into a UserData. Unlike the requests that post, setData puts the user id into the URL
 * itself, after the AmsSession prefixes and the method name, and getUrl returns that stored
 * string. The response reads status and data only after the base class has parsed the raw bytes.
 * It fills UserData only when status is 0 and the JSON parses.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.user.UserData;

import org.json.JSONObject;

public class ProfileReguest implements AmsRequest {

    private String url;

    public void setData(int userId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        // The parameter is appended right after the method name with its leading character kept,
        // because no substring is taken here, unlike in the requests that build a body.
        sb.append(AmsSession.appendRequestParam("userid", userId));
        url = sb.toString();
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPost() {
        return null;
    }

    @Override
    public int getHttpMode() {
        // A value of 0 goes with the null getPost above, the same pairing the other no-body
        // requests use.
        return 0;
    }

    @Override
    public String getPriority() {
        return "high";
    }

    @Override
    public String getRequestMethod() {
        return "user.getProfile";
    }

    public static final class ProfileResponse extends GetBaseResponse {

        private boolean mIsSuccess = true;
        private UserData mContent = null;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public UserData getContent() {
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
                    JSONObject jsonResp = new JSONObject(mJsonResp);
                    mContent = new UserData();
                    mContent.setUserId(jsonResp.optInt("userid"));
                    mContent.setRealName(jsonResp.optString("realname"));
                    mContent.setAvatar(jsonResp.optString("avatar"));
                    mContent.setSex(jsonResp.optInt("sex"));
                    mContent.setIntro(jsonResp.optString("intro"));
                    // optBoolean gives false when "isExpert" is missing or is not a boolean, so an
                    // absent flag reads as not an expert. Price and the counts default to 0 in the
                    // same way, so a reply with only "userid":3 yields userId 3, price 0 and
                    // realName "".
                    mContent.setExpert(jsonResp.optBoolean("isExpert"));
                    mContent.setCeapLevelIntro(jsonResp.optString("ceapLevelIntro"));
                    mContent.setSessionId(jsonResp.optInt("sessionId"));
                    mContent.setCounselingNum(jsonResp.optInt("counselingNum"));
                    mContent.setZiXunTelphone(jsonResp.optString("zixunTelphone"));
                    mContent.setPrice(jsonResp.optInt("price"));
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }

        }
    }

}
