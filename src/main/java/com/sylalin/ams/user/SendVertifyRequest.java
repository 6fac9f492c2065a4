/*
 * Posts a mobile number and an optype string to the "user.sendMobileCheckCode" method and keeps
 * the reply's data text as it arrives. setData builds the body for getPost, and getUrl derives the
 * address from the AmsSession prefixes and the method name. The response does no JSON parsing of
 * its own.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class SendVertifyRequest implements AmsRequest {
    
    private String url;

    public void setData(String mobile,String optype) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("mobile", mobile));
        sb.append(AmsSession.appendRequestParam("optype", optype));
        // The first character of the joined parameters is dropped before the string is stored as
        // the body.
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
        return "user.sendMobileCheckCode";
    }
    
    public static final class SendVertifyResponse extends GetBaseResponse {
        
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
                // The data string is stored without parsing, so this branch has no exception path
                // and success depends only on the status.
                mContent = getBaseContents().getData();
            }

        }
    }

}
