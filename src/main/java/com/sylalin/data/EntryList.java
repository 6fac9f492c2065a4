/*
 * Holds Entry objects in an ordered, growable list that also carries a view name through the
 * Viewable methods; the name stays null until set.
 */
package com.sylalin.data;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryList extends ArrayList<Entry> implements Serializable, Viewable{

	private static final long serialVersionUID = -1797215192050958113L;
	private String mViewName;

	public EntryList() {
		super();
	}
	
	@Override
	public String getViewName() {
		return mViewName;
	}

	@Override
	public void setViewName(String viewName) {
		mViewName =  viewName;
	}
}
