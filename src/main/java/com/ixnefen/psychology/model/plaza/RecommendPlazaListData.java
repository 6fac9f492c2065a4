package com.ixnefen.psychology.model.plaza;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

/**
 * 秘密详情页的推荐内容(mimi.recommendContent)
 */
public class RecommendPlazaListData extends ListEntry {

	private static final long serialVersionUID = 1L;

	/** 推荐内容 */
	public static class RecommendPlazaData extends Entry {

		private static final long serialVersionUID = 1L;
		private String title;
		private String category;
		private String intro;
		private String picUrl;
		private String jumpUrl;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getCategory() {
			return category;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getJumpUrl() {
			return jumpUrl;
		}

		public void setJumpUrl(String jumpUrl) {
			this.jumpUrl = jumpUrl;
		}
	}
}
