package com.ixnefen.psychology.model.base;

import com.sylalin.data.Entry;

public class SendCfg extends Entry
{
	private static final long serialVersionUID = 1L;

	private int enable; // 是否可以发送消息

	public int getEnable()
	{
		return enable;
	}
	public void setEnable(int enable)
	{
		this.enable = enable;
	}
}
