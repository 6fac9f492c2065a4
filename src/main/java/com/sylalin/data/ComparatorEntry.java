package com.sylalin.data;

import java.util.Comparator;

/**
 * Sort entries ascending by entryCompare().
 */
public class ComparatorEntry implements Comparator<Entry> {

	@Override
	public int compare(Entry lhs, Entry rhs) {
		int l = lhs.entryCompare();
		int r = rhs.entryCompare();
		return l < r ? -1 : (l == r ? 0 : 1);
	}
}
