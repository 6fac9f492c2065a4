/*
 * Ends a consultation session by id. setData writes the complete address, with the session id
 * parameter, into url, which getUrl returns; no body is sent and getPost is null. The response
 * carries no data and reports only whether the status was 0.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class StopZiXunRequest implements AmsRequest {
	private String url;

	public void setData(int ssessionId) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.sAmsRequestHost);
		sBuffer.append(AmsSession.sAmsRequestMethod);
		sBuffer.append(getRequestMethod());
		sBuffer.append(AmsSession.appendRequestParam("sessionId", ssessionId));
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
		return "zixun.stop";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class StopZiXunResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		@Override
		public void parseFrom(byte[] data) {
			super.parseFrom(data);
			if (this.getBaseContents().getStatus() != 0) {
				// Only a non-zero status clears success; nothing else in the reply is read.
				mIsSuccess = false;
			}
		}

	}

}
