/*
 * Holds the fields of an app update check: version, title, content, two URLs, an int update flag,
 * a service phone number and a shop string. Values pass through the getters and setters unchanged.
 * The class only stores appIsUpdate and makes no update decision itself.
 */
package com.ixnefen.app.toutiao.model;

public class UpdateModel {
    /**
     * The version is kept as a string, so any version comparison is done outside this class.
     */
    private String appVersion;
    private String updateTitle;
    private String updateContent;
    /**
     * autoClickUrl and appUpdateUrl are plain strings and are not checked for format here.
     */
    private String autoClickUrl;
    private String appUpdateUrl;
    /**
     * Starts at 0 before a value is set.
     */
    private int appIsUpdate;//是否需要更新
    private String utanServiceTel;//客服电话
    private String udouShop;

    public String getUdouShop() {
        return udouShop;
    }

    public void setUdouShop(String udouShop) {
        this.udouShop = udouShop;
    }

    public int getAppIsUpdate() {
        return appIsUpdate;
    }

    public void setAppIsUpdate(int appIsUpdate) {
        this.appIsUpdate = appIsUpdate;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    public void setAppUpdateUrl(String appUpdateUrl) {
        this.appUpdateUrl = appUpdateUrl;
    }

    public String getUtanServiceTel() {
        return utanServiceTel;
    }

    public void setUtanServiceTel(String utanServiceTel) {
        this.utanServiceTel = utanServiceTel;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUpdateTitle() {
        return updateTitle;
    }

    public void setUpdateTitle(String updateTitle) {
        this.updateTitle = updateTitle;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getAutoClickUrl() {
        return autoClickUrl;
    }

    public void setAutoClickUrl(String autoClickUrl) {
        this.autoClickUrl = autoClickUrl;
    }
}
