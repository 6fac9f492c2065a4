/*
 * Builds the URL that deletes one comment and reads the server's reply. setData must run before
 * getUrl, because it is the only place the URL field is filled, and getUrl returns null until
 * then. All parameters travel in the URL, so getPost returns null, and the nested response checks
 * only the base status.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class DelCommentRequest implements AmsRequest {
    /**
     * Full request URL: host, method prefix, method name, then the mimiId and id parameters, in
     * that order.
     */
    private String url;

    /**
     * 删除评论
     * 
     * @param mimiId 秘密id
     * @param id 评论id
     */
    public void setData(final int mimiId, final int id) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        sb.append(AmsSession.appendRequestParam("mimiId", mimiId));
        sb.append(AmsSession.appendRequestParam("id", id));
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
        return "mimi.delComment";
    }

    public static class DelCommentResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        @Override
        public void parseFrom(byte[] contents) {
            super.parseFrom(contents);
            @SuppressWarnings("unused")
            String json = new String(contents);
            // Any nonzero status marks failure. The data part of the reply is never read, so
            // success carries no payload.
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            }
        }

    }
}
