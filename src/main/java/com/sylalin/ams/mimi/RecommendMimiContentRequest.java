/*
 * Asks for recommended content tied to one mimi entry and turns the reply into a
 * RecommendPlazaListData. setData puts the mimiId in a post body, while getUrl builds the host,
 * method prefix and mimi.recommendContent each time it is called. parseFrom expects the data
 * string to be a JSON array. It maps each element's title, category, intro, picurl and url into
 * one RecommendPlazaData, keeping array order.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.plaza.RecommendPlazaListData;

import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendMimiContentRequest implements AmsRequest {
    private String url;

    /**
     * 获取推荐内容
     * 
     * @param mimiId 秘密id
     */
    public void setData(final int mimiId) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.appendRequestParam("mimiId", mimiId));
        // Drops the first character of appendRequestParam's output, the same cut the other
        // post-body requests make.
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
        return "mimi.recommendContent";
    }

    public static final class RecommendMimiCotentResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;
        /**
         * Stays null if parsing fails before the list is created. An empty array gives an empty
         * list, with success still true.
         */
        private RecommendPlazaListData mContent = null;

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
        }

        public RecommendPlazaListData getContent() {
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
                    JSONArray data = new JSONArray(getBaseContents().getData());

                    mContent = new RecommendPlazaListData();
                    for (int i = 0; i < data.length(); i++) {
                        // A non-object element gives null here and the setters throw, which the
                        // catch turns into failure. Items already added stay in mContent.
                        JSONObject object = data.optJSONObject(i);
                        RecommendPlazaListData.RecommendPlazaData plazaData = new RecommendPlazaListData.RecommendPlazaData();
                        plazaData.setTitle(object.optString("title"));
                        plazaData.setCategory(object.optString("category"));
                        plazaData.setIntro(object.optString("intro"));
                        plazaData.setPicUrl(object.optString("picurl"));
                        // The url key is stored as the jump address, and picurl as the picture
                        // address.
                        plazaData.setJumpUrl(object.optString("url"));
                        mContent.add(plazaData);
                    }
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }
        }

    }

}
