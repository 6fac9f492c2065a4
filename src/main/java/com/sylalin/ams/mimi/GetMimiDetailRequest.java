/*
 * Requests one mimi entry together with its comments and turns the JSON reply into a
 * MimiDetailData. setData puts the entry id into the URL under the key id. The response's
 * parseFrom reads the base data string as a JSON object holding a mimi object and a commentList
 * array. The mimi object becomes one PlazaDataEntry, and each commentList element becomes one
 * PlazaComment, appended in array order; any exception during that walk turns the response into a
 * failure.
 */
package com.sylalin.ams.mimi;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.plaza.MimiDetailData;
import com.ixnefen.psychology.model.plaza.PlazaDataList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMimiDetailRequest implements AmsRequest {
    /**
     * Set only by setData; until then it is null, and getUrl passes that null straight back.
     */
    private String url;

    /**
     * 获取秘密详情及评论列表
     * 
     * @param plazaid 秘密id
     */
    public void setData(final int plazaid) {
        StringBuffer sb = new StringBuffer();
        sb.append(AmsSession.sAmsRequestHost);
        sb.append(AmsSession.sAmsRequestMethod);
        sb.append(getRequestMethod());
        sb.append(AmsSession.appendRequestParam("id", plazaid));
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
        return "mimi.getDetail";
    }

    public static class GetMimiDetailResponse extends GetBaseResponse {
        private boolean mIsSuccess = true;
        /**
         * Null until a zero status arrives. It is created before the JSON is read, so after a
         * parse failure it can hold a partly filled object, and callers should check getIsSuccess
         * first.
         */
        private MimiDetailData mContent = null;

        public MimiDetailData getContent() {
            return mContent;
        }

        @Override
        public boolean getIsSuccess() {
            return mIsSuccess;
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
                    mContent = new MimiDetailData();
                    String data = getBaseContents().getData();
                    JSONObject object = new JSONObject(data);
                    // optJSONObject returns null when mimi is missing or is not an object; the
                    // next line then throws a NullPointerException, which the catch below turns
                    // into failure.
                    JSONObject miObject = object.optJSONObject("mimi");
                    PlazaDataList.PlazaDataEntry plazaData = new PlazaDataList.PlazaDataEntry();
                    // The opt getters give defaults for absent keys, for example 0 for numLike or
                    // an empty string for avatar, so missing fields do not fail the parse.
                    plazaData.setId(miObject.optInt("id"));
                    plazaData.setContent(miObject.optString("content"));
                    plazaData.setPicUrl(miObject.optString("picurl"));
                    plazaData.setNumHits(miObject.optInt("numHits"));
                    plazaData.setNumLike(miObject.optInt("numLike"));
                    plazaData.setNumComment(miObject.optInt("numComment"));
                    plazaData.setExpert(miObject.optBoolean("isExpert"));
                    plazaData.setIsSelf(miObject.optInt("isSelf"));
                    plazaData.setRealName(miObject.optString("realname"));
                    plazaData.setAvatar(miObject.optString("avatar"));
                    plazaData.setColorNum(miObject.optInt("colorNum"));
                    plazaData.setShareUrl(miObject.optString("shareUrl"));
                    // Only 0 and 1 are mapped. Any other value, say 2, leaves setLike uncalled,
                    // and the entry keeps its own default.
                    int isLike = miObject.optInt("isLike");
                    if (isLike == 0) {
                        plazaData.setLike(false);
                    } else if (isLike == 1) {
                        plazaData.setLike(true);
                    }

                    mContent.setDataEntry(plazaData);

                    // A missing commentList gives null, and clArray.length() then throws, failing
                    // the whole response even though the entry itself was parsed.
                    JSONArray clArray = object.optJSONArray("commentList");
                    MimiDetailData.PlazaCommentList commentList = new MimiDetailData.PlazaCommentList();
                    for (int i = 0; i < clArray.length(); i++) {
                        // An element that is not an object yields null, and the setters below then
                        // throw, so one bad comment fails the whole response.
                        JSONObject commentObject = clArray.optJSONObject(i);
                        MimiDetailData.PlazaCommentList.PlazaComment comment = new MimiDetailData.PlazaCommentList.PlazaComment();
                        comment.setId(commentObject.optInt("id"));
                        comment.setFloor(commentObject.optInt("floor"));
                        comment.setContent(commentObject.optString("content"));
                        comment.setShowTime(commentObject.optString("showTime"));
                        comment.setIsSelf(commentObject.optInt("isSelf"));
                        comment.setIsExpert(commentObject.optInt("isExpert"));
                        comment.setRealName(commentObject.optString("realname"));
                        comment.setAvatar(commentObject.optString("avatar"));
                        comment.setColorNum(commentObject.optInt("colorNum"));

                        commentList.add(comment);
                    }

                    mContent.setCommentList(commentList);
                } catch (Exception e) {
                    mIsSuccess = false;
                }
            }
        }

    }
}
