/*
 * BaseRequestData plus a list of user.app.Data entries; getData returns that list itself.
 */
package com.ixnefen.psychology.model.user.app;

import com.ixnefen.psychology.model.base.BaseRequestData;

import java.util.ArrayList;

public class AppListRequestData extends BaseRequestData {
	
	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}

}
