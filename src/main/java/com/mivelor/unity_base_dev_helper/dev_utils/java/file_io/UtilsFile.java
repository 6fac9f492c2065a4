/*
 * Static helpers for file sizes, path strings and file contents. Every path query goes through
 * getStrByLastSeparator, which returns null for empty input or input without the separator, and
 * chained callers such as getParentDirFromFilePath pass that null on. mkFile creates missing
 * parent directories through mkDirThrowRecursion, and writeBytes2SdCard relies on mkFile when the
 * target does not exist yet. The stream helpers report failure as null or false instead of
 * throwing, and pass their streams to UtilsObject.releaseCloseable in finally blocks.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.java.file_io;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *     desc   : 文件工具类:提供文件操作的一些封装好的功能。
 * </pre>
 */
public class UtilsFile {


    /*********************************************************   日志配置   ***********************************************************/

    /**
     * 日志-Class
     */
    private final static UtilsLog lg = UtilsLog.getLogger(UtilsFile.class).setInVisiable();

    /*********************************************************   源码区域   ***********************************************************/

    /**
     * 转换存储量
     *
     * @param fileSize 工程文件的大小
     * @return 转化后的显示
     */
    public static String convertStorage(long fileSize) {
        // Picks the largest 1024-based unit the size reaches. GB always shows one decimal, KB and
        // MB drop the decimal above 100, and bytes are printed as an integer: 1536 gives "1.5 KB",
        // 153600 gives "150 KB" and 500 gives "500 B". String.format uses the default locale, so
        // the decimal mark can differ.
        String convertStorageStr;
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (fileSize >= gb) {
            convertStorageStr = String.format("%.1f GB", (float) fileSize / gb);
        } else if (fileSize >= mb) {
            float f = (float) fileSize / mb;
            convertStorageStr = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (fileSize >= kb) {
            float f = (float) fileSize / kb;
            convertStorageStr = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else {
            convertStorageStr = String.format("%d B", fileSize);
        }
        return convertStorageStr;
    }


    /**
     * 根据文件路径获取完整目录文件名
     * 比如,/storage/emulated/0/avatar.png
     * <p>
     * 返回 /storage/emulated/0
     *
     * 底层获取通过按照分割符区分字符串，然后截取获得
     *
     * @param filePath 文件路径
     * @return 完整目录
     */
    public static String getCompleteDirFromFilePath(String filePath) {
        lg.e("getCompleteDirFromFilePath:filePath is [" + filePath + "]");
        // Keeps the part before the last separator, so "/a.png" yields an empty string and a bare
        // name yields null.
        return getStrByLastSeparator(filePath,getFileSeparator(), true);
    }



    /**
     * 根据文件路径获取父目录名
     * 比如,/storage/emulated/0/avatar.png
     * <p>
     * 返回 0
     *
     * 底层获取通过按照分割符区分字符串，然后截取获得
     *
     * @param filePath 文件路径
     * @return 父目录
     */
    public static String getParentDirFromFilePath(String filePath) {
        lg.e("getParentDirFromFilePath:filePath is [" + filePath + "]");
        // Takes the last segment of the directory part. "/storage/emulated/0/avatar.png" becomes
        // "/storage/emulated/0" and then "0". "/a.png" becomes "" and then null, because
        // getStrByLastSeparator rejects empty input.
        return getStrByLastSeparator(getCompleteDirFromFilePath(filePath),getFileSeparator(), false);
    }


    /**
     * 根据文件路径获取完整文件名
     * 比如,/storage/emulated/0/avatar.png
     * <p>
     * 返回avatar.png
     *
     * 底层获取通过按照分割符区分字符串，然后截取获得
     *
     * @param filePath 文件路径
     * @return 文件名
     */
    public static String getTotalNameFromFilepath(String filePath) {
        lg.e("getTotalNameFromFilepath:filepath is [" + filePath + "]");
        // A path ending in the separator yields "", and a bare name with no separator yields null
        // rather than the name.
        return getStrByLastSeparator(filePath,getFileSeparator(), false);
    }




    /**
     * 根据完整文件名(totalName)得到文件名
     * avatar.png
     * <p>
     * 返回avatar
     *
     * 底层获取通过按照分割符区分字符串，然后截取获得
     *
     * @param fileTotalName 完整文件名(totalName)
     * @return 文件名称
     */
    public static String getFileNameByTotalName(String fileTotalName) {
        lg.e("getFileNameByTotalName:fileTotalName is [" + fileTotalName + "]");
        // Splits at the last dot, so "a.tar.gz" gives "a.tar" and a name without a dot gives null.
        return getStrByLastSeparator(fileTotalName,".", true);
    }


    /**
     * 根据完整文件名(totalName)得到后缀
     * avatar.png
     * <p>
     * 返回 png
     *
     * 底层获取通过按照分割符区分字符串，然后截取获得
     *
     * @param fileTotalName 完整文件名(totalName)
     * @return 后缀名
     */
    public static String getPostFixByTotalName(String fileTotalName) {
        lg.e("getPostFixByTotalName:fileTotalName is [" + fileTotalName + "]");
        return getStrByLastSeparator(fileTotalName,".", false);
    }


    /**
     * 通过指定的分割符，按照最后一次出现的位置分割字符串
     *
     * @param rawStr    原生字符串
     * @param separator 分隔符
     * @param front     是否取分隔符前面
     * @return 分割后的字符串
     */
    public static String getStrByLastSeparator(String rawStr, String separator, boolean front) {
        // Input rejected by UtilsString.isEmpty returns null without logging.
        if (!UtilsString.isEmpty(rawStr)) {
            if (rawStr.contains(separator)) {
                //表示存在分割线
                int sepIndex = rawStr.lastIndexOf(separator);
                if (sepIndex > -1 && sepIndex < rawStr.length()) {
                    // The back part starts one character past the match, which fits the
                    // one-character separators passed here. A separator at index 0 gives an empty
                    // front part, so ".bashrc" with front=true gives "".
                    return rawStr.substring(front ? 0 : sepIndex + 1, front ? sepIndex : rawStr.length());
                }
            } else {
                //字符串rawStr中不包含separator字符串
                lg.e("字符串[" + rawStr + "]不包含分割字符:" + separator);
            }
        }
        return null;
    }



    /*********************************************************    文件操作    ***********************************************************/


    /**
     * 创建文件
     * 1).fileTotalPath形式：C/Dir1/somefile
     * 2).如果文件已经存在，则不做处理。
     * 3).如果上级目录不存在，则新创建。
     *
     * @param fileTotalPath 文件路径
     * @return 是否新建了文件
     */
    public static boolean mkFile(String fileTotalPath) {
        // Returns true only when this call created the file. An existing path (file or directory),
        // or a path ending in the separator, returns false.
        boolean mkFileSuccess = false;
        File targetFile = new File(fileTotalPath);
        if (targetFile != null && targetFile.exists()) {
            lg.e("目标文件已存在,targetFilePath is " + fileTotalPath);
        } else {
            //判断如果是文件夹，则不建立
            if (fileTotalPath.endsWith(getFileSeparator())) {
                lg.e("文件类型不允许为目录,targetFilePath is " + fileTotalPath);
            } else {
                //文件夹不存在则独立创建
                if (targetFile.getParentFile() != null) {
                    // The result is ignored. If the parents still cannot be made, createNewFile
                    // throws an IOException, which is caught and leaves the result false.
                    mkDirThrowRecursion(targetFile.getParentFile());
                }
                try {
                    if (targetFile.createNewFile()) {
                        lg.e("创建文件成功,targetFilePath:" + targetFile.getAbsolutePath());
                        mkFileSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mkFileSuccess;
    }



    /**
     * 创建文件夹，上级目录不存在时递归创建
     *
     * @param fileTotalPath 目标文件夹
     * @return 目标文件夹是否新建成功
     */
    public static boolean mkDirThrowRecursion(File fileTotalPath) {
        //上级目录不存在时先递归创建上级目录
        lg.e("构造目录文件" + fileTotalPath.getAbsolutePath());
        // Recurses up to the highest missing ancestor and creates the directories on the way back
        // down. For /a/b/c with only /a present, /a/b is made first, then /a/b/c.
        if (fileTotalPath.getParentFile() != null && !fileTotalPath.getParentFile().exists()) {
            mkDirThrowRecursion(fileTotalPath.getParentFile());
        }
        // mkdir also returns false when the directory already exists, so false does not mean the
        // directory is absent.
        return fileTotalPath.mkdir();
    }

    /**
     * 删除文件
     *
     * @param fileTotalPath 文件路径
     * @return 目标是否为存在的文件
     */
    public static boolean deleteFile(String fileTotalPath) {
        boolean deleteSuccess = true;
        File deleteTargetFile = new File(fileTotalPath);
        // Directories and missing paths return false. The returned value is decided by this check
        // alone.
        if (deleteTargetFile != null && deleteTargetFile.exists() && deleteTargetFile.isFile()) {
            deleteTargetFile.delete();
            lg.e("删除文件成功，targetFilePath is " + fileTotalPath);
        } else {
            lg.e("删除文件失败，targetFilePath is " + fileTotalPath);
            deleteSuccess = false;
        }
        return deleteSuccess;
    }

    /**
     * 写入数据到文件中
     *
     * @param data           要写入的数据
     * @param targetFilePath 目标文件路径
     * @return 文件写入成功，返回写入的文件路径，失败则返回null
     */
    public static String writeBytes2SdCard(byte[] data, String targetFilePath) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = new File(targetFilePath);
        // An existing file is reused and its contents replaced, since FileOutputStream opens
        // without append. Otherwise mkFile must create the file, and if it cannot, null is
        // returned.
        if (isFileExist(file)||mkFile(targetFilePath)) {
            try {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(data);
                //判断用fos.close()还是bos.close()哪个更好呢？
            } catch (IOException e) {
                e.printStackTrace();
                targetFilePath = null;
            } finally {
                UtilsObject.releaseCloseable(fos, bos);
            }
        } else {
            lg.e("创建文件失败，写入失败");
            targetFilePath = null;
        }

        return targetFilePath;
    }





    /**
     * 将InputStream流写入到本地Target文件中
     *
     * @param inputStream 输入流
     * @param targetFile  目标文件路径
     * @return 是否写入成功
     */
    public static boolean writeInputStream2SdCard(InputStream inputStream, String targetFile) {
        lg.e("writeInputStream2SdCard " + inputStream.toString() + " to filePath :" + targetFile);
        // 定义文件输出流
        FileOutputStream fos = null;
        try {
            // 根据 filePath 创建 FileOutputStream
            fos = new FileOutputStream(targetFile);
            int buf = 0;
            // 从输入流中读取一字节，然后写入到文件中
            while ((buf = inputStream.read()) != -1) {
                fos.write(buf);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            UtilsObject.releaseCloseable(inputStream, fos);
        }
        return false;
    }



    /**
     * 通过文件的存储路径获取文件字节数组
     * @param filePath  存储路径
     * @return 文件的字节数组，文件不存在或读取失败时返回null
     */
    public static byte[] getBytesThrowFilePath(String filePath) {
        FileInputStream fis = null;
        ByteArrayOutputStream bos = null;
        File file = null;
        try {
            file = new File(filePath);
            // A directory passes exists(), but FileInputStream then throws FileNotFoundException,
            // which is an IOException, so null is returned.
            if (file != null && file.exists()) {
                fis = new FileInputStream(file);
                bos = new ByteArrayOutputStream(1000);
                byte fis_buffer[] = new byte[1000];
                int count = 0;
                // Copies only count bytes per chunk of up to 1000, so a short last read adds no
                // stale buffer data. An empty file gives a zero-length array.
                while ((count = fis.read(fis_buffer)) != -1) {
                    bos.write(fis_buffer, 0, count);
                }
                byte[] data = bos.toByteArray();
                return data;
            } else {
                lg.e("The file with filepath:" + filePath + " is not exist...");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            UtilsObject.releaseCloseable(fis, bos);
        }
        return null;
    }




    /**
     * 当前系统文件分割路径符
     *
     * @return 文件分割路径符
     */
    public static String getFileSeparator() {
        // This is "/" on Android and Unix-like systems. The path helpers above split only on this
        // value.
        return File.separator;
    }


    /**
     * 判断指定文件是否存在
     *
     * @param file 文件对象
     * @return 如果文件存在, {@code true}; 文件不存在, {@code false}.
     */
    public static boolean isFileExist(final File file) {
        // Also true for directories.
        return file != null && file.exists();
    }








}
