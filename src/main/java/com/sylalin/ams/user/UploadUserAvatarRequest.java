/*
 * Uploads a local file as a user avatar and reads the stored location from the "source" key of the
 * reply. Unlike the other request classes here, setData stores a fixed upload address instead of
 * the AmsSession prefixes, and getPost returns the file path rather than encoded parameters.
 * getPriority returns "file", which is the only priority here other than "high".
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserAvatarRequest implements AmsRequest {

    private String url;
    private String filePath;

    public void setData(String filePath) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://avatar-upload.example/user/avatar/upofmobile?");
        // The path is kept as given, and nothing here checks that the file exists.
        this.filePath = filePath;
        url = sb.toString();
    }

    @Override
    public String getRequestMethod() {
        // This is empty because getUrl uses the fixed address and never reads the method name.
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

    public static final class UploadUserAvatarResponse extends GetBaseResponse{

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
        public void parseFrom(byte[] data) {
            super.parseFrom(data);
            if (getBaseContents().getStatus() != 0) {
                // 如果status != 0 ,就设置为false
                mIsSuccess = false;
            } else {
                String mJsonResp = getBaseContents().getData();
                try {
                    JSONObject json = new JSONObject(mJsonResp);
                    // When "source" is absent or JSON null, contents stays null while mIsSuccess
                    // stays true.
                    if (!json.isNull("source")) {
                        contents = json.optString("source");
                    }
                } catch (JSONException e) {
                    mIsSuccess = false;
                }

            }
        }

    }
}
