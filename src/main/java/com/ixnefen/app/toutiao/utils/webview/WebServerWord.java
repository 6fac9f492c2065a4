package com.ixnefen.app.toutiao.utils.webview;

/**
 * 网页里解析出的分享内容
 */
public class WebServerWord {

    private boolean isShareFromWeb;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String sharePic;

    public boolean isShareFromWeb() {
        return isShareFromWeb;
    }

    public void setIsShareFromWeb(boolean isShareFromWeb) {
        this.isShareFromWeb = isShareFromWeb;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }
}
