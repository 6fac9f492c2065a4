/*
 * Declares a single no-argument method that returns an int for entry comparison.
 */
package com.sylalin.data;

public interface EntryComparable {
	public int entryCompare();
}
