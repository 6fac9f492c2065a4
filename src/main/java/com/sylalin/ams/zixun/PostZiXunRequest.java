/*
 * Opens a consultation with an expert and returns the new session id. setData builds the body from
 * the expert id, pay flag, text and picture address, and getPost hands that body over. getUrl
 * assembles the shared host, method prefix and method name, and PostZiXunResponse reads sessionId
 * from the reply's JSON object.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONObject;

public class PostZiXunRequest implements AmsRequest {
	private String url;

	public void setData(int expertid, int isPay, String content, String picurl) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append(AmsSession.appendRequestParam("expertId", expertid));
		sBuffer.append(AmsSession.appendRequestParam("isPay", isPay));
		sBuffer.append(AmsSession.appendRequestParam("content", content));
		sBuffer.append(AmsSession.appendRequestParam("picurl", picurl));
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
		return "zixun.post";
	}

	@Override
	public String getPriority() {
		return "high";
	}

	public static final class PostZiXunResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		/**
		 * Boxed Integer so that a missing session id can stay null instead of becoming 0.
		 */
		private Integer mContent;

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		public Integer getContent() {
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
					// When sessionId is absent or JSON null, the parse still counts as success, so
					// callers must check getContent for null as well as checking getIsSuccess.
					if(!jsonObject.isNull("sessionId")){
						mContent = jsonObject.optInt("sessionId");
					}		
				} catch (Exception e) {
					// Data that is not a JSON object ends here, with success false and mContent
					// null.
					mIsSuccess = false;
				}
			}

		}

	}

}
