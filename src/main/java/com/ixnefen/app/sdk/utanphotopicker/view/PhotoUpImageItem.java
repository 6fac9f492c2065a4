package com.ixnefen.app.sdk.utanphotopicker.view;

/**
 * 相册中的一张图片
 */
public class PhotoUpImageItem {
    private String imagePath;

    public PhotoUpImageItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
