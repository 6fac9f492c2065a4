package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.consult.ZiXunListData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the user's consultations via a POST body. lastActiveTime and way are passed through as
 * given.
 */
public class MyZiXunRequest implements AmsRequest {
	private String url;

	public void setData(String lastActiveTime, String way) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.appendRequestParam("lastActiveTime",
				lastActiveTime));
		sBuffer.append(AmsSession.appendRequestParam("way", way));
		url = sBuffer.toString().substring(1);
	}

	@Override
	public String getUrl() {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.sAmsRequestHost);
		sBuffer.append(AmsSession.sAmsRequestMethod);
		sBuffer.append(getRequestMethod());
		return sBuffer.toString();
	}

	@Override
	public int getHttpMode() {
		return 1;
	}

	@Override
	public String getPost() {
		return url;
	}

	@Override
	public String getRequestMethod() {
		return "zixun.my";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class MyZiXunResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		/**
		 * Stays null on a nonzero status or when the data is not a JSON array, so callers check
		 * getIsSuccess before using it.
		 */
		private ZiXunListData mContent;

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		public ZiXunListData getContent() {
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
					JSONArray jsonArray = new JSONArray(content);
					mContent = new ZiXunListData();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						ZiXunListData.ZiXunEntry ziXunEntry = new ZiXunListData.ZiXunEntry();
						ziXunEntry.setId(jsonObject.optInt("id"));
						ziXunEntry.setContent(jsonObject.optString("content"));
						// Any nonzero isPay means paid. A missing field reads as 0, so the entry
						// counts as unpaid.
						int isPay = jsonObject.optInt("isPay");
						if (isPay == 0) {
							ziXunEntry.setPay(false);
						} else {
							ziXunEntry.setPay(true);
						}
						ziXunEntry.setPicUlr(jsonObject.optString("picurl"));
						// Unlike the opt reads, getString throws when showTime is missing, and
						// that fails the whole response.
						ziXunEntry.setShowTime(jsonObject.getString("showTime"));
						ziXunEntry.setIsNewTips(jsonObject.optInt("isNewTips"));
						ziXunEntry.setLastActiveTime(jsonObject
								.optString("lastActiveTime"));
						mContent.add(ziXunEntry);
					}

				} catch (Exception e) {
					// The list built so far stays in mContent after such a failure.
					mIsSuccess = false;
				}
			}

		}

	}

}
