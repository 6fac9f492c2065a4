/*
 * Submits a phone number for a phone consultation with an expert and reads back a payUrl. setData
 * stores the expert id and phone as the body returned by getPost, and getUrl builds the address
 * from the shared host, method prefix and method name. The response leaves its content empty when
 * the server sends "[]" and otherwise reads payUrl from a JSON object.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONObject;

public class PostZiXunPhoneRequest implements AmsRequest {
	private String url;

	public void setData(int expertid, String phoneNum) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.appendRequestParam("expertId", expertid));
		sBuffer.append(AmsSession.appendRequestParam("phone", phoneNum));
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
		return "zixun.postPhone";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class PostZiXunPhoneResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		private String mContent = "";

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		public String getContent() {
			return this.mContent;
		}

		@Override
		public void parseFrom(byte[] data) {
			super.parseFrom(data);
			if (this.getBaseContents().getStatus() != 0) {
				mIsSuccess = false;
			} else {
				String content = this.getBaseContents().getData();
				// A "[]" reply counts as success with no link, so getContent returns "" rather
				// than null.
				if (!content.equals("[]")) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						// optString gives "" when payUrl is absent, so an empty result does not
						// tell a missing key apart from a "[]" reply.
						mContent = jsonObject.optString("payUrl");
					} catch (Exception e) {
						mIsSuccess = false;
					}
				}

			}

		}

	}

}
