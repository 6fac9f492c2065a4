package com.ixnefen.psychology.model.plaza;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

/**
 * 广场秘密列表(plaza.getList)
 */
public class PlazaDataList extends ListEntry {

	private static final long serialVersionUID = 1L;

	/** 秘密 */
	public static class PlazaDataEntry extends Entry {

		private static final long serialVersionUID = 1L;
		private int id;
		private String content;
		private String picUrl;
		private int numHits;
		private int numLike;
		private int numComment;
		private boolean expert;
		private int isSelf;
		private String realName;
		private String avatar;
		private int colorNum;
		private String shareUrl;
		private boolean like;
		private String expertLevel;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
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

		public int getNumHits() {
			return numHits;
		}

		public void setNumHits(int numHits) {
			this.numHits = numHits;
		}

		public int getNumLike() {
			return numLike;
		}

		public void setNumLike(int numLike) {
			this.numLike = numLike;
		}

		public int getNumComment() {
			return numComment;
		}

		public void setNumComment(int numComment) {
			this.numComment = numComment;
		}

		public boolean isExpert() {
			return expert;
		}

		public void setExpert(boolean expert) {
			this.expert = expert;
		}

		public int getIsSelf() {
			return isSelf;
		}

		public void setIsSelf(int isSelf) {
			this.isSelf = isSelf;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public int getColorNum() {
			return colorNum;
		}

		public void setColorNum(int colorNum) {
			this.colorNum = colorNum;
		}

		public String getShareUrl() {
			return shareUrl;
		}

		public void setShareUrl(String shareUrl) {
			this.shareUrl = shareUrl;
		}

		public boolean isLike() {
			return like;
		}

		public void setLike(boolean like) {
			this.like = like;
		}

		public String getExpertLevel() {
			return expertLevel;
		}
	}
}
