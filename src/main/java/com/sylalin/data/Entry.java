package com.sylalin.data;

import android.util.Log;

import java.io.Serializable;

/**
 * Base of every data item: carries the view that shows it (class name), the
 * click intent, the selection state and its index.
 */
public class Entry implements Serializable, Viewable, Actionable, Selectionable, Indexable, EntryComparable {

	private static final long serialVersionUID = -2930287401427616342L;
	private String mViewName;
	private Intent mIntent;
	private Boolean mSelection = false;
	private int mIndex;
	private String mName;

	@Override
	public String getViewName() {
		return mViewName;
	}

	@Override
	public void setViewName(String viewName) {
		mViewName = viewName;
	}

	@Override
	public Intent getIntent() {
		return mIntent;
	}

	@Override
	public void setIntent(Intent intent) {
		mIntent = intent;
	}

	@Override
	public Boolean getSelection() {
		return mSelection;
	}

	@Override
	public void setSelection(Boolean selection) {
		mSelection = selection;
	}

	@Override
	public int getIndex() {
		return mIndex;
	}

	@Override
	public void setIndex(int index) {
		mIndex = index;
	}

	@Override
	public int entryCompare() {
		return mIndex;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public void print() {
		Log.d("Entry", toString());
	}
}
