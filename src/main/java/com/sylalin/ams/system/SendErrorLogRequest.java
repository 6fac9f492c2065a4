/*
 * Posts an error log with the user's name and id to "system.errorLog". Unlike the other requests,
 * setData builds a request body, not a URL. getUrl rebuilds the bare method URL on every call,
 * getPost returns the parameter string, and getHttpMode returns 1. On success the response keeps
 * the server's msg text.
 */
package com.sylalin.ams.system;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class SendErrorLogRequest implements AmsRequest{
	private String url;

	public void setData(String realName, String userId, String log) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.appendRequestParam("realname", realName));
		buffer.append(AmsSession.appendRequestParam("userid", userId));
		buffer.append(AmsSession.appendRequestParam("log", log));
		// substring(1) drops the first character of the joined parameters; the requests that build
		// a URL instead keep it, right after the method name.
		this.url = buffer.toString().substring(1);
	}

	@Override
	public String getUrl() {
		// Built fresh on each call and independent of setData, so only getPost returns null before
		// setData runs.
		StringBuffer strMethod = new StringBuffer();
		strMethod.append(AmsSession.sAmsRequestHost);
		strMethod.append(AmsSession.sAmsRequestMethod);
		strMethod.append(getRequestMethod());
		
		return strMethod.toString();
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
	public String getRequestMethod()
	{
		return "system.errorLog";
	}
	
	public static final class SendErrorLogResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		
		private String mContent = null;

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
		 * 返回String对象，包含請求返回的msg內容<br>
		 */
		public String getContent() {
			
			return mContent;
		}
		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				// Reads msg rather than data, so getContent holds the server's message text.
				mContent = this.getBaseContents().getMsg();
			}

		}
	}
}
