package com.ixnefen.app.sdk.utanshare;

/**
 * 分享内容
 */
public class ShareParams {
    private String title;
    private String content;
    /** 本地图片路径或网络图片地址 */
    private String pic;
    private String url;
    private int drawableId;
    /** 分享到哪里：com.sylalin.app.intent.action.share.weixin / weixin_friend / weibo */
    private String whichShare;
    /** 分享形式，见 WeixinShare.SHARE_MODE_* */
    private int mode;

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public String getWhichShare() {
        return whichShare;
    }

    public void setWhichShare(String whichShare) {
        this.whichShare = whichShare;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
