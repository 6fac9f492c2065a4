/*
 * Read-only record for one expert: session id, intro, user and counts, with every count held as a
 * String. It has no setters, so values arrive only by reflective filling.
 */
package com.ixnefen.psychology.model.expert;

import com.ixnefen.psychology.model.base.User;

public class Data {	

	private String session_id;	
	private String intro;
	private User user;
	
	// 设置付费咨询电话
	private String zixunTelphone;
	
	// 累计拨打次数
	private String counseling_num;
	
	// 粉丝数
	private String fav_cnt;
	// 关注数
	private String friend_cnt;
	
	// 技巧数
	private String skill_cnt;
	// 赞数
	private String love_cnt;

	public String getIntro() {
		return intro;
	}

	public User getUser() {
		return user;
	}

	public String getSession_id() {
		return session_id;
	}

	
	/**
	 * A String here, so numeric use needs parsing and must cope with null or non-digit text.
	 */
	public String getCounseling_num() {
		return counseling_num;
	}

	public String getFriend_cnt() {
		return friend_cnt;
	}

	public String getZixunTelphone() {
		return zixunTelphone;
	}

	public String getFav_cnt() {
		return fav_cnt;
	}

	public String getSkill_cnt() {
		return skill_cnt;
	}

	public String getLove_cnt() {
		return love_cnt;
	}
	
}
