/*
 * Wraps one list of model.base.List items, not java.util.List.
 */
package com.ixnefen.psychology.model.consult.my;

import com.ixnefen.psychology.model.base.List;

import java.util.ArrayList;

public class Data {
	
	private ArrayList<List> list;
	

	public ArrayList<List> getList() {
		return list;
	}

}
