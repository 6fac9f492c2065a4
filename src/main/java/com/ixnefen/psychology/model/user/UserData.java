package com.ixnefen.psychology.model.user;

import com.sylalin.data.Entry;

/**
 * 用户资料(user.getProfile / zixun.getUserProfileOfDetail)
 */
public class UserData extends Entry {

	private static final long serialVersionUID = 1L;
	private int userId;
	private String realName;
	private String avatar;
	private int sex;
	private String intro;
	private boolean expert;
	private String ceapLevelIntro;
	private int sessionId;
	private int counselingNum;
	private String ziXunTelphone;
	private int price;
	private int age;
	private int manYiDu;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public boolean isExpert() {
		return expert;
	}

	public void setExpert(boolean expert) {
		this.expert = expert;
	}

	public String getCeapLevelIntro() {
		return ceapLevelIntro;
	}

	public void setCeapLevelIntro(String ceapLevelIntro) {
		this.ceapLevelIntro = ceapLevelIntro;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public void setCounselingNum(int counselingNum) {
		this.counselingNum = counselingNum;
	}

	public String getZiXunTelphone() {
		return ziXunTelphone;
	}

	public void setZiXunTelphone(String ziXunTelphone) {
		this.ziXunTelphone = ziXunTelphone;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getManYiDu() {
		return manYiDu;
	}
}
