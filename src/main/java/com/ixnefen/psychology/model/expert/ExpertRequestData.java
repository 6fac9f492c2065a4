/*
 * BaseRequestData plus a list of expert.Data; getData returns the stored list itself.
 */
package com.ixnefen.psychology.model.expert;

import com.ixnefen.psychology.model.base.BaseRequestData;

import java.util.ArrayList;

public class ExpertRequestData extends BaseRequestData {
	
	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}
}
