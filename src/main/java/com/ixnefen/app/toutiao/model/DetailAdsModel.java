package com.ixnefen.app.toutiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 详情页广告与相关新闻（adv.getDetailRecom）
 */
public class DetailAdsModel {

    private List<TextOrImageAds> imageTextList;
    private List<TextList> textList;

    public List<TextOrImageAds> getImageTextList() {
        return imageTextList;
    }

    public List<TextList> getTextList() {
        return textList;
    }

    /**
     * 图文广告
     */
    public static class TextOrImageAds implements Serializable {
        private int id;
        private String title;
        private String picurl;
        private int linkType;      // 1 链接 2 文章
        private String linkVal;
        // 客户端数据
        private int adType;
        private boolean showLine;
        private boolean showTrip;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicurl() {
            return picurl;
        }

        public int getLinkType() {
            return linkType;
        }

        public String getLinkVal() {
            return linkVal;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public boolean isShowLine() {
            return showLine;
        }

        public void setShowLine(boolean showLine) {
            this.showLine = showLine;
        }

        public boolean isShowTrip() {
            return showTrip;
        }
    }

    /**
     * 相关新闻（id 为文章的 uniquekey）
     */
    public static class TextList implements Serializable {
        private String id;
        private String title;
        // 客户端数据
        private int adType;
        private boolean showTrip;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setShowTrip(boolean showTrip) {
            this.showTrip = showTrip;
        }
    }
}
