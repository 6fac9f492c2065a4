/*
 * Wraps an EntryList inside an Entry so that a group of entries can be stored as one; add, remove
 * and clear change that list, and print calls print on each member in order.
 */
package com.sylalin.data;

public class ListEntry extends Entry{

	private static final long serialVersionUID = 8369729682149235659L;
	private EntryList mEntries;
	
	public ListEntry() {
		mEntries = new EntryList();
	}
	
	public void add(Entry entry) {
		mEntries.add(entry);
	}
	
	public void remove(Entry entry) {
		mEntries.remove(entry);
	}
	
	public void clear() {
		mEntries.clear();
	}

	/**
	 * Returns the field itself, so changes made through the result also change this entry.
	 */
	public EntryList getEntries() {
		return mEntries;
	}
	
	public void print() {
		for(Entry entry : mEntries) {
			entry.print();
		}
	}
}
