package com.ixnefen.common.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具类
 */
public class ImageUtil {

    /**
     * 从文件中取缩略图（微信分享用）
     *
     * @param path   图片路径
     * @param height 目标高
     * @param width  目标宽
     * @param crop   true 填满后居中裁剪；false 等比缩放到目标框内
     */
    public static Bitmap extractThumbNail(String path, int height, int width, boolean crop) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        double beY = options.outHeight * 1.0 / height;
        double beX = options.outWidth * 1.0 / width;
        options.inSampleSize = Math.max(1, (int) (crop ? Math.min(beX, beY) : Math.max(beX, beY)));

        int newHeight = height;
        int newWidth = width;
        if (crop == (beY > beX)) {
            newHeight = (int) (newWidth * 1.0 * options.outHeight / options.outWidth);
        } else {
            newWidth = (int) (newHeight * 1.0 * options.outWidth / options.outHeight);
        }

        options.inJustDecodeBounds = false;
        Bitmap bm = BitmapFactory.decodeFile(path, options);
        if (bm == null) {
            return null;
        }
        Bitmap scale = Bitmap.createScaledBitmap(bm, Math.max(1, newWidth), Math.max(1, newHeight), true);
        if (scale != bm) {
            bm.recycle();
            bm = scale;
        }
        if (crop) {
            Bitmap cropped = Bitmap.createBitmap(bm, Math.max(0, (bm.getWidth() - width) >> 1),
                    Math.max(0, (bm.getHeight() - height) >> 1), Math.min(width, bm.getWidth()),
                    Math.min(height, bm.getHeight()));
            if (cropped != bm) {
                bm.recycle();
                bm = cropped;
            }
        }
        return bm;
    }

    /**
     * 圆角图片
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(new RectF(rect), roundPx, roundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * 把图片缩放成 w x h 并保存到 savePath
     *
     * @return 缩放后的图片，保存失败返回null
     */
    public static Bitmap resizeImage(Bitmap bitmap, int w, int h, String savePath) {
        if (bitmap == null) {
            return null;
        }
        Bitmap resized = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (!saveBitmap(resized, savePath)) {
            return null;
        }
        return resized;
    }

    /**
     * 把裁剪返回的图片（extra "data"）保存到path
     *
     * @return "1" 成功，"0" 失败
     */
    public static String saveImageToSD(Intent picdata, String path) {
        Bundle extras = picdata.getExtras();
        Bitmap photo = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (photo == null) {
            return "0";
        }
        return saveBitmap(photo, path) ? "1" : "0";
    }

    private static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
