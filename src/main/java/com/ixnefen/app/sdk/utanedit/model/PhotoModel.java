/*
 * Data for one tile of the photo grid: the local path, type 0 for a photo or 1 for an add tile,
 * the upload state, and a network path that defaults to "".
 */
package com.ixnefen.app.sdk.utanedit.model;

public class PhotoModel {
    private String photoPath = "";
    private int type = 0;
    /**
     * Set by PhotoRecyclerViewAdapter.setIcon to 1 after success or 2 after failure.
     */
    private int state = 0;
    private String photoNetPath = "";

    public PhotoModel(String photoPath, int type, int state) {
        this.photoPath = photoPath;
        this.type = type;
        this.state = state;
    }


    public String getPhotoNetPath() {
        return photoNetPath;
    }

    public void setPhotoNetPath(String photoNetPath) {
        this.photoNetPath = photoNetPath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


}
