/*
 * Sends a like for a mimi entry: setData puts the mimiId in a post body, and getUrl names the
 * method mimi.setContentLike. The response keeps the raw data string only when the status is zero.
 * There is no JSON parsing, so the only failure is a nonzero status.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class SetCommentLikeRequest implements AmsRequest {
    /**
     * Post body, not a URL, despite the name; null until setData runs.
     */
    private String url;

    /**
     * 喜欢秘密
     * 
     * @param mimiId 秘密id
     */
    public void setData(final int mimiId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("mimiId", mimiId));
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
        return "mimi.setContentLike";
    }

    public static final class SetCommentLikeResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;
        /**
         * Holds the unparsed data string from the base contents on success and stays null
         * otherwise.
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
            // Any status other than 0 counts as failure, with mContent left null.
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                mContent = getBaseContents().getData();
            }
        }

    }

}
