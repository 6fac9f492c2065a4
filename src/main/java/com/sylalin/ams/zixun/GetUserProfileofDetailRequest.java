/*
 * Fetches the profile detail of a consultation session by session id and turns the JSON reply into
 * a ConsultData. setData puts the full address, including the session id parameter, into url, so
 * getUrl returns null until setData has run, and getPost is always null. The response fills a
 * ConsultData created up front and adds a UserData only when the reply carries a non-null user
 * object.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.consult.ConsultData;
import com.ixnefen.psychology.model.user.UserData;

import org.json.JSONObject;

public class GetUserProfileofDetailRequest implements AmsRequest {
	private String url;

	public void setData(int sessionId) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.sAmsRequestHost);
		sBuffer.append(AmsSession.sAmsRequestMethod);
		sBuffer.append(getRequestMethod());
		sBuffer.append(AmsSession.appendRequestParam("sessionId", sessionId));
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
		return "zixun.getUserProfileOfDetail";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class GetUserProfileofDetailResponse extends
			GetBaseResponse {

		private boolean mIsSuccess = true;
		/**
		 * Created eagerly, so getContent never returns null, even after a failed parse.
		 */
		private ConsultData mContent = new ConsultData();

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		public ConsultData getContent() {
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
					JSONObject jsonObject = new JSONObject(content);
					mContent.setType(jsonObject.optString("type"));
					mContent.setIntro(jsonObject.optString("intro"));
					// isNull is true both when "user" is absent and when it is JSON null, so
					// either case leaves the user data unset without failing. If "user" holds a
					// value that is not an object, optJSONObject yields null and the next line
					// throws, which the catch turns into a failure.
					if(!jsonObject.isNull("user")){
						JSONObject jsonObject2 = jsonObject.optJSONObject("user");
						UserData userData = new UserData();
						userData.setUserId(jsonObject2.optInt("userid"));
						userData.setRealName(jsonObject2.optString("realname"));
						userData.setAvatar(jsonObject2.optString("avatar"));
						userData.setIntro(jsonObject2.optString("intro"));
						int sex = jsonObject2.optInt("sex");
						userData.setSex(sex);		
						userData.setAge(jsonObject2.optInt("age"));
						userData.setExpert(jsonObject2.optBoolean("isExpert"));
						userData.setCeapLevelIntro(jsonObject2.optString("ceapLevelIntro"));
						mContent.setUserData(userData);
					}
				} catch (Exception e) {
					// Any parse error clears success but keeps the fields already set on mContent,
					// such as type and intro.
					mIsSuccess = false;
				}
			}

		}

	}

}
