/*
 * Describes a GET request for a course background image and parses the reply into a CourseBg
 * holding an offset index and a picture URL. setData must run before the request is executed,
 * because it builds the whole URL, including the offsetIndex query parameter, and caches it in
 * url; until then getUrl returns null. GetCourseBgResponse lets the base class read the shared
 * fields first and then reads the data JSON.
 */
package com.sylalin.ams.course;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.sylalin.data.Entry;

import org.json.JSONObject;

public class GetCourseBgRequest implements AmsRequest {

	private String url;

	/**
	 * Concatenates host, method path, the method name course.getBg and the offsetIndex parameter;
	 * for example offsetIndex 2 appends the parameter named offsetIndex with value 2 right after
	 * the method name.
	 */
	public void setData(int offsetIndex) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);

		buffer.append(this.getRequestMethod());
		buffer.append(AmsSession.appendRequestParam("offsetIndex", offsetIndex));
		url = buffer.toString();
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getPost() {
		return null;
	}

	/**
	 * Mode 0 goes with the null POST body above, so every parameter travels in the URL.
	 */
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
		return "course.getBg";
	}

	public static class CourseBg extends Entry {

		private static final long serialVersionUID = 1L;

		/**
		 * Holds 1 until parseFrom overwrites it; optInt yields 0 when the field is missing.
		 */
		private int offsetIndex = 1;

		private String picUrl;

		public int getOffsetIndex() {
			return offsetIndex;
		}

		public void setOffsetIndex(int offsetIndex) {
			this.offsetIndex = offsetIndex;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}
	}

	/**
	 * 课程背景图的响应类
	 * 
	 */
	public static class GetCourseBgResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;

		private CourseBg mContent = null;

		public CourseBg getContent() {
			return mContent;
		}

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		@Override
		public void parseFrom(byte[] response) {
			super.parseFrom(response);

			new String(response);

			// A non-zero base status marks failure and leaves mContent null.
			if (this.getBaseContents().getStatus() != 0) { // 请求失败
				mIsSuccess = false;
			} else {

				try {
					JSONObject jsonObj = new JSONObject(this.getBaseContents()
							.getData());

					mContent = new CourseBg();
					mContent.setOffsetIndex(jsonObj.optInt("offsetIndex"));
					// The server field name is lowercase picurl; optString gives an empty string
					// when it is absent.
					mContent.setPicUrl(jsonObj.optString("picurl"));

				} catch (Exception e) {
					// Data that is not a JSON object makes the JSONObject constructor throw, which
					// lands here, marks failure and leaves mContent null.
					mIsSuccess = false;
				}
			}

		}
	}
}
