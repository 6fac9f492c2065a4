/*
 * Holds one account: a passport, a user, a room id string and a token string, each with a plain
 * getter and setter. Nothing is validated or defaulted, so all four stay null until set.
 */
package com.ixnefen.app.toutiao.model;

public class Account {

	public static final String NOT_ROOM = "0";// 没有房间

	private static final long serialVersionUID = -8203514348845249765L;

	private PassPort passPort;
	private User user;
	private String roomId;
	/**
	 * The upper-case field name gives the accessors the names getYR_TOKEN and setYR_TOKEN.
	 */
	private String YR_TOKEN;

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public PassPort getPassPort() {
		return passPort;
	}

	public void setPassPort(PassPort passPort) {
		this.passPort = passPort;
	}

	public String getRoomId() {
		// roomId is a String, so checks against NOT_ROOM need equals rather than ==.
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getYR_TOKEN() {
		return YR_TOKEN;
	}

	public void setYR_TOKEN(String yR_TOKEN) {
		YR_TOKEN = yR_TOKEN;
	}

	/**
	 * Prints all four fields, the token included.
	 */
	@Override
	public String toString() {
		return "Account{" +
				"passPort=" + passPort +
				", user=" + user +
				", roomId='" + roomId + '\'' +
				", YR_TOKEN='" + YR_TOKEN + '\'' +
				'}';
	}
}
