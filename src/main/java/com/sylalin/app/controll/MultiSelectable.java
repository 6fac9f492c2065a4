/*
 * Extends single selection to many entries: callers read all current selections and select or
 * deselect entries singly or in batches.
 */
package com.sylalin.app.controll;

import com.sylalin.wight.Selectable;

import java.util.ArrayList;

public interface MultiSelectable<E> extends Selectable<E>{
	public ArrayList<E> getSelections();
	public void setSelected(E entry, boolean isSelected);
	public void setSelected(ArrayList<E> entrys, boolean isSelected);
}
