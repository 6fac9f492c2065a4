package com.ixnefen.app.toutiao.model;

import java.util.List;

/**
 * 大V空间（user.getBigVInfo）
 */
public class BigVInfoModel {

    private User userInfo;
    private int isSubscribe;
    private int isAuthor;
    private ListBean list;
    private ShareInfoBean shareInfo;

    public User getUserInfo() {
        return userInfo;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public ListBean getList() {
        return list;
    }

    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    /**
     * 文章列表（分页）
     */
    public static class ListBean {
        private List<BigVArticleModel> list;
        private int isEnd;

        public List<BigVArticleModel> getList() {
            return list;
        }

        public int getIsEnd() {
            return isEnd;
        }
    }

    /**
     * 大V空间的分享信息
     */
    public static class ShareInfoBean {
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
