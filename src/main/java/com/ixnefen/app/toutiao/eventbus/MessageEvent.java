/*
 * Generic event pairing an int id with a payload of any type, both public and final.
 */
package com.ixnefen.app.toutiao.eventbus;

public class MessageEvent<T> {

	public final T message;
	public final int id;

	public MessageEvent(int id, T message) {
		this.message = message;
		this.id = id;
	}


}
