package com.ixnefen.psychology.model.base;

import java.io.Serializable;

/**
 * Serializable, so it can be stored or passed whole. All fields, including the nested values, take
 * part in that.
 */
public class User implements Serializable
{
	/**
	 * Kept at 1 so that User objects already serialized still read back. Changing it makes those
	 * copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The id is named userid here, while List and Posts use user_id for the poster's id.
	 */
	private int userid;
	private String email;
	private String realname;
	private String nickname;
	private String flagname;
	private String domain;
	private String vip;
	private int level;
	private int identity;
	private int flag_identity;
	
	private int expert_status;
	/**
	 * A real boolean, unlike the int flags elsewhere. Its getter is isIs_expert, which follows the
	 * field name.
	 */
	private boolean is_expert;
	
	private int wish_level;
	private int credit;
	private int category_id;
	private int category_sub_id;
	private int sex;
	private String birthday;
	private int star;
	private int server;
	private int dir;
	private String avatar;
	private String upload_time;
	private String intro;
	private int org_id;
	private String org_name;
	private String goodat;
	private int local_county_id;
	private int local_prov_id;
	private int local_city_id;
	private String local_name;
	private int happy_num;
	private String happy_say;
	private String happy_say_keyword;
	private String happysay_update_time;
	private int blood;
	private int htp;
	/**
	 * Starts as an empty string, so the getter is non-null unless a later assignment sets null.
	 * The other String fields start as null.
	 */
	private String ceap_level_intro = "";
	private String manyidu;
	
	private int age;
	/**
	 * camelCase, unlike the snake_case fields around it. Renaming it to match the others changes
	 * the key it maps to.
	 */
	private String zixunTelphone;
	private String ulevel;
	
	/**
	 * @return the userid
	 */
	public int getUserid()
	{
		return userid;
	}
	/**
	 * @return the email
	 */
	public String getEmail()
	{
		return email;
	}
	/**
	 * @return the realname
	 */
	public String getRealname()
	{
		return realname;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname()
	{
		return nickname;
	}
	/**
	 * @return the flagname
	 */
	public String getFlagname()
	{
		return flagname;
	}
	/**
	 * @return the domain
	 */
	public String getDomain()
	{
		return domain;
	}
	/**
	 * @return the vip
	 */
	public String getVip()
	{
		return vip;
	}
	/**
	 * @return the level
	 */
	public int getLevel()
	{
		return level;
	}
	/**
	 * @return the identity
	 */
	public int getIdentity()
	{
		return identity;
	}
	/**
	 * @return the flag_identity
	 */
	public int getFlag_identity()
	{
		return flag_identity;
	}
	/**
	 * @return the expert_status
	 */
	public int getExpert_status()
	{
		return expert_status;
	}
	/**
	 * @return the wish_level
	 */
	public int getWish_level()
	{
		return wish_level;
	}
	/**
	 * @return the credit
	 */
	public int getCredit()
	{
		return credit;
	}
	/**
	 * @return the category_id
	 */
	public int getCategory_id()
	{
		return category_id;
	}
	/**
	 * @return the category_sub_id
	 */
	public int getCategory_sub_id()
	{
		return category_sub_id;
	}
	/**
	 * @return the sex
	 */
	public int getSex()
	{
		return sex;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday()
	{
		return birthday;
	}
	/**
	 * @return the star
	 */
	public int getStar()
	{
		return star;
	}
	/**
	 * @return the server
	 */
	public int getServer()
	{
		return server;
	}
	/**
	 * @return the dir
	 */
	public int getDir()
	{
		return dir;
	}
	/**
	 * @return the avatar
	 */
	public String getAvatar()
	{
		return avatar;
	}
	/**
	 * @return the upload_time
	 */
	public String getUpload_time()
	{
		return upload_time;
	}
	/**
	 * @return the intro
	 */
	public String getIntro()
	{
		return intro;
	}
	/**
	 * @return the org_id
	 */
	public int getOrg_id()
	{
		return org_id;
	}
	/**
	 * @return the org_name
	 */
	public String getOrg_name()
	{
		return org_name;
	}
	/**
	 * @return the goodat
	 */
	public String getGoodat()
	{
		return goodat;
	}
	/**
	 * @return the local_county_id
	 */
	public int getLocal_county_id()
	{
		return local_county_id;
	}
	/**
	 * @return the local_prov_id
	 */
	public int getLocal_prov_id()
	{
		return local_prov_id;
	}
	/**
	 * @return the local_city_id
	 */
	public int getLocal_city_id()
	{
		return local_city_id;
	}
	/**
	 * @return the local_name
	 */
	public String getLocal_name()
	{
		return local_name;
	}
	/**
	 * @return the happy_num
	 */
	public int getHappy_num()
	{
		return happy_num;
	}
	/**
	 * @return the happy_say
	 */
	public String getHappy_say()
	{
		return happy_say;
	}
	/**
	 * @return the happy_say_keyword
	 */
	public String getHappy_say_keyword()
	{
		return happy_say_keyword;
	}
	/**
	 * @return the happysay_update_time
	 */
	public String getHappysay_update_time()
	{
		return happysay_update_time;
	}
	public int getBlood()
	{
		return blood;
	}
	public int getHtp()
	{
		return htp;
	}
	public String getCeap_level_intro()
	{
		return ceap_level_intro;
	}
	public int getAge()
	{
		return age;
	}
	/**
	 * @return the is_expert
	 */
	public boolean isIs_expert()
	{
		return is_expert;
	}
	/**
	 * @return the zixunTelphone
	 */
	public String getZixunTelphone()
	{
		return zixunTelphone;
	}
	/**
	 * @return the ulevel
	 */
	public String getUlevel()
	{
		return ulevel;
	}
	public String getManyidu()
	{
		return manyidu;
	}
	/**
	 * manyidu is the only field here with a setter, so it is the only value callers can change
	 * after the object is built.
	 */
	public void setManyidu(String manyidu)
	{
		this.manyidu = manyidu;
	}
	
	
}
