/*
 * Lets page JavaScript report the track that is playing: parseHeader fills one MusicPlayModel,
 * reused on every call, and hands it to the listener.
 */
package com.ixnefen.app.toutiao.utils.webview;

import android.webkit.JavascriptInterface;

import com.ixnefen.app.toutiao.model.MusicPlayModel;

/**
 * 解析H5包含Js的一些参数的Java类
 *
 */
public class MusicJavaScriptInterface {

    private MusicJavaScriptListner listner;
    private MusicPlayModel music;

    public MusicJavaScriptInterface(MusicJavaScriptListner listner) {
        this.listner = listner;
        music = new MusicPlayModel();
    }

    public interface MusicJavaScriptListner {
        void onResult(MusicPlayModel music);
    }

    @JavascriptInterface
    public void parseHeader(String title, String url, String currTime) {
        music.setTitle(title);
        music.setUrl(url);
        // currTime must be an integer string; otherwise parseInt throws and onResult is not
        // reached.
        music.setCurrentTime(Integer.parseInt(currTime));
        listner.onResult(music);
    }
}
