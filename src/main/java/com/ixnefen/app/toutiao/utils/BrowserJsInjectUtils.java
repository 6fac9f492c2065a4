package com.ixnefen.app.toutiao.utils;

/**
 * 网页里注入的js
 */
public class BrowserJsInjectUtils {

    /**
     * 让网页里的视频显示控制栏（全屏按钮经 WebChromeClient.onShowCustomView 全屏）
     */
    public static String fullScreenByJs(String url) {
        return "javascript:(function(){var videos=document.getElementsByTagName('video');"
                + "for(var i=0;i<videos.length;i++){videos[i].setAttribute('controls','controls');}})()";
    }
}
