package com.ixnefen.app.sdk.utanphotopicker.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.ixnefen.app.sdk.utanphotopicker.PhotoUpImageBucket;
import com.ixnefen.app.sdk.utanphotopicker.view.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 从MediaStore读取全部图片并按相册(目录)分组，完成后在主线程回调GetAlbumList
 */
public class PhotoUpAlbumHelper extends AsyncTask<Boolean, Void, List<PhotoUpImageBucket>> {

    private ContentResolver contentResolver;
    private GetAlbumList getAlbumList;

    private PhotoUpAlbumHelper() {
    }

    /**
     * AsyncTask只能执行一次，每次取新的实例
     */
    public static PhotoUpAlbumHelper getHelper() {
        return new PhotoUpAlbumHelper();
    }

    public void init(Context context) {
        contentResolver = context.getContentResolver();
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    @Override
    protected List<PhotoUpImageBucket> doInBackground(Boolean... refresh) {
        Map<String, PhotoUpImageBucket> buckets = new LinkedHashMap<String, PhotoUpImageBucket>();
        String[] columns = {MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA};
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String bucketId = cursor.getString(0);
                PhotoUpImageBucket bucket = buckets.get(bucketId);
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket(cursor.getString(1));
                    buckets.put(bucketId, bucket);
                }
                bucket.getImageList().add(new PhotoUpImageItem(cursor.getString(2)));
            }
            cursor.close();
        }
        return new ArrayList<PhotoUpImageBucket>(buckets.values());
    }

    @Override
    protected void onPostExecute(List<PhotoUpImageBucket> list) {
        if (getAlbumList != null) {
            getAlbumList.getAlbumList(list);
        }
    }

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> list);
    }
}
