/*
 * Holds one consultant entry: a type, an intro, the linked UserData and two int counters. It has
 * setters, so code can build and change it as well as read it.
 */
package com.ixnefen.psychology.model.consult;

import com.sylalin.data.Entry;
import com.ixnefen.psychology.model.user.UserData;

public class ConsultData extends Entry {

	/**
	 * Pins the version number Java serialization checks when an instance is read back.
	 */
	private static final long serialVersionUID = 1L;
	private String type;
	private String intro;
	private UserData userData;

	// 累计拨打次数
	private int counseling_num;
	// 热度
	private int manyidu;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public UserData getUserData() {
		return userData;
	}

	public void setUserData(UserData userData) {
		this.userData = userData;
	}

	public int getCounseling_num() {
		return counseling_num;
	}

	public void setCounseling_num(int counseling_num) {
		this.counseling_num = counseling_num;
	}

	/**
	 * An int here, while consult.Data and user.Data hold manyidu as a String, so copying between
	 * them needs parsing.
	 */
	public int getManyidu() {
		return manyidu;
	}

	public void setManyidu(int manyidu) {
		this.manyidu = manyidu;
	}

}
