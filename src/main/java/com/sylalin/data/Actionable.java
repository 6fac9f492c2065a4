/*
 * Marks an object that carries an app Intent, which callers can read and replace.
 */
package com.sylalin.data;

public interface Actionable {
	public Intent getIntent();
	public void setIntent(Intent intent);
}
