/*
 * Holds the common response envelope fields (status, message, request method, attach sign and
 * execution time) as public Strings, each also exposed through a getter.
 */
package com.ixnefen.psychology.model.base;

public class BaseRequestData
{
	public String status;
	public String msg;
	public String requestMethod;
	public String attachSign;
	public String execTime;

	public String getStatus()
	{
		return status;
	}

	public String getMsg()
	{
		return msg;
	}

	public String getRequestMethod()
	{
		return requestMethod;
	}

	public String getAttachSign()
	{
		return attachSign;
	}

	public String getExecTime()
	{
		return execTime;
	}
}
