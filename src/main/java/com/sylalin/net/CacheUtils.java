package com.sylalin.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * get data from cache
 * 
 */
public class CacheUtils {

    /**
     * insert  data to cache table, or update the row if the url is already there
     * 
     * @param context
     * @param url
     * @param fileName
     * @param lastaccesstime
     * @param postdata
     */
    public static void insert(Context context, String url, String fileName, String lastaccesstime, String postdata) {
        // Empty arguments are left out of the values, so updating an existing row keeps its stored
        // value for those columns instead of clearing them.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(fileName)) {
            values.put("filename", fileName);
        }
        if (!TextUtils.isEmpty(lastaccesstime)) {
            values.put("lastaccesstime", lastaccesstime);
        }
        if (!TextUtils.isEmpty(postdata)) {
            values.put("postdata", postdata);
        }
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        // The existence check uses the url only and ignores postdata, so inserting the same url
        // with other postdata overwrites every row for that url.
        if (queryImageByUrl(context, url)) {
            ich.getWritableDatabase().update("utanxinliCache", values, "url=?", new String[] { url });
        } else {
            // Passing "url" as the null column hack lets SQLite still insert a row when every
            // argument was empty and the values are empty.
            ich.getWritableDatabase().insert("utanxinliCache", "url", values);
        }
    }

    /**
     * delete a row from cache table
     * 
     * @param context
     * @param url
     * @param postdata
     */
    public static void delete(Context context, String url, String postdata) {
        if (!TextUtils.isEmpty(url)) {
            ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
            String request = null;
            String[] selectionArgs = null;
            // Without postdata the match is by url alone, so this deletes every row with that url
            // whatever postdata it holds.
            if (TextUtils.isEmpty(postdata)) {
                request = "url=?";
                selectionArgs = new String[] { url };
            } else {
                request = "url=? and postdata=?";
                selectionArgs = new String[] { url, postdata };
            }
            ich.getWritableDatabase().delete("utanxinliCache", request, selectionArgs);
        }
    }

    /**
     * update a row
     * 
     * @param context
     * @param lastaccesstime
     * @param url
     * @param postdata
     */
    public static void update(Context context, String lastaccesstime, String url, String postdata) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(lastaccesstime)) {
            values.put("lastaccesstime", lastaccesstime);
        }
        if (!TextUtils.isEmpty(url)) {
            values.put("url", url);
        }
        if (!TextUtils.isEmpty(postdata)) {
            values.put("postdata", postdata);
        }
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        // Only rows whose url equals the argument change, and empty fields leave their columns as
        // they are.
        ich.getWritableDatabase().update("utanxinliCache", values, "url=?", new String[] { url });
    }

    /**
     * query data from cache table
     * 
     * @param context
     * @param url
     * @param postdata
     * @return the cursor, or null if url is empty
     */
    public static Cursor query(Context context, String url, String postdata) {
        Cursor cursor = null;
        if (!TextUtils.isEmpty(url)) {
            ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
            String request = null;
            String[] selectionArgs = null;
            if (TextUtils.isEmpty(postdata)) {
                request = "url=?";
                selectionArgs = new String[] { url };
            }else {
                request = "url=? and postdata=?";
                selectionArgs = new String[] { url, postdata };
            }
            // The caller owns this cursor and must close it.
            cursor = ich.getReadableDatabase().query("utanxinliCache", null, request, selectionArgs, null, null, null);
        }
            return cursor;
    }

    /**
     * make sure whether there is one
     * 
     * @param context
     * @param url
     * @return true There is one false there isn't one
     */
    private static boolean queryImageByUrl(Context context, String url) {
        boolean isHave = false;
        if (TextUtils.isEmpty(url)) {
            return isHave;
        }
        ImageCacheHelper ich = ImageCacheHelper.getInstance(context, "cache.db");
        Cursor cursor = ich.getReadableDatabase().query("utanxinliCache", null, "url=?", new String[] { url }, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    isHave = true;
                }
            }
            // Closed here because only the yes or no answer leaves this method.
            cursor.close();
        }
        return isHave;
    }

}
