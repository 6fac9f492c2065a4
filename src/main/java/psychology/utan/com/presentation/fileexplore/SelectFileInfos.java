/*
 * Accumulates the files picked in the explorer, keeping all of them in order and the most recent
 * one separately. FileExploreActivity adds each pick and checks isNotEmpty to decide when to
 * return.
 */
package psychology.utan.com.presentation.fileexplore;

import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCollections;
import com.mivelor.unity_base_dev_helper.file_explore.recursion.FileExploreInfoBaseRecursion;

import java.util.ArrayList;
import java.util.List;

public class SelectFileInfos {

    public SelectFileInfos() {
        fileLists = new ArrayList<FileExploreInfoBaseRecursion>();
    }

    FileExploreInfoBaseRecursion singleFile;
    List<FileExploreInfoBaseRecursion> fileLists;


    /**
     * No duplicate check: adding the same entity twice stores it twice and counts toward
     * isCollection.
     */
    public SelectFileInfos addFilePath(FileExploreInfoBaseRecursion entity) {
        fileLists.add(entity);
        singleFile = entity;
        return this;
    }

    /**
     * True only with two or more entries; one entry counts as a single file.
     */
    public boolean isCollection() {
        return fileLists.size() > 1;
    }

    public boolean isNotEmpty() {
        return UtilsCollections.isCollectionNotEmpty(fileLists);
    }

    public FileExploreInfoBaseRecursion getSingleFile() {
        return singleFile;
    }

    /**
     * Returns the internal list itself, so changes by the caller alter this holder.
     */
    public List<FileExploreInfoBaseRecursion> getFileLists() {
        return fileLists;
    }
}
