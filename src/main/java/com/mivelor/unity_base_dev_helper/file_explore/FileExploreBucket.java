/*
 * Pairs a list of entries with the directory path they belong to. The element type is generic, and
 * both fields are plain settable properties that start out null until set.
 */
package com.mivelor.unity_base_dev_helper.file_explore;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

import java.util.List;

/**
 * 文件所在的文件夹***.
 */
public class FileExploreBucket<T> {

    private static final UtilsLog lg = UtilsLog.getLogger(FileExploreBucket.class.getSimpleName());

    /**包装的就是FileExploreInfo*/
    private List<T> fileExploreInfoList;

    /**
     * Path of the containing folder; nothing here checks that it matches the entries.
     */
    private String parentDir;

    public List<T> getFileExploreInfoList() {
        return fileExploreInfoList;
    }

    public void setFileExploreInfoList(List<T> fileExploreInfoList) {
        this.fileExploreInfoList = fileExploreInfoList;
    }

    public String getParentDir() {
        return parentDir;
    }

    public void setParentDir(String parentDir) {
        this.parentDir = parentDir;
    }
}
