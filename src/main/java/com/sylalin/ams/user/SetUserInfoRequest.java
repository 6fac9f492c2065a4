/*
 * Posts a real name and a sex code to the "user.setUserInfo" method and keeps the reply's data
 * text unparsed. setData builds the body that getPost returns, and it must run first or the body
 * is null. getUrl derives the address from the AmsSession prefixes and the method name.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class SetUserInfoRequest implements AmsRequest {
    
    private String url;

    public void setData(String realname, int sex) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("realname", realname));
        // sex is passed as an int, so any value, including 0 or a negative number, is sent as
        // given with no range check here.
        sb.append(AmsSession.appendRequestParam("sex", sex));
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
        return "user.setUserInfo";
    }
    
    public static final class SetUserInfoResponse extends GetBaseResponse {
        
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

            // 如果status != 0 ,就设置为false
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                // No parsing is done, so success reflects the status alone, and for a nonzero
                // status mContent stays null.
                mContent = getBaseContents().getData();
            }

        }
    }

}
