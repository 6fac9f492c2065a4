/*
 * Holds one post record parsed from JSON, with its author as a nested User and replies as a list
 * of Posts, all exposed through getters only. Values reach it by reflection through GsonUtil.
 * toJson writes the whole object, nested objects included, as a JSON string, and fromCursor
 * rebuilds an instance from such a string stored in a database column named json. Rows therefore
 * have to be stored with toJson output for fromCursor to read them back.
 */
package com.ixnefen.psychology.model.base;

import android.database.Cursor;

import com.ixnefen.common.util.GsonUtil;

import java.util.ArrayList;

/**
 * The simple name matches java.util.List, so code in this package that also needs the collection
 * interface must qualify one of them. This file imports ArrayList instead.
 */
public class List
{
	private int id; 
	private int type;
	private String content;
	private String orig_content;
	private String picurl;
	private String tag;
	private int user_id;
	private int is_private;
	private int replies;
	private String created;
	private String updated;
	private int datatag;
	private int mood;
	private int treasureid;
	private int productid;
	private int flash_id;
	private int goods_id;
	private String thumburl;
	private String treasureurl;
	private String producturl;
	private int pro_type;
	private int sort;
	private int userlevel;
	private int local_city_id;
	private int hot;
	private int clicks;
	private String fromterm;
	private int version;
	private int last_comment_time;
	private int status;
	private int private_bang;
	private int photo_update_time;
	private int app_type;
	private int thread_type;
	private int newer;
	/**
	 * Parsed from a nested JSON object into User, separate from the int user_id field.
	 */
	private User user;
	private String bangbang_logo;
	private int bangbang_id;
	private int is_redirect_dayima;
	private int is_redirect_utanbaby;
	private String url;
	private String h_created;
	private String baby_age;
	private int isfav; // 是否收藏，0未收藏，1收藏
	private int islove; // 是否赞过，0未赞，1已赞
	private int isshare; //是否分享，0未分享，1已分享
	/**
	 * Declared as a String here, while Posts declares skill_id as an int.
	 */
	private String skill_id;
	private ArrayList<Posts> posts; // 回复过的人的头像
	
	/**
	 * Gson serializes every non-static, non-transient field by default, so a field added to this
	 * class also shows up in the stored JSON.
	 */
	public String toJson()
	{
		return GsonUtil.toJson(this);
	}

	/**
	 * The cursor must already be on a row. The json column is looked up by name on each call, and
	 * any key missing from the stored JSON leaves its field at the Java default (0 or null).
	 */
	public static List fromCursor(Cursor cursor)
	{
		return GsonUtil.fromJson(
				cursor.getString(cursor.getColumnIndex("json")), List.class);
	}
	
	public int getId()
	{
		return id;
	}

	public int getType()
	{
		return type;
	}


	public String getContent()
	{
		return content;
	}


	public String getOrig_content()
	{
		return orig_content;
	}

	public String getPicurl()
	{
		return picurl;
	}

	public String getTag()
	{
		return tag;
	}

	public int getUser_id()
	{
		return user_id;
	}

	public int getIs_private()
	{
		return is_private;
	}

	public int getReplies()
	{
		return replies;
	}


	public String getCreated()
	{
		return created;
	}

	public String getUpdated()
	{
		return updated;
	}

	public int getDatatag()
	{
		return datatag;
	}

	public int getMood()
	{
		return mood;
	}

	public int getTreasureid()
	{
		return treasureid;
	}

	public int getProductid()
	{
		return productid;
	}

	public int getFlash_id()
	{
		return flash_id;
	}

	public int getGoods_id()
	{
		return goods_id;
	}

	public String getThumburl()
	{
		return thumburl;
	}

	public String getTreasureurl()
	{
		return treasureurl;
	}

	public String getProducturl()
	{
		return producturl;
	}

	public int getPro_type()
	{
		return pro_type;
	}

	public int getSort()
	{
		return sort;
	}

	public int getUserlevel()
	{
		return userlevel;
	}

	public int getLocal_city_id()
	{
		return local_city_id;
	}

	public int getHot()
	{
		return hot;
	}

	public int getClicks()
	{
		return clicks;
	}

	public String getFromterm()
	{
		return fromterm;
	}

	public int getVersion()
	{
		return version;
	}

	public int getLast_comment_time()
	{
		return last_comment_time;
	}

	public int getStatus()
	{
		return status;
	}

	public int getPrivate_bang()
	{
		return private_bang;
	}

	public int getPhoto_update_time()
	{
		return photo_update_time;
	}

	public int getApp_type()
	{
		return app_type;
	}

	public int getThread_type()
	{
		return thread_type;
	}

	public int getNewer()
	{
		return newer;
	}

	public User getUser()
	{
		return user;
	}

	public String getBangbang_logo()
	{
		return bangbang_logo;
	}

	public int getBangbang_id()
	{
		return bangbang_id;
	}

	public int getIs_redirect_dayima()
	{
		return is_redirect_dayima;
	}

	public int getIs_redirect_utanbaby()
	{
		return is_redirect_utanbaby;
	}

	public String getUrl()
	{
		return url;
	}

	public String getH_created()
	{
		return h_created;
	}

	public String getBaby_age()
	{
		return baby_age;
	}

	public int getIsfav()
	{
		return isfav;
	}

	public int getIslove()
	{
		return islove;
	}

	public int getIsshare()
	{
		return isshare;
	}

	public String getSkill_id()
	{
		return skill_id;
	}

	public ArrayList<Posts> getPosts()
	{
		return posts;
	}
	
	
}
