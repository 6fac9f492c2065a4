/*
 * One post inside a thread: numeric ids and flags as ints, text, times and URLs as Strings, and
 * the posting User. Threads keeps these in its post list. The class has only getters, so fields
 * stay null or 0 unless filled by reflection.
 */
package com.ixnefen.psychology.model.user.timeline;

import com.ixnefen.psychology.model.base.User;

public class Post {

	/**
	 * Ids and flags here are ints, so an unset field reads 0 rather than null, and that 0 looks
	 * the same as an explicit zero.
	 */
	private int id;
	private int flash_id;
	private int thread_id;
	private int user_id;
	private int version;
	private int treasureid;
	private int productid;
	private int pro_type;
	private int skill_id;
	private String picurl;
	private String content;
	private String created;
	private String flash_url;
	private String smallpicurl;
	private String app;
	private String treasureurl;
	private String producturl;
	/**
	 * Held beside created as a second String time field; this class does not derive one from the
	 * other.
	 */
	private String h_created;

	private User user;

	private int web_ref;
	private int is_private;
	private int app_type;

	public int getId() {
		return id;
	}

	public int getThread_id() {
		return thread_id;
	}

	public int getUser_id() {
		return user_id;
	}

	public String getContent() {
		return content;
	}

	public String getCreated() {
		return created;
	}

	public int getTreasureid() {
		return treasureid;
	}

	public int getProductid() {
		return productid;
	}

	public int getFlash_id() {
		return flash_id;
	}

	public String getFlash_url() {
		return flash_url;
	}

	public String getTreasureurl() {
		return treasureurl;
	}

	public String getProducturl() {
		return producturl;
	}

	public int getPro_type() {
		return pro_type;
	}

	public String getPicurl() {
		return picurl;
	}

	public String getSmallpicurl() {
		return smallpicurl;
	}

	public int getWeb_ref() {
		return web_ref;
	}

	public int getIs_private() {
		return is_private;
	}

	public int getApp_type() {
		return app_type;
	}

	public int getVersion() {
		return version;
	}

	public String getApp() {
		return app;
	}

	public User getUser() {
		return user;
	}

	public String getH_created() {
		return h_created;
	}

	public int getSkill_id() {
		return skill_id;
	}
}
