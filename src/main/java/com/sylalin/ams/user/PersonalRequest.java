/*
 * Posts a user id, an offset id and a way string to the "user.personal" method and parses the JSON
 * array in the reply into a TimelineListEntry. setData builds the body and must run first, or
 * getPost returns null; getUrl derives the address from the AmsSession prefixes and the method
 * name. The response reads the base contents after the base class has parsed the raw bytes. It
 * then maps each array element to one TimelineEntry, in array order.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.user.timeline.TimelineListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class PersonalRequest implements AmsRequest {
    
    private String url;

    public void setData(int userId,int offsetId,String way) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("userid", userId));
        sb.append(AmsSession.appendRequestParam("offsetId", offsetId));
        sb.append(AmsSession.appendRequestParam("way", way));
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
        return "user.personal";
    }
    
    public static final class PersonalResponse extends GetBaseResponse {
        
        private boolean mIsSuccess = true;
        private TimelineListEntry mContent = null;
        
        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }
        
        public TimelineListEntry getContent() {
            return mContent;
        }
        
        @Override
        public void parseFrom(byte[] data) {
            super.parseFrom(data);
            

            // 如果status != 0 ,就设置为false
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                String mJsonResp = getBaseContents().getData();

                try {

                    // The data must be a JSON array, not an object. An object or malformed text
                    // throws here, and mContent stays null.
                    JSONArray jsonResp = new JSONArray(mJsonResp);
                    // The list is created before the loop, so if an element fails partway through,
                    // the entries already added stay in mContent even though mIsSuccess becomes
                    // false.
                    mContent = new TimelineListEntry();
                    for (int i = 0; i < jsonResp.length(); i++) {
                        // optJSONObject returns null for an element that is not an object, and the
                        // optInt call below then throws NullPointerException, which the catch
                        // turns into a failure. An array of three objects adds three entries in
                        // the order 0, 1, 2, and an empty array gives an empty list with success.
                        JSONObject jsonObject = jsonResp.optJSONObject(i);
                        TimelineListEntry.TimelineEntry entry = new TimelineListEntry.TimelineEntry();
                        entry.setId(jsonObject.optInt("id"));
                        entry.setSessionId(jsonObject.optInt("sessionId"));
                        entry.setFlag(jsonObject.optInt("flag"));
                        entry.setUserId(jsonObject.optInt("userid"));
                        entry.setRealName(jsonObject.optString("realname"));
                        entry.setAvatar(jsonObject.optString("avatar"));
                        entry.setQuestion(jsonObject.optString("question"));
                        entry.setAnswer(jsonObject.optString("answer"));
                        entry.setPicUrl(jsonObject.optString("picurl"));
                        entry.setShowTime(jsonObject.optString("showTime"));
                        entry.setWay(jsonObject.optString("way"));
                        mContent.add(entry);
                    }
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }

        }
    }

}
