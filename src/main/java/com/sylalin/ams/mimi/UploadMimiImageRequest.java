/*
 * Uploads a local image file for a mimi entry and reads back where the server stored it. setData
 * fixes a full upload URL with the userid query value and remembers the file path. getPost returns
 * that path instead of a form body, paired with the priority string file and mode 1. The method
 * name is empty because this URL is not built from the session host.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadMimiImageRequest implements AmsRequest {
    private String url;
    private String filePath;

    /**
     * 上传秘密图片
     */
    public void setData(final String userid, final String imageFilePath) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://up2.upload.example/app/mimi/up?");
        // userid is concatenated as given, with no encoding step in this method.
        sb.append("userid=" + userid);
        filePath = imageFilePath;
        url = sb.toString();
    }

    @Override
    public String getRequestMethod() {
        return "";
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getPost() {
        return filePath;
    }

    @Override
    public int getHttpMode() {
        return 1;
    }

    @Override
    public String getPriority() {
        return "file";
    }

    public static final class UploadMimiImageResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;
        private String contents = null;

        public String getContents() {
            return contents;
        }

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        @Override
        public void parseFrom(byte[] respontContent) {
            super.parseFrom(respontContent);
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                try {
                    JSONObject object = new JSONObject(getBaseContents().getData());
                    // A missing or JSON-null source leaves contents null while success stays true.
                    // Only JSONException is caught here.
                    if (!object.isNull("source")) {
                        contents = object.optString("source");
                    }
                } catch (JSONException e) {
                    mIsSuccess = false;
                }
            }
        }
    }
}
