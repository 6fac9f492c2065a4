/*
 * Lets an object hold a boxed Boolean selection flag, which may be null.
 */
package com.sylalin.data;

public interface Selectionable {
	public Boolean getSelection();
	public void setSelection(Boolean selection);
}
