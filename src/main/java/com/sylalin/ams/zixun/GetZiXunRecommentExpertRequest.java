/*
 * Loads the list of recommended experts. setData must be called first: it builds the whole address
 * from the shared host, method prefix and method name and stores it for getUrl, and no body is
 * sent. The response parses the reply data as a JSON array and turns each object into a
 * RecommendExpertList entry, appended in array order.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.expert.RecommendExpertList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetZiXunRecommentExpertRequest implements AmsRequest {
	private String url;

	public void setData() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.sAmsRequestHost);
		sBuffer.append(AmsSession.sAmsRequestMethod);
		sBuffer.append(getRequestMethod());
		url = sBuffer.toString();
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public int getHttpMode() {
		return 0;
	}

	@Override
	public String getPost() {
		return null;
	}

	@Override
	public String getRequestMethod() {
		return "zixun.getRecommentExpert";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class GetZiXunRecommentExpertRespone extends
			GetBaseResponse {

		private boolean mIsSuccess = true;
		private RecommendExpertList mContent = new RecommendExpertList();

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		public RecommendExpertList getContent() {
			return this.mContent;
		}

		@Override
		public void parseFrom(byte[] data) {
			super.parseFrom(data);
			if (this.getBaseContents().getStatus() != 0) {
				mIsSuccess = false;
			} else {
				String content = this.getBaseContents().getData();
				try {
					// An empty array "[]" yields an empty list and success stays true; data that
					// is not an array throws and marks failure.
					JSONArray jsonArray = new JSONArray(content);
					// Entries are added one at a time. For an array of three whose second element
					// is not an object, the first entry is already added, optJSONObject then
					// returns null, the next call throws, and the catch marks failure with one
					// entry left in mContent.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						RecommendExpertList.ExpertEntry expertEntry = new RecommendExpertList.ExpertEntry();
						expertEntry.setCeapLevelIntro(jsonObject.optString("ceapLevelIntro"));
						expertEntry.setExpert(jsonObject.optBoolean("isExpert"));
						expertEntry.setSesseionId(jsonObject.optInt("sessionId"));
						expertEntry.setUserid(jsonObject.optInt("userid"));
						expertEntry.setZiXunTelphone(jsonObject.optString("zixunTelphone"));
						expertEntry.setCounselingNum(jsonObject.optInt("counselingNum"));
						expertEntry.setRealName(jsonObject.optString("realname"));
						expertEntry.setAvatar(jsonObject.optString("avatar"));
						expertEntry.setIntro(jsonObject.optString("intro"));
						mContent.add(expertEntry);
					}
				} catch (Exception e) {
					mIsSuccess = false;
				}
			}

		}

	}

}
