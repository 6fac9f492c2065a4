/*
 * Callback that plays an animation for one given item.
 */
package com.sylalin.wight;

public interface CustomAnimation<Entry> {

    public void onAnimationPlay(Entry item);
}
