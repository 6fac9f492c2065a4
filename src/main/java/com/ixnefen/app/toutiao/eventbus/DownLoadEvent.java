/*
 * Wraps one MusicPlayModel for posting as a download event; the model can be swapped through the
 * setter, and the getter returns the same reference.
 */
package com.ixnefen.app.toutiao.eventbus;

import com.ixnefen.app.toutiao.model.MusicPlayModel;

public class DownLoadEvent {
    private MusicPlayModel music;

    public DownLoadEvent(MusicPlayModel music) {
        this.music = music;
    }

    public MusicPlayModel getMusic() {
        return music;
    }

    public void setMusic(MusicPlayModel music) {
        this.music = music;
    }
}
