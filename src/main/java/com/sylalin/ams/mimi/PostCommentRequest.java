/*
 * Posts a comment on a mimi entry, optionally as a reply, and reads back an addUdou count. Unlike
 * the URL-only requests, setData builds a form body, and getUrl builds only the host, method
 * prefix and method name, with getHttpMode returning 1. The response parses the data string as a
 * JSON object.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONObject;

public class PostCommentRequest implements AmsRequest {
    /**
     * Holds the post body, not the URL. getPost returns it, and it stays null until setData runs.
     */
    private String url;

    /**
     * 发表评论
     * 
     * @param content 评论内容
     * @param replyId 回复的评论id
     * @param mimiId 秘密id
     */
    public void setData(final String content, final int replyId, final int mimiId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("content", content));
        sb.append(AmsSession.appendRequestParam("replyId", replyId));
        sb.append(AmsSession.appendRequestParam("mimiId", mimiId));
        // substring(1) drops the first character of the joined parameters, the one
        // appendRequestParam emits before content. In the URL-built requests, that same helper
        // output follows the method name directly.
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
        return "mimi.postComment";
    }

    public static final class PostCommentResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;
        private int mContent = 0;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public int getContent() {
            return mContent;
        }

        @Override
        public void parseFrom(byte[] contents) {
            super.parseFrom(contents);
            @SuppressWarnings("unused")
            String json = new String(contents);
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                try {
                    String data = getBaseContents().getData();

                    JSONObject object = new JSONObject(data);
                    // optInt yields 0 when addUdou is absent or not numeric, so a value of 0 does
                    // not by itself mean failure.
                    mContent = object.optInt("addUdou");
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }
        }

    }

}
