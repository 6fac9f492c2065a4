/*
 * One thread within a timeline Content: id, type, text variants, picture, tag, author id, counters
 * and times, all as Strings. It also holds the author User and the list of Post replies. Only
 * getters exist, so fields stay null unless filled by reflection.
 */
package com.ixnefen.psychology.model.user.timeline;

import com.ixnefen.psychology.model.base.User;

import java.util.ArrayList;

public class Threads {
	
    private String id;
    private String type;
    private String content_of_reply;
    private String content;
    private String orig_content;
    private String picurl;
    private String tag;
    private String user_id;
    /**
     * is_private is a String here but an int in Post, so the same flag needs a different check in
     * each class.
     */
    private String is_private;
    /**
     * replies, clicks and hot are counts kept as Strings, so parse them before doing arithmetic.
     */
    private String replies;
    private String created;
    private String updated;
    private String datatag;
    private String mood;
    private String sort;
    private String userlevel;
    private String clicks;
    private String hot;
    private String h_created;
    private User user;
    /**
     * getPost returns this stored list itself, and it may be null, so check it before iterating.
     */
    private ArrayList<Post> post;
    
	public String getId() {
		return id;
	}
	
	public String getType() {
		return type;
	}
	
	public String getContent_of_reply() {
		return content_of_reply;
	}
	
	public String getContent() {
		return content;
	}

	public String getOrig_content() {
		return orig_content;
	}
	
	public String getPicurl() {
		return picurl;
	}
	
	public String getTag() {
		return tag;
	}
	
	public String getUser_id() {
		return user_id;
	}
	
	public String getIs_private() {
		return is_private;
	}
	
	public String getReplies() {
		return replies;
	}
	
	public String getCreated() {
		return created;
	}
	
	public String getUpdated() {
		return updated;
	}

	public String getDatatag() {
		return datatag;
	}
	
	public String getMood() {
		return mood;
	}
	
	public String getSort() {
		return sort;
	}
	
	public String getUserlevel() {
		return userlevel;
	}

	public String getClicks() {
		return clicks;
	}

	public String getHot() {
		return hot;
	}
	
	public User getUser() {
		return user;
	}
	
	public String getH_created() {
		return h_created;
	}
	
	public ArrayList<Post> getPost() {
		return post;
	}
	
}
