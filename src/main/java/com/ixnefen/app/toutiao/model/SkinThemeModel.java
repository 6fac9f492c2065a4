/*
 * Plain holder for three theme strings, named for the profile entry, the logo background and the
 * user-centre background. Each is null until set, and none is parsed or checked here.
 */
package com.ixnefen.app.toutiao.model;

public class SkinThemeModel {
    private String profileenter;
    private String logobackground;
    private String usercenterbackground;

    public String getProfileenter() {
        return profileenter;
    }

    public void setProfileenter(String profileenter) {
        this.profileenter = profileenter;
    }

    public String getLogobackground() {
        return logobackground;
    }

    public void setLogobackground(String logobackground) {
        this.logobackground = logobackground;
    }

    public String getUsercenterbackground() {
        return usercenterbackground;
    }

    public void setUsercenterbackground(String usercenterbackground) {
        this.usercenterbackground = usercenterbackground;
    }
}
