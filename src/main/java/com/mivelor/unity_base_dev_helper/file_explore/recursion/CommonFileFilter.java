/*
 * Accepts directories, plus files whose extension is in a list the subclass supplies, and can
 * reject any path nested deeper than a limit the subclass supplies. When this filter is given to
 * File.listFiles, accepting directories is what lets a recursive walk descend into them.
 */
package com.mivelor.unity_base_dev_helper.file_explore.recursion;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsString;
import com.mivelor.unity_base_dev_helper.dev_utils.java.file_io.UtilsFile;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public abstract class CommonFileFilter implements FileFilter {

    private static final UtilsLog lg =UtilsLog.getLogger(CommonFileFilter.class.getSimpleName()).setInVisiable();
    /**
     * Filled from getSupportSuffixs on the first non-directory check and reused afterwards;
     * entries must include the leading dot, such as ".txt".
     */
    private List<String> supportSuffixList;

    @Override
    public boolean accept(File pathname) {
        boolean isAccpet=false;
        String filePath = pathname.getPath();
        // Depth counts the parts left after splitting the path. With a "/" separator,
        // "/sdcard/a/b.txt" splits into "", "sdcard", "a" and "b.txt", which is four parts, so a
        // limit of 3 rejects it. Because this check runs before the directory test, it also cuts
        // off deep directories.
        if(getMaxCatalogDepth()>0 && filePath.split(UtilsFile.getFileSeparator()).length>getMaxCatalogDepth()){
            lg.e("超过目录深度："+filePath);
            return isAccpet;
        }

        boolean isDic = pathname.isDirectory();
        if(isDic){
            lg.e("文件是目录："+filePath);
            isAccpet=true;
            return true;
        }

        if(supportSuffixList==null){
            supportSuffixList=getSupportSuffixs();
        }
        // An empty or null suffix list, or a file with no extension, leaves the result false, so
        // such files are rejected.
        if (UtilsCollections.isCollectionNotEmpty(supportSuffixList)) {
            String curFileSuffix = UtilsFile.getPostFixByTotalName(UtilsFile.getTotalNameFromFilepath(filePath));
            if (!UtilsString.isEmpty(curFileSuffix)) {
                lg.e("文件包含后缀名："+filePath+",支持的后缀集合:",supportSuffixList);
                isAccpet=supportSuffixList.contains("."+ curFileSuffix);
            }
        }
        return isAccpet;
    }

    /**
     * 获取需要检索的文件后缀集合
     */
    public abstract List<String> getSupportSuffixs();


    /**
     * 获取需要检索的最大目录深度
     * 大于0时按目录深度限制检索，否则不限制
     */
    public abstract int getMaxCatalogDepth();
}
