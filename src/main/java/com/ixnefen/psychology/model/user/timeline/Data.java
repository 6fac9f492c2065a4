/*
 * One timeline item: type, ids, field, user id, creation time and session id as Strings, plus a
 * Content that holds the item's body. TimelineRequestData returns a list of these.
 */
package com.ixnefen.psychology.model.user.timeline;

import com.sylalin.data.Entry;

public class Data extends Entry {
	
    private static final long serialVersionUID = 1L;
    
    private String type;
    private String id;
    private String field;
    private String userid;
    private String create_time;
    private String action_id;
    private String session_id;
    private Content content;
    
	public String getType() {
		return type;
	}
	
	public String getId() {
		return id;
	}
	
	public String getUserid() {
		return userid;
	}
	
	public String getField() {
		return field;
	}
	
	public String getCreate_time() {
		return create_time;
	}


	public String getAction_id() {
		return action_id;
	}

	/**
	 * Starts the nested path Content, then Threads, then Post; any link on that path may be null.
	 */
	public Content getContent() {
		return content;
	}
	
	public String getSession_id() {
		return session_id;
	}

}
