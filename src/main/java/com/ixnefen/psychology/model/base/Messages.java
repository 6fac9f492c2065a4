/*
 * Holds one message entry: string ids for the message, thread and shown user, an int flag, the
 * sender's name and avatar, text and picture content, a creation time and a way value. Callers
 * fill it through setters and read it back through getters.
 */
package com.ixnefen.psychology.model.base;

import com.sylalin.data.Entry;

public class Messages extends Entry
{
	private static final long serialVersionUID = 1L;

	private String msg_id;
	private String thread_id;
	private String show_userid;
	/**
	 * The only numeric field; every id field here is a String.
	 */
	private int flag;
	private String user_name;
	private String user_avatar;
	private String content;
	private String content_pic;
	private String created;
	/**
	 * Only a getter exposes this field; no setter in this class assigns it.
	 */
	private String way;
	
	public void setMsg_id(String msg_id)
	{
		this.msg_id = msg_id;
	}
	
	public void setThread_id(String thread_id)
	{
		this.thread_id = thread_id;
	}
	
	public void setShow_userid(String show_userid)
	{
		this.show_userid = show_userid;
	}
	
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	
	public void setUser_name(String user_name)
	{
		this.user_name = user_name;
	}
	
	public void setUser_avatar(String user_avatar)
	{
		this.user_avatar = user_avatar;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public void setContent_pic(String content_pic)
	{
		this.content_pic = content_pic;
	}

	public void setCreated(String created)
	{
		this.created = created;
	}
	
	public String getMsg_id()
	{
		return msg_id;
	}
	
	public String getThread_id()
	{
		return thread_id;
	}
	
	public String getShow_userid()
	{
		return show_userid;
	}
	
	public int getFlag()
	{
		return flag;
	}
	
	public String getUser_name()
	{
		return user_name;
	}
	
	public String getUser_avatar()
	{
		return user_avatar;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public String getContent_pic()
	{
		return content_pic;
	}
	
	public String getCreated()
	{
		return created;
	}
	
	public String getWay()
	{
		return way;
	}
	
	
}
