/*
 * Builds a POST request that publishes a course from a CourseData object. setData encodes each
 * field as a request parameter into one body string, getUrl returns the fixed course.post
 * endpoint, and getPost hands that body over. The field named url therefore holds the body, not an
 * address, and setData must fill it before execution. PostCourseResponse only checks the base
 * status and keeps the server message as its content.
 */
package com.sylalin.ams.course;

import com.google.gson.Gson;
import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.common.util.StringUtil;
import com.ixnefen.psychology.model.couser.CourseData;

public class PostCourseRequest implements AmsRequest {

	private String url;

	public void setData(CourseData data) {

		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.appendRequestParam("title", data.getTitle()));
		buffer.append(AmsSession.appendRequestParam("experts",
				data.getExperts()));
		buffer.append(AmsSession.appendRequestParam("startTime",
				data.getStartTime()));
		buffer.append(AmsSession.appendRequestParam("endTime",
				data.getEndTime()));
		// The address list is serialized to JSON with Gson; when StringUtil reports that text
		// empty, a fixed two-entry default list is sent in its place.
		String addressStr = new Gson().toJson(data.getAddressDatas());
		if (StringUtil.isEmpty(addressStr)) {
			buffer.append(AmsSession
					.appendRequestParam("locals",
							"[{\"provId\":7,\"cityId\":114,\"address\":\"不包含省市的具体地点\"},{\"provId\":7,\"cityId\":114,\"address\":\"不包含省市的具体地点\"}]"));
		} else {
			buffer.append(AmsSession.appendRequestParam("locals", addressStr));
		}
		buffer.append(AmsSession.appendRequestParam("isPay", data.getIsPay()));
		buffer.append(AmsSession
				.appendRequestParam("price", data.getPrice()));
		buffer.append(AmsSession.appendRequestParam("picurl",
				data.getPicurl()));
		buffer.append(AmsSession.appendRequestParam("content",
				data.getContent()));
		// A null priceTitle is sent as an empty value, so the priceTitle parameter is always
		// present in the body.
		if(data.getPriceTitle()!=null){
			buffer.append(AmsSession.appendRequestParam("priceTitle",
					data.getPriceTitle()));
		}else{
			buffer.append(AmsSession.appendRequestParam("priceTitle", ""));
		}

		// Drops the first character of the joined parameters before storing them as the POST body.
		url = buffer.toString().substring(1);
	}

	/**
	 * Rebuilt on every call from the session host and method path, independent of setData.
	 */
	@Override
	public String getUrl() {

		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);

		buffer.append(this.getRequestMethod());
		return buffer.toString();
	}

	@Override
	public String getPost() {
		return url;
	}

	/**
	 * Mode 1 pairs with getPost returning the encoded parameter body.
	 */
	@Override
	public int getHttpMode() {
		return 1;
	}

	@Override
	public String getPriority() {
		return "high";
	}

	@Override
	public String getRequestMethod() {
		return "course.post";
	}

	/**
	 * 发布课程请求响应类
	 * 
	 */
	public static final class PostCourseResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;

		private String mContent = null;

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		/**
		 * 服务器返回的消息
		 * 
		 * @return
		 */
		public String getContent() {
			return mContent;
		}

		@Override
		public void parseFrom(byte[] content) {

			super.parseFrom(content);

			new String(content);

			if (this.getBaseContents().getStatus() != 0) { // 请求失败
				mIsSuccess = false;
			} else {

				// On success the content is the server's message; it stays null when no message
				// comes back.
				String msg = this.getBaseContents().getMsg();
				if (msg != null) {
					mContent = msg;
				}
			}
		}

	};
}
