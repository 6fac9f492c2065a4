/*
 * Read-only profile payload for one user: passport, session id, User, counters, city, avatar and
 * an attention flag. Several fields have initializers. A normally constructed instance therefore
 * reads zero counts and a non-null token instead of null.
 */
package com.ixnefen.psychology.model.user;

import com.ixnefen.psychology.model.base.Passport;
import com.ixnefen.psychology.model.base.User;

public class Data {

	private Passport passport;
	
	private String session_id;	
	
	private User user;
	
	// 设置付费咨询电话
	private String zixunTelphone;
	
	//  累计拨打次数
	private String counseling_num;	

	/**
	 * Starts non-null, so getYR_TOKEN returns a String unless something later sets the field to
	 * null.
	 */
	private String  YR_TOKEN = "";
	private int score = 0;
	private int isManager = 0;
	private int following_cnt = 0;
	private int follower_cnt = 0;
	private int fav_cnt = 0;
	private int skill_cnt = 0;
	/**
	 * It has no initializer, but as an int it still defaults to 0 like its neighbours.
	 */
	private int friend_cnt;
	private String intro;
	private String lbs_city;
	private boolean is_attention;

	private String avatar;
	// 热度
	private String manyidu;
	

	public String getSession_id() {
		return session_id;
	}


	public String getZixunTelphone() {
		return zixunTelphone;
	}


	/**
	 * counseling_num is a String here, while following_cnt and the other counts below are ints.
	 */
	public String getCounseling_num() {
		return counseling_num;
	}


	public Passport getPassport() {
		return passport;
	}

	public User getUser() {
		return user;
	}

	public String getYR_TOKEN() {
		return YR_TOKEN;
	}

	public int getScore() {
		return score;
	}

	public int getIsManager() {
		return isManager;
	}


	public String getIntro() {
		return intro;
	}


	public int getFriend_cnt() {
		return friend_cnt;
	}


	public int getFollowing_cnt() {
		return following_cnt;
	}


	public int getFollower_cnt() {
		return follower_cnt;
	}


	public int getFav_cnt() {
		return fav_cnt;
	}


	public int getSkill_cnt() {
		return skill_cnt;
	}


	public boolean isIs_attention() {
		return is_attention;
	}


	public String getLbs_city() {
		return lbs_city;
	}


	public String getAvatar() {
		return avatar;
	}


	public String getManyidu() {
		return manyidu;
	}

}
