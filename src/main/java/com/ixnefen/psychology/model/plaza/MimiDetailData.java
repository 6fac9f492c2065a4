package com.ixnefen.psychology.model.plaza;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

import java.io.Serializable;

/**
 * 秘密详情及评论(mimi.getDetail)
 */
public class MimiDetailData implements Serializable {

	private static final long serialVersionUID = 1L;
	private PlazaDataList.PlazaDataEntry dataEntry;
	private PlazaCommentList commentList;

	public PlazaDataList.PlazaDataEntry getDataEntry() {
		return dataEntry;
	}

	public void setDataEntry(PlazaDataList.PlazaDataEntry dataEntry) {
		this.dataEntry = dataEntry;
	}

	public PlazaCommentList getCommentList() {
		return commentList;
	}

	public void setCommentList(PlazaCommentList commentList) {
		this.commentList = commentList;
	}

	/** 评论列表 */
	public static class PlazaCommentList extends ListEntry {

		private static final long serialVersionUID = 1L;

		/** 评论: isExpert==1为专家; colorNum 1高亮, 2自己的(可删除) */
		public static class PlazaComment extends Entry {

			private static final long serialVersionUID = 1L;
			private int id;
			private int floor;
			private String content;
			private String showTime;
			private int isSelf;
			private int isExpert;
			private String realName;
			private String avatar;
			private int colorNum;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getFloor() {
				return floor;
			}

			public void setFloor(int floor) {
				this.floor = floor;
			}

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getShowTime() {
				return showTime;
			}

			public void setShowTime(String showTime) {
				this.showTime = showTime;
			}

			public void setIsSelf(int isSelf) {
				this.isSelf = isSelf;
			}

			public int getIsExpert() {
				return isExpert;
			}

			public void setIsExpert(int isExpert) {
				this.isExpert = isExpert;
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
		}
	}
}
