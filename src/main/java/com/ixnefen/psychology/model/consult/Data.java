/*
 * Read-only holder for one consult session: messages, intro, user, counters, polling and send
 * settings, and a session id. It has no setters or constructor, so every field stays null or 0
 * unless something fills it by reflection.
 */
package com.ixnefen.psychology.model.consult;

import com.ixnefen.psychology.model.base.Messages;
import com.ixnefen.psychology.model.base.PollingCfg;
import com.ixnefen.psychology.model.base.SendCfg;
import com.ixnefen.psychology.model.base.User;

import java.util.ArrayList;

public class Data {
	
	private ArrayList<Messages> messages;
	private String intro;
	private User user;
	private int counseling_num;
	private String type;
	private PollingCfg pollingCfg;
	private SendCfg sendCfg;
	private String manyidu;
	private String session_id;	
	

	public String getIntro() {
		return intro;
	}


	public User getUser() {
		return user;
	}


	/**
	 * counseling_num is an int here and in ConsultData, but a String in expert.Data and user.Data.
	 */
	public int getCounseling_num() {
		return counseling_num;
	}


	public String getType() {
		return type;
	}


	public ArrayList<Messages> getMessages() {
		return messages;
	}


	public PollingCfg getPollingCfg() {
		return pollingCfg;
	}


	public SendCfg getSendCfg() {
		return sendCfg;
	}


	public String getManyidu() {
		return manyidu;
	}


	public String getSession_id() {
		return session_id;
	}

}
