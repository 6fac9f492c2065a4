package com.sylalin.ams;

import org.json.JSONObject;

/**
 * GetBaseResponse parse the common envelope of every Ams response:<br>
 * {"status":0,"msg":"...","requestMethod":"...","attachSign":"","execTime":0,"data":...}<br>
 * status 0 is success; data is kept as raw text (object, array or string).
 */
public class GetBaseResponse implements AmsResponse {

    private GetBaseContents mBaseContents = new GetBaseContents();

    public GetBaseContents getBaseContents() {
        return mBaseContents;
    }

    public boolean getIsSuccess() {
        return mBaseContents.getStatus() == 0;
    }

    @Override
    public void parseFrom(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, "UTF-8"));
            mBaseContents.mStatus = json.optInt("status", -1);
            mBaseContents.mMsg = json.optString("msg");
            mBaseContents.mData = json.optString("data");
        } catch (Exception e) {
            // null or not json: keep the failure status
            mBaseContents.mStatus = -1;
        }
    }

    public static class GetBaseContents {
        private int mStatus = -1;
        private String mMsg = "";
        private String mData = "";

        public int getStatus() {
            return mStatus;
        }

        public String getMsg() {
            return mMsg;
        }

        public String getData() {
            return mData;
        }
    }
}
