/*
 * Builds a check of a mobile verification code and reads the answer. The caller passes the mobile
 * number and code to setData, which stores them as the body that getPost returns. getUrl joins the
 * shared host, the method prefix and the method name, and a VerifyMobileResponse then parses the
 * reply.
 */
package com.sylalin.ams.user;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class VerifyMobileRequest implements AmsRequest {
	private String url;

	public void setData(String mobile, String code) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.appendRequestParam("mobile", mobile));
		sBuffer.append(AmsSession.appendRequestParam("code", code));
		// substring(1) drops the first character of the joined parameters, so setData must run
		// before getPost, which otherwise returns null.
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
		return "user.verifyMobileCheckCode";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class VerifyMobileResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		private String mContent = null;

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
				// Data is stored only when the status is 0; on any other status mContent stays
				// null.
				mContent = this.getBaseContents().getData();
			}

		}

	}

}
