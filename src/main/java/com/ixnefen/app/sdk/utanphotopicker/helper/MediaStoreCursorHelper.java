package com.ixnefen.app.sdk.utanphotopicker.helper;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.ixnefen.app.sdk.utanphotopicker.utils.UtanPhotos;

/**
 * MediaStore 图片游标的转换
 */
public class MediaStoreCursorHelper {

    public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static UtanPhotos photosCursor02ToSelection(Uri contentUri, Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        return new UtanPhotos(Uri.withAppendedPath(contentUri, String.valueOf(id)));
    }
}
