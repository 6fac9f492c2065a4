package com.ixnefen.common.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * SD卡是否挂载
     */
    public static boolean checkSaveLocationExists() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean checkFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 在dir下创建文件name；name为""时只创建目录dir
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (name == null || name.length() == 0) {
            return folder;
        }
        File file = new File(folder, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 生成唯一的图片文件名
     */
    public static String getFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".jpg";
    }

    /**
     * SD卡剩余空间（字节）
     */
    public static long getFreeDiskSpace() {
        if (!checkSaveLocationExists()) {
            return 0;
        }
        return Environment.getExternalStorageDirectory().getUsableSpace();
    }
}
