/*
 * Builds the URL that deletes one mimi entry by its mimiId and parses the reply. setData fills the
 * URL that getUrl returns, so it must be called first. On a zero status the response keeps the raw
 * data string from the base contents for the caller.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class DelContentRequest implements AmsRequest {
    private String url;

    /**
     * 删除秘密
     * 
     * @param mimiId 秘密id
     */
    public void setData(final int mimiId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        sb.append(AmsSession.appendRequestParam("mimiId", mimiId));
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
        return "mimi.delContent";
    }

    public static class DelContentResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;
        /**
         * Stays null unless the status was zero; then it holds the data string unparsed.
         */
        private String mContent = null;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public String getContent() {
            return mContent;
        }

        @Override
        public void parseFrom(byte[] contents) {
            super.parseFrom(contents);
            // Success starts true and is cleared only here, so a status of 0 is the single success
            // case.
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                mContent = getBaseContents().getData();
            }
        }
    }
}
