/*
 * Defines the list type for consult conversations. The outer ListEntry subclass adds no fields of
 * its own. Its nested ZiXunEntry carries each row's content, flags, times and picture path, with
 * full getters and setters.
 */
package com.ixnefen.psychology.model.consult;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

public class ZiXunListData extends ListEntry {

	private static final long serialVersionUID = 1L;

	/**
	 * Static, so rows can be created without an outer ZiXunListData instance.
	 */
	public static class ZiXunEntry extends Entry {

		private static final long serialVersionUID = 1L;
		private String content;
		/**
		 * An int flag, not a boolean like isPay.
		 */
		private int isNewTips;
		private boolean isPay;
		private String lastActiveTime;
		private String picUlr;
		private String showTime;
		// 当前的Id就是 session_id
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		/**
		 * The isPay/setPay pair exposes this boolean field under the bean property name pay.
		 */
		public boolean isPay() {
			return isPay;
		}

		public void setPay(boolean isPay) {
			this.isPay = isPay;
		}

		public String getPicUlr() {
			return picUlr;
		}

		public void setPicUlr(String picUlr) {
			this.picUlr = picUlr;
		}

		public String getShowTime() {
			return showTime;
		}

		public void setShowTime(String showTime) {
			this.showTime = showTime;
		}

		public int getIsNewTips() {
			return isNewTips;
		}

		public void setIsNewTips(int isNewTips) {
			this.isNewTips = isNewTips;
		}

		public String getLastActiveTime() {
			return lastActiveTime;
		}

		public void setLastActiveTime(String lastActiveTime) {
			this.lastActiveTime = lastActiveTime;
		}
	}

}
