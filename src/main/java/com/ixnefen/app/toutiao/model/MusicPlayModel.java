package com.ixnefen.app.toutiao.model;

/**
 * 详情页音频信息（网页里的js回传）
 */
public class MusicPlayModel {

    private String title;
    private String url;
    private int currentTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }
}
