package com.ixnefen.psychology.model.consult;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;
import com.ixnefen.psychology.model.base.PollingCfg;
import com.ixnefen.psychology.model.base.SendCfg;

/**
 * 咨询会话详情(zixun.detail)
 */
public class ConsultEntry extends Entry {

	private static final long serialVersionUID = 1L;
	private SendCfg sendCfg;
	private PollingCfg pollingCfg;
	private ListEntry messages;

	public SendCfg getSendCfg() {
		return sendCfg;
	}

	public void setSendCfg(SendCfg sendCfg) {
		this.sendCfg = sendCfg;
	}

	public PollingCfg getPollingCfg() {
		return pollingCfg;
	}

	public void setPollingCfg(PollingCfg pollingCfg) {
		this.pollingCfg = pollingCfg;
	}

	public ListEntry getMessages() {
		return messages;
	}

	public void setMessages(ListEntry messages) {
		this.messages = messages;
	}

	/** 会话消息, way为"right"时显示在右侧 */
	public static class Messages extends Entry {

		private static final long serialVersionUID = 1L;
		private int id;
		private String sessionId;
		private int flag;
		private String userId;
		private String realName;
		private String avatar;
		private String content;
		private String showTime;
		private String way;
		private String picUrl;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSessionId(String sessionId) {
			this.sessionId = sessionId;
		}

		public void setFlag(int flag) {
			this.flag = flag;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getShowTime() {
			return showTime;
		}

		public void setShowTime(String showTime) {
			this.showTime = showTime;
		}

		public String getWay() {
			return way;
		}

		public void setWay(String way) {
			this.way = way;
		}

		public String getPicUrl() {
			return picUrl;
		}
	}
}
