package com.ixnefen.app.sdk.utanphotopicker.event;

import android.net.Uri;

/**
 * 拍照完成：切回相册并选中这张照片
 */
public class ChangePhotoFragmentEvent {
    private Uri photoUri;

    public ChangePhotoFragmentEvent(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }
}
