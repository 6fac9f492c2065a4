/*
 * BaseRequestData plus one user.Data profile payload, read through getData.
 */
package com.ixnefen.psychology.model.user;

import com.ixnefen.psychology.model.base.BaseRequestData;

public class UserInfoRequestData extends BaseRequestData {
	
	private Data data;

	public Data getData() {
		return data;
	}
	
}
