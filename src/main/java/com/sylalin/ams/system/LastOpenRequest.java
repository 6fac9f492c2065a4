/*
 * Reports an app open to "system.lastOpen" with a device token and an isApproval value sent as
 * query parameters. setData builds the GET URL that getUrl returns. LastOpenResponse keeps the
 * reply's data string unparsed.
 */
package com.sylalin.ams.system;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;

public class LastOpenRequest implements AmsRequest{
	private String url;

	/**
	 * Must run before getUrl; the parameters are appended in this order after the method name.
	 */
	public void setData(String deviceToken, int isApproval) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		buffer.append(AmsSession.appendRequestParam("deviceToken",deviceToken));
		buffer.append(AmsSession.appendRequestParam("isApproval",isApproval));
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
		return "system.lastOpen";
	}
	
	public static final class LastOpenResponse extends GetBaseResponse {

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
		 * 返回String对象，包含請求返回的data內容<br>
		 */
		public String getContent() {
			
			return mContent;
		}
		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			// A non-zero status marks failure and leaves the content null.
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				// Stores the raw data string without parsing it.
				mContent = this.getBaseContents().getData();
			}

		}
	}
}
