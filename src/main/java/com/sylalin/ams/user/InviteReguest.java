/*
 * Builds the no-body request for the "user.invite" method and parses its reply into a ShareEntry.
 * setData must run before getUrl, because it assembles the URL from the two AmsSession prefixes
 * plus the method name, and getUrl only returns that stored string. The nested response lets the
 * base class parse the raw bytes first, then reads status and data from the base contents. Status
 * 0 with well-formed JSON fills a ShareEntry; anything else clears the success flag.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.base.ShareEntry;

import org.json.JSONObject;

public class InviteReguest implements AmsRequest{
    
    private String url;
    
    public void setData() {        
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        // Until setData has run, url stays null and getUrl returns null.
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
        return "user.invite";
    }
    
    
    public static final class InviteResponse extends GetBaseResponse {
        
        private boolean mIsSuccess = true;
        private ShareEntry mContent = null;
        
        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }
        
        public ShareEntry getContent() {
            return mContent;
        }
        
        @Override
        public void parseFrom(byte[] data) {
            // This has to run before getBaseContents is read below, so that the status and data
            // come from these bytes.
            super.parseFrom(data);
            

            // 如果status != 0 ,就设置为false
            if (getBaseContents().getStatus() != 0) {
                mIsSuccess = false;
            } else {
                String mJsonResp = getBaseContents().getData();

                try {

                    // Malformed JSON throws here, before mContent is created, so a failed parse
                    // leaves getContent returning null. Missing keys do not throw, because
                    // optString gives "" for each one.
                    JSONObject jsonResp = new JSONObject(mJsonResp);
                    mContent = new ShareEntry();
                    mContent.setTitle(jsonResp.optString("title"));
                    mContent.setContent(jsonResp.optString("content"));
                    mContent.setPicUrl(jsonResp.optString("picurl"));
                    mContent.setShareUrl(jsonResp.optString("url"));
                    
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }

        }
    }

}
