/*
 * Carries the result of a like action: headline and user ids as longs, plus an int change amount
 * and an int new state.
 */
package com.ixnefen.app.toutiao.model;

/**
 * 点赞
 */
public class ZanModel {
    private long headlineId;
    private long userid;
    /**
     * An int here, while UDouModel keeps its own udouChange as a string defaulting to "0".
     */
    private int udouChange;
    /**
     * Starts at 0; the meaning of its values is not defined in this class.
     */
    private int newState;

    public int getNewState() {
        return newState;
    }

    public void setNewState(int newState) {
        this.newState = newState;
    }

    public int getUdouChange() {
        return udouChange;
    }

    public void setUdouChange(int udouChange) {
        this.udouChange = udouChange;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public long getHeadlineId() {
        return headlineId;
    }

    public void setHeadlineId(long headlineId) {
        this.headlineId = headlineId;
    }
}
