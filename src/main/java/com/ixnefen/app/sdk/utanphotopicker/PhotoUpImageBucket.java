package com.ixnefen.app.sdk.utanphotopicker;

import com.ixnefen.app.sdk.utanphotopicker.view.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个相册(目录)及其中的图片
 */
public class PhotoUpImageBucket {
    private String bucketName;
    private List<PhotoUpImageItem> imageList = new ArrayList<PhotoUpImageItem>();

    public PhotoUpImageBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }
}
