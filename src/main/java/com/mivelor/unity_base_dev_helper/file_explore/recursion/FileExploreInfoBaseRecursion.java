package com.mivelor.unity_base_dev_helper.file_explore.recursion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 递归搜索得到的文件信息
 */
public class FileExploreInfoBaseRecursion implements Parcelable {
    private String filePath;
    private long lastModified;
    private long fileSize;

    public FileExploreInfoBaseRecursion(String filePath, long lastModified, long fileSize) {
        this.filePath = filePath;
        this.lastModified = lastModified;
        this.fileSize = fileSize;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
        dest.writeLong(lastModified);
        dest.writeLong(fileSize);
    }

    public static final Creator<FileExploreInfoBaseRecursion> CREATOR = new Creator<FileExploreInfoBaseRecursion>() {
        @Override
        public FileExploreInfoBaseRecursion createFromParcel(Parcel source) {
            return new FileExploreInfoBaseRecursion(source.readString(), source.readLong(), source.readLong());
        }

        @Override
        public FileExploreInfoBaseRecursion[] newArray(int size) {
            return new FileExploreInfoBaseRecursion[size];
        }
    };
}
