package com.ixnefen.app.sdk.utanphotopicker.utils;

import android.net.Uri;

import com.sylalin.data.Entry;

/**
 * 一张图片(按uri比较)
 */
public class UtanPhotos extends Entry {

    private static final long serialVersionUID = 1L;
    private final String originalPhotoUri;

    public UtanPhotos(Uri originalPhotoUri) {
        this.originalPhotoUri = originalPhotoUri.toString();
    }

    public Uri getOriginalPhotoUri() {
        return Uri.parse(originalPhotoUri);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UtanPhotos && originalPhotoUri.equals(((UtanPhotos) o).originalPhotoUri);
    }

    @Override
    public int hashCode() {
        return originalPhotoUri.hashCode();
    }
}
