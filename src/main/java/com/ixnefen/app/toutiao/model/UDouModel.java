/*
 * Holds one change amount as a string that defaults to "0" rather than null.
 */
package com.ixnefen.app.toutiao.model;

public class UDouModel {

    private String udouChange = "0";

    public String getUdouChange() {
        return udouChange;
    }

    public void setUdouChange(String udouChange) {
        this.udouChange = udouChange;
    }
}
