/*
 * Fetches the province list through "system.getProvince" and turns the reply into a ListEntry of
 * id and name pairs. setData takes no arguments and only builds the base method URL.
 * AddressProvinceResponse.parseFrom fills one ProvinceData per array element and then sorts the
 * list with ComparatorEntry. Each ProvinceData exposes its id through entryCompare.
 */
package com.sylalin.ams.system;

import android.content.Context;

import com.sylalin.ams.AmsRequest;
import com.sylalin.ams.AmsSession;
import com.sylalin.ams.GetBaseResponse;
import com.sylalin.data.ComparatorEntry;
import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public class AddressProvinceRequest implements AmsRequest{
	private String url;
	private Context mContext;
	
	public AddressProvinceRequest(Context context) {
		mContext = context;
	}
	
	/**
	 * Must run before getUrl; the request carries no parameters.
	 */
	public void setData() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(AmsSession.sAmsRequestHost);
		buffer.append(AmsSession.sAmsRequestMethod);
		buffer.append(getRequestMethod());
		this.url = buffer.toString();
	}

	@Override
	public String getRequestMethod() {
		return "system.getProvince";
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
	
	public static final class AddressProvinceResponse extends GetBaseResponse {

		private boolean mIsSuccess = true;
		
		private ListEntry contents = new ListEntry();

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
		 * 返回省份<br>
		 */
		public ListEntry getContents() {
			
			return contents;
		}

		@Override
		public void parseFrom(byte[] bytes) {
			super.parseFrom(bytes);
			// Non-zero status marks failure; the list then stays empty.
			if (getBaseContents().getStatus() != 0)
			{
				mIsSuccess = false;
			}
			else
			{
				try {
					// A data string that is not a JSON array throws JSONException, the only
					// exception caught below.
					JSONArray jsonArray = new JSONArray(getBaseContents().getData());
					
					for (int i=0; i < jsonArray.length(); i++) {
						ProvinceData province = new ProvinceData();
						// Missing keys give id 0 and an empty name.
						province.setKey(jsonArray.optJSONObject(i).optInt("id"));
						province.setValue(jsonArray.optJSONObject(i).optString("name"));
						
						contents.add(province);
					}
					
					// The whole list is sorted once, after the loop.
					Collections.sort(contents.getEntries(), new ComparatorEntry());

				} catch (JSONException e) {
					mIsSuccess = false;
				}

			}

		}
		
	}
	
	public static final class ProvinceData extends Entry{
		private static final long serialVersionUID = -4539671623361552800L;
		private Integer mKey;
		private String mValue;
		
		public Integer getKey() {
		    return mKey;
		}
		public void setKey(Integer key) {
		    this.mKey = key;
		}
		public String getValue() {
		    return mValue;
		}
		public void setValue(String value) {
		    this.mValue = value;
		}
		@Override
		public int entryCompare() {
			// Returns the province id unboxed; a null key throws here.
			return this.mKey;
		}
		
	}
}
