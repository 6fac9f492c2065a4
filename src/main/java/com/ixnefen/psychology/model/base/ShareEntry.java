package com.ixnefen.psychology.model.base;

import java.io.Serializable;

/**
 * 邀请/分享内容(user.invite)
 */
public class ShareEntry implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String picUrl;
	private String shareUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
