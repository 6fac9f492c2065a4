/*
 * Walks a directory tree depth-first and records the absolute path, modification time and size of
 * every regular file it reaches. refreshFileDetailsIndo resets the result list and then calls
 * searchFileOnRecursion on the start path. That method recurses only into the children that the
 * given FileFilter accepts.
 */
package com.mivelor.unity_base_dev_helper.file_explore.recursion;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.file_io.UtilsFile;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class FileExploreHelperBaseRecursion {

    public final static UtilsLog lg=UtilsLog.getLogger(FileExploreHelperBaseRecursion.class).setInVisiable();
    private List<FileExploreInfoBaseRecursion> fileDetailInfos=new ArrayList<>();

    /**
     * api，单文件夹递归，拿到所有文件的detail信息
     */
    public List<FileExploreInfoBaseRecursion> refreshFileDetailsIndo(String targetPath, FileFilter fileFilter){
        File targetFile=new File(targetPath);
        // A fresh list on each call keeps earlier searches out of the result; the list returned is
        // the one the recursion filled.
        fileDetailInfos=new ArrayList<>();
        searchFileOnRecursion(targetFile,fileFilter);
        return fileDetailInfos;
    }

    /**
     * 递归操作
     */
    private void searchFileOnRecursion(File targetFile, FileFilter fileFilter) {
        // A missing or hidden entry stops the walk at that node, so the contents of a hidden
        // directory are never visited.
        boolean isTar= UtilsFile.isFileExist(targetFile);
        if(!isTar){
            return;
        }
        boolean isHide = targetFile.isHidden();
        if(isHide){
            return;
        }

        boolean isFile=targetFile.isFile();
        // The filter only applies to the children listed below, so a start path that is itself a
        // file is recorded whatever the filter says.
        if(isFile){
            lg.e("搜索到文件："+targetFile.getPath());
            FileExploreInfoBaseRecursion fileDetailInfo=new FileExploreInfoBaseRecursion(targetFile.getAbsolutePath(),targetFile.lastModified(),targetFile.length());
            fileDetailInfos.add(fileDetailInfo);
        }else{
            boolean isDir=targetFile.isDirectory();
            if(isDir){
                // listFiles returns null when the directory cannot be read, and that case is
                // skipped; a null filter lets every child through.
                File[] subFiles = targetFile.listFiles(fileFilter);
                if(subFiles!=null){
                    for(File item:subFiles){
                        searchFileOnRecursion(item, fileFilter);
                    }
                }
            }
        }
    }


}
