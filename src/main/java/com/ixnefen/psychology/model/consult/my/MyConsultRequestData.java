/*
 * BaseRequestData plus a single my.Data payload, which stays null until filled.
 */
package com.ixnefen.psychology.model.consult.my;

import com.ixnefen.psychology.model.base.BaseRequestData;

public class MyConsultRequestData extends BaseRequestData {

	private Data data;

	public Data getData() {
		return data;
	}

}
