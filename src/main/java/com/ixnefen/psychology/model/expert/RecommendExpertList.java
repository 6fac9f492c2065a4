package com.ixnefen.psychology.model.expert;

import com.sylalin.data.Entry;
import com.sylalin.data.ListEntry;

/**
 * 推荐专家列表(zixun.getRecommentExpert / course.searchExpert)
 */
public class RecommendExpertList extends ListEntry {

	private static final long serialVersionUID = 1L;

	/** 专家 */
	public static class ExpertEntry extends Entry {

		private static final long serialVersionUID = 1L;
		private int userid;
		private String realName;
		private String avatar;
		private String intro;
		private String ceapLevelIntro;
		private boolean expert;
		private int sesseionId;
		private String ziXunTelphone;
		private int counselingNum;

		public int getUserid() {
			return userid;
		}

		public void setUserid(int userid) {
			this.userid = userid;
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

		public String getIntro() {
			return intro;
		}

		public void setIntro(String intro) {
			this.intro = intro;
		}

		public String getCeapLevelIntro() {
			return ceapLevelIntro;
		}

		public void setCeapLevelIntro(String ceapLevelIntro) {
			this.ceapLevelIntro = ceapLevelIntro;
		}

		public boolean isExpert() {
			return expert;
		}

		public void setExpert(boolean expert) {
			this.expert = expert;
		}

		public int getSesseionId() {
			return sesseionId;
		}

		public void setSesseionId(int sesseionId) {
			this.sesseionId = sesseionId;
		}

		public void setZiXunTelphone(String ziXunTelphone) {
			this.ziXunTelphone = ziXunTelphone;
		}

		public int getCounselingNum() {
			return counselingNum;
		}

		public void setCounselingNum(int counselingNum) {
			this.counselingNum = counselingNum;
		}
	}
}
