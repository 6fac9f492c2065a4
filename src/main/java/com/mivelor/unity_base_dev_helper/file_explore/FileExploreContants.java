/*
 * String constants for the file extensions the file explorer names: text, log, web page, audio and
 * video, images, documents, packages and archives. Each is written in lower case with its leading
 * dot. A dotless marker stands for files whose extension is unknown.
 */
package com.mivelor.unity_base_dev_helper.file_explore;

/**
 * 常量
 */
public class FileExploreContants {

    public static final String FILE_SUFFIX_UNKNOWN = "unknown";

    public static final String FILE_SUFFIX_HTML = ".html";
    public static final String FILE_SUFFIX_TXT = ".txt";
    public static final String FILE_SUFFIX_LOG = ".log";
    public static final String FILE_SUFFIX_MP3 = ".mp3";
    public static final String FILE_SUFFIX_MP4 = ".mp4";

    public static final String FILE_SUFFIX_PNG = ".png";
    public static final String FILE_SUFFIX_JPG = ".jpg";
    public static final String FILE_SUFFIX_GIF = ".gif";

    public static final String FILE_SUFFIX_DOC = ".doc";
    public static final String FILE_SUFFIX_APK = ".apk";
    public static final String FILE_SUFFIX_ZIP = ".zip";
}
