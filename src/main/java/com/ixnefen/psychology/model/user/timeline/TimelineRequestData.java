/*
 * BaseRequestData plus the list of timeline Data items; getData returns that list itself.
 */
package com.ixnefen.psychology.model.user.timeline;

import com.ixnefen.psychology.model.base.BaseRequestData;

import java.util.ArrayList;

public class TimelineRequestData extends BaseRequestData {

	private ArrayList<Data> data;

	public ArrayList<Data> getData() {
		return data;
	}

}
