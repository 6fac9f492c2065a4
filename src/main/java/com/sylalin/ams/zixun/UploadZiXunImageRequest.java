/*
 * Uploads a chat picture for a user to a fixed upload host and reads back the stored image source.
 * setData encodes the user id into the query string and remembers the local file path. getPost
 * returns that path in place of a form body, and the "file" priority sets this request apart from
 * the others.
 */
package com.sylalin.ams.zixun;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UploadZiXunImageRequest implements AmsRequest {
	private String filePath;
	private String url;

	public void setData(String userid, String filePath) {
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("https://up2.upload.example/counseling/chat/up?");
		sBuffer.append("userid=" + encodeParam(userid));
		this.filePath = filePath;
		url = sBuffer.toString();
	}

	private static String encodeParam(String value) {
		// String.valueOf turns a null id into the text "null", which is then encoded rather than
		// failing.
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// If UTF-8 is not supported, the raw text is used unencoded.
			return text;
		}
	}

	@Override
	public int getHttpMode() {
		return 1;
	}

	@Override
	public String getPost() {
		return filePath;
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getRequestMethod() {
		return "";
	}

	@Override
	public String getPriority() {
		return "file";
	}

	public static final class UploadZiXunImageResponse extends GetBaseResponse {
		private boolean mIsSuccess = true;
		private String contents = null;

		public String getContents() {
			return contents;
		}

		@Override
		public boolean getIsSuccess() {
			return this.mIsSuccess;
		}

		@Override
		public void parseFrom(byte[] data) {
			super.parseFrom(data);
			new String(data);
			if (this.getBaseContents().getStatus() != 0) {
				mIsSuccess = false;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(this
							.getBaseContents().getData());
					// contents stays null when source is absent or JSON null, while success
					// remains true.
					if (!jsonObject.isNull("source")) {
						contents = jsonObject.optString("source");
					}		
				} catch (JSONException e) {
					mIsSuccess = false;
				}
			}
		}

	}

}
