/*
 * Carries a polling configuration as two ints, an interval and an enable value, with plain getters
 * and setters and no validation.
 */
package com.ixnefen.psychology.model.base;

import com.sylalin.data.Entry;

public class PollingCfg extends Entry
{
	private static final long serialVersionUID = 1L;

	private int time; // 轮询间隔时间
	private int enable; // 是否开启轮询
	
	public int getTime()
	{
		return time;
	}
	public int getEnable()
	{
		return enable;
	}
	public void setTime(int time)
	{
		this.time = time;
	}
	public void setEnable(int enable)
	{
		this.enable = enable;
	}
	
	
}
