/*
 * Publishes a new mimi entry with its text, picture address and huatiId. These are sent as a post
 * body to a URL made of the host, method prefix and mimi.post. setData must run first to fill the
 * body that getPost returns. On a zero status the response reads addUdou from the data JSON; a
 * nonzero status or a JSON error marks failure.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONObject;

public class PostMimiRequest implements AmsRequest {
    private String url;

    /**
     * 发布秘密
     * 
     * @param content 秘密内容
     * @param picurl 图片地址
     * @param huatiId 话题id
     */
    public void setData(final String content, final String picurl, final int huatiId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("content", content));
        sb.append(AmsSession.appendRequestParam("picurl", picurl));
        sb.append(AmsSession.appendRequestParam("huatiId", huatiId));
        // Cuts the leading character that appendRequestParam emits before content, so the body
        // starts at the first key.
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
        return "mimi.post";
    }

    public static final class PostMimiResponse extends GetBaseResponse {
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
            // mIsSuccess starts true and is only ever set to false, so a reused instance stays
            // failed after one bad reply.
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                try {
                    String data = getBaseContents().getData();

                    JSONObject object = new JSONObject(data);
                    mContent = object.optInt("addUdou");
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }
        }

    }

}
