/*
 * Event carrying a play flag and the MusicPlayModel it applies to. Both are set in the constructor
 * and can be replaced later through the setters.
 */
package com.ixnefen.app.toutiao.eventbus;

import com.ixnefen.app.toutiao.model.MusicPlayModel;

public class MusicEvent {


    /**
     * 是否播放
     */
    private boolean isPlay;
    /**
     * 播放的音乐
     */
    private MusicPlayModel music;

    public MusicEvent(boolean isPlay, MusicPlayModel music) {
        this.isPlay = isPlay;
        this.music = music;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public MusicPlayModel getMusic() {
        return music;
    }

    public void setMusic(MusicPlayModel music) {
        this.music = music;
    }
}
