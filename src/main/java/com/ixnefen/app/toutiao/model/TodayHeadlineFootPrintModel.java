package com.ixnefen.app.toutiao.model;

import java.util.List;

/**
 * 足迹（todayHeadline.getfootPrint），按日期分组
 */
public class TodayHeadlineFootPrintModel {

    private String date;
    private List<FootList> list;

    public String getDate() {
        return date;
    }

    public List<FootList> getList() {
        return list;
    }

    /**
     * 一条足迹
     */
    public static class FootList {
        private String type;           // 1 喜欢 2 分享 3 评论
        private String uniquekey;
        private String title;
        private String picurl;         // 逗号分隔
        private String replyContent;
        private String issueRealName;
        private String issueTime;      // 秒
        private long updateTime;       // 分页
        // 客户端数据
        private String time;
        private boolean isShowDate;

        public String getType() {
            return type;
        }

        public String getUniquekey() {
            return uniquekey;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getIssueRealName() {
            return issueRealName;
        }

        public String getIssueTime() {
            return issueTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean getIsShowDate() {
            return isShowDate;
        }

        public void setIsShowDate(boolean isShowDate) {
            this.isShowDate = isShowDate;
        }
    }
}
