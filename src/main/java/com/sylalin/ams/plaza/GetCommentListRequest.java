/*
 * Builds the GET URL for the "mimi.getCommentList" call and parses its reply into a list of
 * comment entries. The caller runs setData with the item id and page, then the AmsRequest getters
 * supply URL, mode and priority. The reply bytes go to GetCommentListResponse.parseFrom, after
 * which getIsSuccess and getContent report the outcome.
 */
package com.sylalin.ams.plaza;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.plaza.MimiDetailData;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCommentListRequest implements AmsRequest{
	private String url;

	/**
	 * Must run before getUrl, which returns null until then; each call rebuilds the whole URL from
	 * host, method prefix, method name, mimiId and page, in that order.
	 */
	public void setData(int mimiId,int page) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		buffer.append(AmsSession.appendRequestParam("mimiId",mimiId));
		buffer.append(AmsSession.appendRequestParam("page",page));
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
		return "mimi.getCommentList";
	}
	
	public static final class GetCommentListResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		
		private MimiDetailData.PlazaCommentList mContent = new MimiDetailData.PlazaCommentList();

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
		 * 返回PlazaCommentList对象，包含請求返回的評論列表<br>
		 */
		public MimiDetailData.PlazaCommentList getContent() {
			
			return mContent;
		}
		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			// A non-zero status marks failure and skips parsing, so getContent returns an empty
			// list.
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				String respData = this.getBaseContents().getData();
				try {
					// The data string must be a JSON array; anything else throws and the catch
					// below marks failure. Missing int keys read as 0 and missing string keys as
					// "".
					JSONArray jsonArray = new JSONArray(respData);
					for (int i=0; i < jsonArray.length(); i++) {
						JSONObject jsonData = jsonArray.optJSONObject(i);
						MimiDetailData.PlazaCommentList.PlazaComment dataEntry = new MimiDetailData.PlazaCommentList.PlazaComment();
						dataEntry.setId(jsonData.optInt("id"));
						dataEntry.setFloor(jsonData.optInt("floor"));
						dataEntry.setContent(jsonData.optString("content"));
						dataEntry.setShowTime(jsonData.optString("showTime"));
						dataEntry.setIsSelf(jsonData.optInt("isSelf"));
						dataEntry.setIsExpert(jsonData.optInt("isExpert"));
						dataEntry.setRealName(jsonData.optString("realname"));
						dataEntry.setAvatar(jsonData.optString("avatar"));
						dataEntry.setColorNum(jsonData.optInt("colorNum"));
						
						// Entries added before a later element fails stay in the list, even though
						// the response then reports failure.
						mContent.add(dataEntry);
					}

				} catch (Exception e) {
					mIsSuccess = false;
				}

			}

		}


	}

}
