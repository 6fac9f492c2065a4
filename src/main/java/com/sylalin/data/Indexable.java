/*
 * Lets an object hold an integer index that callers can read and set.
 */
package com.sylalin.data;

public interface Indexable {
	public int getIndex();
	public void setIndex(int index);
}
