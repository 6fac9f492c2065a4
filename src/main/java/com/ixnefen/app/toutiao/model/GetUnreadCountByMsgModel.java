/*
 * Holds three unread counts, interactive, notice and all, as ints that start at 0. The setters
 * take each count separately, so nothing here keeps all equal to the sum of the other two.
 */
package com.ixnefen.app.toutiao.model;

public class GetUnreadCountByMsgModel {

    private int interactive;
    private int notice;
    private int all;

    public int getInteractive() {
        return interactive;
    }

    public void setInteractive(int interactive) {
        this.interactive = interactive;
    }

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }
}
