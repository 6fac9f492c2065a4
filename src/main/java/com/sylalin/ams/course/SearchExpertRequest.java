/*
 * Looks up one expert by account with a POST to course.searchExpert and turns the reply's data
 * JSON into a RecommendExpertList.ExpertEntry. setData stores the encoded account parameter in
 * url, which getPost returns as the body, while getUrl rebuilds the fixed endpoint on each call.
 * setData must run first, or the body is null.
 */
package com.sylalin.ams.course;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.expert.RecommendExpertList;

import org.json.JSONObject;

public class SearchExpertRequest implements AmsRequest {

	private String url;

	public void setData(String account) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.appendRequestParam("account", account));

		// Same body convention as the course post request: the first character of the appended
		// parameter text is dropped.
		url = buffer.toString().substring(1);
	}

	@Override
	public String getUrl() {

		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);

		buffer.append(this.getRequestMethod());
		return buffer.toString();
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
		return "course.searchExpert";
	}

	/**
	 * 搜索专家请求响应类
	 * 
	 */
	public static final class SearchExpertResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;

		private RecommendExpertList.ExpertEntry mContent = null;

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		/**
		 * 搜索到的专家
		 * 
		 * @return
		 */
		public RecommendExpertList.ExpertEntry getContent() {
			return mContent;
		}

		@Override
		public void parseFrom(byte[] content) {

			super.parseFrom(content);

			new String(content);

			// A non-zero base status means no expert was returned and mContent stays null.
			if (this.getBaseContents().getStatus() != 0) { // 请求失败
				mIsSuccess = false;
			} else {

				try {
					JSONObject jsonObj = new JSONObject(this.getBaseContents()
							.getData());

					// The entry is created only after the data parses as a JSON object; missing
					// fields fall back to 0 or an empty string, so a sparse entry still counts as
					// success.
					mContent = new RecommendExpertList.ExpertEntry();

					mContent.setUserid(jsonObj.optInt("userid"));
					mContent.setRealName(jsonObj.optString("realname"));
					mContent.setAvatar(jsonObj.optString("avatar"));
					mContent.setIntro(jsonObj.optString("intro"));
					mContent.setCeapLevelIntro(jsonObj
							.optString("ceapLevelIntro"));

				} catch (Exception e) {
					// Reached when the data is not a JSON object, leaving mContent null.
					mIsSuccess = false;
				}
			}
		}

	};
}
