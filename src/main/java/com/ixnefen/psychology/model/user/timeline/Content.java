/*
 * Body of one timeline item: skill fields, attention and thread ids, a show time, and a nested
 * Threads object that carries the thread and its posts.
 */
package com.ixnefen.psychology.model.user.timeline;

public class Content {

    private String show_time;
    private String skill_intro;
    private String skill_ownerid;
    private String skill_ownername;
    private String attention_uid;
    private String threadid;
    private String skillid;
    /**
     * The only non-String field; it links on to Threads and, through Threads, to Post.
     */
    private Threads threads;
    
	public String getSkillid() {
		return skillid;
	}
	
	public String getShow_time() {
		return show_time;
	}
	public String getSkill_intro() {
		return skill_intro;
	}
	
	public String getSkill_ownerid() {
		return skill_ownerid;
	}
	
	public String getSkill_ownername() {
		return skill_ownername;
	}
	
	public String getAttention_uid() {
		return attention_uid;
	}

	public String getThreadid() {
		return threadid;
	}
	
	public Threads getThreads() {
		return threads;
	}
}
