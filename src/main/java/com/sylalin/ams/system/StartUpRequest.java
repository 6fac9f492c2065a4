/*
 * Calls "system.startup", with or without a device token, and copies the reply's settings into
 * static AppConfig fields instead of keeping them on the response. parseFrom reads update details,
 * a service phone number, a startup delay, a nested htmlUrl object of page addresses, and two
 * arrays of startup image addresses. Code reading AppConfig sees these values only after parseFrom
 * has run. A later parse overwrites the single values and appends to the image lists.
 */
package com.sylalin.ams.system;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.app.AppConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartUpRequest implements AmsRequest{
	
	private String url;

	/**
	 * Builds the URL with no parameters; the overload below adds deviceToken. One of them must run
	 * before getUrl.
	 */
	public void setData() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		this.url = buffer.toString();
	}
	
	public void setData(String deviceToken) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		buffer.append(AmsSession.appendRequestParam("deviceToken", deviceToken));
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
	public String getRequestMethod() {
		return "system.startup";
	}
	
	public static final class StartUpResponse extends GetBaseResponse {
		
		private boolean mIsSuccess = true;

		/**
		 * 返回请求是否处理成功<br>
		 * 
		 * @return success:true|false
		 */
		@Override
		public boolean getIsSuccess() {
			
			return mIsSuccess;
		}

		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			String testString = new String(bytes);
			// A non-zero status sets failure and leaves AppConfig untouched.
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				try {
					String respData = this.getBaseContents().getData();
					// A null data string or the literal "[]" is treated as no settings: every
					// update is skipped and success stays true.
					if (respData !=null && !respData.equals("[]")) {
						// Throws JSONException if data is not a JSON object; the catch below only
						// prints the trace, so getIsSuccess still returns true and AppConfig keeps
						// its earlier values.
						JSONObject jsonData = new JSONObject(respData);
						if (jsonData != null) {
							// optString returns "" for a missing key, so an absent key writes ""
							// into its field.
							AppConfig.app_isupdate = jsonData.optString("appIsUpdate") == null ? "0" : jsonData.optString("appIsUpdate");
							AppConfig.app_updateurl = jsonData.optString("appUpdateUrl") == null ? "" :jsonData.optString("appUpdateUrl");
							AppConfig.update_title = jsonData.optString("updateTitle") == null ? "" : jsonData.optString("updateTitle");
							AppConfig.update_content = jsonData.optString("updateContent") == null ? "" : jsonData.optString("updateContent");
							AppConfig.utanServiceTel = jsonData.optString("utanServiceTel") == null ? "" : jsonData.optString("utanServiceTel");
							AppConfig.startupImageDelay = jsonData.optString("startupImageDelay") == null ? "" : jsonData.optString("startupImageDelay");
							AppConfig.personal_edition_url = jsonData.optString("personal_edition_url") == null ? "" : jsonData.optString("personal_edition_url");
							// Runs only when htmlUrl is present and not JSON null. Its keys map to
							// differently named fields, for example cloudClassroom to course_url
							// and gasstation to xinling_url.
							if (!jsonData.isNull("htmlUrl")) {
								JSONObject jsonHtmlUrl = jsonData.optJSONObject("htmlUrl");
								
								AppConfig.mark_url = jsonHtmlUrl.optString("mark") == null ? "" : jsonHtmlUrl.optString("mark");
								AppConfig.feedback_url = jsonHtmlUrl.optString("feedback") == null ? "" : jsonHtmlUrl.optString("feedback");
								AppConfig.about_url = jsonHtmlUrl.optString("about") == null ? "" : jsonHtmlUrl.optString("about");
								AppConfig.course_url = jsonHtmlUrl.optString("cloudClassroom") == null ? "" : jsonHtmlUrl.optString("cloudClassroom");
								AppConfig.xinling_url = jsonHtmlUrl.optString("gasstation") == null ? "" : jsonHtmlUrl.optString("gasstation");
								AppConfig.evaluation_url = jsonHtmlUrl.optString("evaluation") == null ? "" : jsonHtmlUrl.optString("evaluation");
								AppConfig.expertregist_url = jsonHtmlUrl.optString("expertRegister") == null ? "" : jsonHtmlUrl.optString("expertRegister");
								AppConfig.jifenstore_url = jsonHtmlUrl.optString("jifen") == null ? "" : jsonHtmlUrl.optString("jifen");
							}
							AppConfig.personal_edition_url = jsonData.optString("personal_edition_url") == null ? "" : jsonData.optString("personal_edition_url");
							
							
							// optJSONArray returns null for a missing or non-array value, and the
							// loop condition checks for that before reading the length.
							JSONArray smallImage = jsonData.optJSONArray("startupImageSmall");
							for (int i=0; smallImage != null && i < smallImage.length(); i++) {
								// Entries are appended to the shared static lists without clearing
								// them, so each parse adds to whatever they already hold.
								AppConfig.startupImageSmall.add(smallImage.optString(i));
							}
							
							JSONArray bigImage = jsonData.optJSONArray("startupImageBig");
							for (int i=0; bigImage != null && i < bigImage.length(); i++) {
								AppConfig.startupImageBig.add(bigImage.optString(i));
							}
						} 
						
					}
				} catch (JSONException e) {
					// The error is only printed; mIsSuccess is not changed.
					e.printStackTrace();
				}
			}
			

		}
	}
}
