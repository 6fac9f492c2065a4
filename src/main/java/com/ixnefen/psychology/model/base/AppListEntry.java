package com.ixnefen.psychology.model.base;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

/**
 * 应用推荐列表(system.appRecommend)
 */
public class AppListEntry extends ListEntry {

	private static final long serialVersionUID = 1L;

	/** 推荐应用, 名称用Entry的name */
	public static class AppInfoData extends Entry {

		private static final long serialVersionUID = 1L;
		private int id;
		private String icon;
		private String link;
		private String type;
		private String intro;
		private String title;
		private int applyto;
		private int level;
		private int clicks;
		private int stype;
		private long addtime;
		private long updatetime;
		private int status;
		private int appType;
		private boolean utanBaby;
		private boolean dayima;
		private boolean utanXinli;

		public void setId(int id) {
			this.id = id;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}

		public String getLink() {
			return link;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setApplyto(int applyto) {
			this.applyto = applyto;
		}

		public void setLevel(int level) {
			this.level = level;
		}

		public void setClicks(int clicks) {
			this.clicks = clicks;
		}

		public void setStype(int stype) {
			this.stype = stype;
		}

		public void setAddtime(long addtime) {
			this.addtime = addtime;
		}

		public void setUpdatetime(long updatetime) {
			this.updatetime = updatetime;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setAppType(int appType) {
			this.appType = appType;
		}

		public void setUtanBaby(boolean utanBaby) {
			this.utanBaby = utanBaby;
		}

		public void setDayima(boolean dayima) {
			this.dayima = dayima;
		}

		public void setUtanXinli(boolean utanXinli) {
			this.utanXinli = utanXinli;
		}
	}
}
