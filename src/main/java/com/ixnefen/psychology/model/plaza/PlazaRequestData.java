/*
 * BaseRequestData plus one plaza.Data payload that wraps the item list.
 */
package com.ixnefen.psychology.model.plaza;

import com.ixnefen.psychology.model.base.BaseRequestData;

public class PlazaRequestData extends BaseRequestData {

	private Data data;

	public Data getData() {
		return data;
	}

}
