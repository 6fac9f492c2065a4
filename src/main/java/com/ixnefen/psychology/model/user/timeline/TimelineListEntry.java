package com.ixnefen.psychology.model.user.timeline;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

/**
 * 专家主页的问答列表(user.personal)
 */
public class TimelineListEntry extends ListEntry {

	private static final long serialVersionUID = 1L;

	/** 问答条目 */
	public static class TimelineEntry extends Entry {

		private static final long serialVersionUID = 1L;
		private int id;
		private int sessionId;
		private int flag;
		private int userId;
		private String realName;
		private String avatar;
		private String question;
		private String answer;
		private String picUrl;
		private String showTime;
		private String way;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getSessionId() {
			return sessionId;
		}

		public void setSessionId(int sessionId) {
			this.sessionId = sessionId;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public int getUserId() {
			return userId;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getQuestion() {
			return question;
		}

		public void setQuestion(String question) {
			this.question = question;
		}

		public String getAnswer() {
			return answer;
		}

		public void setAnswer(String answer) {
			this.answer = answer;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getShowTime() {
			return showTime;
		}

		public void setShowTime(String showTime) {
			this.showTime = showTime;
		}

		public void setWay(String way) {
			this.way = way;
		}
	}
}
