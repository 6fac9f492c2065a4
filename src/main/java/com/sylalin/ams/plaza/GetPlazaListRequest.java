/*
 * Builds the GET URL for "plaza.getList" from an offset id and parses the reply into a
 * PlazaDataList of entries. setData must precede getUrl. The reply bytes then go to
 * GetPlazaListResponse.parseFrom, whose superclass supplies the status and data string read here.
 * Callers check getIsSuccess before reading getContent.
 */
package com.sylalin.ams.plaza;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.ixnefen.psychology.model.plaza.PlazaDataList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPlazaListRequest implements AmsRequest{
	private String url;

	/**
	 * offsetId is the only parameter sent; getUrl returns null until this has run.
	 */
	public void setData(int offsetId) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		buffer.append(AmsSession.appendRequestParam("offsetId",offsetId));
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
		return "plaza.getList";
	}
	
	public static final class GetPlazaListResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		
		private PlazaDataList mContent = new PlazaDataList();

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
		 * 返回PlazaDataList对象，包含請求返回的壹檔廣場內容<br>
		 */
		public PlazaDataList getContent() {
			
			return mContent;
		}
		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			String testString = new String(bytes);
			// Any non-zero status is treated as failure and parsing is skipped, leaving the list
			// empty.
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				String respData = this.getBaseContents().getData();
				try {
					JSONArray jsonArray = new JSONArray(respData);
					for (int i=0; i < jsonArray.length(); i++) {
						// An element that is not a JSON object yields null here, so the next call
						// throws and the catch below marks the whole response failed.
						JSONObject jsonData = jsonArray.optJSONObject(i);
						PlazaDataList.PlazaDataEntry dataEntry = new PlazaDataList.PlazaDataEntry();
						dataEntry.setId(jsonData.optInt("id"));
						dataEntry.setContent(jsonData.optString("content"));
						dataEntry.setPicUrl(jsonData.optString("picurl"));
						dataEntry.setNumHits(jsonData.optInt("numHits"));
						dataEntry.setNumLike(jsonData.optInt("numLike"));
						dataEntry.setNumComment(jsonData.optInt("numComment"));
						// isExpert is read as a JSON boolean, while isSelf and colorNum are read
						// as ints.
						dataEntry.setExpert(jsonData.optBoolean("isExpert"));
						dataEntry.setIsSelf(jsonData.optInt("isSelf"));
						dataEntry.setRealName(jsonData.optString("realname"));
						dataEntry.setAvatar(jsonData.optString("avatar"));
						dataEntry.setColorNum(jsonData.optInt("colorNum"));
						// A missing key reads as 0 and becomes false; values other than 0 and 1
						// leave the like flag as the entry already had it.
						int isLike = jsonData.optInt("isLike");
						
						if (isLike == 0) {
							dataEntry.setLike(false);
						} else if (isLike == 1) {
							dataEntry.setLike(true);
						}
						
						// Entries added before a failing element remain in the list after failure
						// is reported.
						mContent.add(dataEntry);
					}

				} catch (Exception e) {
					mIsSuccess = false;
				}

			}

		}


	}

}
