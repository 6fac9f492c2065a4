/*
 * Requests the recommended-app list through "system.appRecommend" and maps each reply element onto
 * an AppInfoData inside an AppListEntry. setData builds a parameterless URL that getUrl returns.
 * AppRecommendResponse.parseFrom creates the list only when the status is 0, reads about twenty
 * fields per element, and converts three int flags to booleans.
 */
package com.sylalin.ams.system;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.base.AppListEntry;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecommendRequest implements AmsRequest{
	private String url;

	public void setData() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		this.url = buffer.toString();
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
	public String getRequestMethod()
	{
		return "system.appRecommend";
	}
	
	public static final class AppRecommendResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		
		/**
		 * Stays null until a reply with status 0 is parsed, so callers must check for null as well
		 * as getIsSuccess.
		 */
		private AppListEntry mContent = null;

		/**
		 * 返回请求是否处理成功<br>
		 * 
		 * @return success:true|false
		 */
		@Override
		public boolean getIsSuccess() {
			
			return mIsSuccess;
		}
		/**
		 * 返回AppListEntry对象，包含請求返回的推荐应用列表<br>
		 */
		public AppListEntry getContent() {
			
			return mContent;
		}
		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			String testString = new String(bytes);
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				try {
					// Created before the array is parsed, so a failure partway through still
					// leaves the entries read so far, with success false.
					mContent = new AppListEntry();
					JSONArray jsonArray = new JSONArray(getBaseContents().getData());
					for (int i=0; i < jsonArray.length(); i++) {
						JSONObject jsonData = jsonArray.optJSONObject(i);
						AppListEntry.AppInfoData app = new AppListEntry.AppInfoData();
						app.setId(jsonData.optInt("id"));
						app.setName(jsonData.optString("name"));
						app.setIcon(jsonData.optString("icon"));
						app.setLink(jsonData.optString("link"));
						app.setType(jsonData.optString("type"));
						app.setIntro(jsonData.optString("intro"));
						app.setTitle(jsonData.optString("title"));
						app.setApplyto(jsonData.optInt("applyto"));
						app.setLevel(jsonData.optInt("level"));
						app.setClicks(jsonData.optInt("clicks"));
						app.setStype(jsonData.optInt("stype"));
						// Both timestamps are read as longs; missing keys read as 0.
						app.setAddtime(jsonData.optLong("addtime"));
						app.setUpdatetime(jsonData.optLong("updatetime"));
						app.setStatus(jsonData.optInt("status"));
						app.setAppType(jsonData.optInt("app_type"));
						// Each of the three flags becomes true for any non-zero value, and false
						// for 0 or a missing key.
						if (jsonData.optInt("is_utanbaby") == 0) {
							app.setUtanBaby(false);
						} else {
							app.setUtanBaby(true);
						}
						if (jsonData.optInt("is_dayima") == 0) {
							app.setDayima(false);
						} else {
							app.setDayima(true);
						}
						if (jsonData.optInt("is_utanxl") == 0) {
							app.setUtanXinli(false);
						} else {
							app.setUtanXinli(true);
						}
						
						mContent.add(app);
					}

				} catch (Exception e) {
					// Catches any exception, including a data string that is not a JSON array or
					// an element that is not an object.
					mIsSuccess = false;
				}

			}

		}
	}
}
