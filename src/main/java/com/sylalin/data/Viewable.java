/*
 * Lets an object carry a view name string that callers can read and set.
 */
package com.sylalin.data;

public interface Viewable {
	public String getViewName();
	public void setViewName(String viewName);
}
