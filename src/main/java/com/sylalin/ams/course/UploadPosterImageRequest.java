/*
 * Uploads a course poster image: setData builds an upload address carrying the user id as a query
 * parameter and keeps the local file path. getPost returns that path instead of encoded
 * parameters, with mode 1 and priority file rather than high. The response keeps the server's
 * source field as its contents.
 */
package com.sylalin.ams.course;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.GetBaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadPosterImageRequest implements AmsRequest {

	private String url;

	private String filePath;

	public void setData(String userId, String filePath) {

		StringBuffer buffer = new StringBuffer();
		buffer.append("http://up.media.example/course/cover/up?");
		buffer.append("userid" + "=" + userId);

		// Kept separately because getPost returns this path, not a parameter string.
		this.filePath = filePath;

		url = buffer.toString();
	}

	@Override
	public String getRequestMethod() {
		// No method name is used, since the full address comes from setData rather than from host
		// plus method path.
		return "";
	}

	@Override
	public String getUrl() {
		return url;
	}

	@Override
	public String getPost() {
		return filePath;
	}

	@Override
	public int getHttpMode() {
		return 1;
	}

	@Override
	public String getPriority() {
		return "file";
	}

	public static final class UploadPosterImageResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		private String contents = null;

		public String getContents() {
			return contents;
		}

		@Override
		public boolean getIsSuccess() {
			return mIsSuccess;
		}

		@Override
		public void parseFrom(byte[] response) {
			super.parseFrom(response);

			new String(response);

			if (this.getBaseContents().getStatus() != 0) { // 请求失败
				mIsSuccess = false;
			} else {
				try {
					JSONObject jsonObj = new JSONObject(this.getBaseContents()
							.getData());
					// contents is set only when source exists and is not JSON null; otherwise it
					// stays null even though the upload counts as success.
					if (!jsonObj.isNull("source")) {
						contents = jsonObj.optString("source");
					}
				} catch (JSONException e) {
					// Data that is not a JSON object marks failure and leaves contents null.
					mIsSuccess = false;
				}
			}

		}
	}

}
