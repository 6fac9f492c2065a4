package com.ixnefen.psychology.model.user;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

/**
 * 新浪微博好友列表
 */
public class FriendList extends ListEntry {

	private static final long serialVersionUID = 1L;

	public int next_cursor;
	public boolean hasNext;

	public static class FriendEntry extends Entry {

		private static final long serialVersionUID = 1L;

		public String name;
		public String picurl;
		public String nick;
	}
}
