package com.ixnefen.app.sdk.utanphotopicker.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片压缩、保存
 */
public class ImageUtils {

    /** 缩放后的最长边 */
    private static final int MAX_SIZE = 1280;

    /**
     * 压缩保存到图片目录
     *
     * @return 保存的路径，失败时返回空串
     */
    public static String saveMyBitmap(Bitmap bitmap, Context context) {
        String path;
        try {
            path = File.createTempFile("photo", ".jpg", new File(FileUtils.getSDAccessPath(context))).getPath();
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }

    /**
     * 读取uri的图片，最长边缩到1280以内
     */
    public static Bitmap attachResizedImage(Activity activity, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveEditImage(Bitmap bitmap, String path) throws IOException {
        FileOutputStream out = new FileOutputStream(path);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }
}
