/*
 * Gives every download callback an empty body, so callers can subclass it and override only the
 * stages they need instead of implementing the whole interface.
 */
package com.mivelor.unity_base_dev_helper.download.listener;

public class SimpleDownLoadStateListener implements DownLoadStateListener {

    /**
     * 准备下载文件准备阶段
     */
    @Override
    public void onDownloadPrepare() {

    }

    /**
     * 文件下载对外提供下载进度
     *
     * @param alreadyDownLoadSize
     * @param fileAllSize
     */
    @Override
    public void onProgress(long alreadyDownLoadSize, long fileAllSize) {

    }

    /**
     * 文件下载完成
     */
    @Override
    public void onDownloadComplish() {

    }

    /**
     * 文件下载失败
     */
    @Override
    public void onDownloadFailed() {

    }
}
