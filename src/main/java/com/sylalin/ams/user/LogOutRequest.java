/*
 * Sends the "user.logout" call with no body and reports only whether the server answered with
 * status 0. As in the other no-body requests, setData builds and stores the URL, so it must be
 * called before getUrl.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

/**
 * 退出登录请求
 * **/
public class LogOutRequest implements AmsRequest {

    private String url;

    public void setData() {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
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
        return 0;
    }

    @Override
    public String getPriority() {
        return "high";
    }

    @Override
    public String getRequestMethod() {
        return "user.logout";
    }

    public static final class LogOutResponse extends GetBaseResponse {

        private boolean mIsSuccess = true;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        @Override
        public void parseFrom(byte[] data) {
            super.parseFrom(data);

            // Only the status is checked and the data part of the reply is ignored. When status is
            // 0, mIsSuccess keeps its initial value of true.
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            }
        }
    }

}
