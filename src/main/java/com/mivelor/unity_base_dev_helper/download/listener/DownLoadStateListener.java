/*
 * Callbacks a download engine uses to report its stages: preparation while the total size is
 * unknown, byte progress, then completion or failure.
 */
package com.mivelor.unity_base_dev_helper.download.listener;

public interface DownLoadStateListener {

    /**
     * 准备下载文件准备阶段
     */
    void onDownloadPrepare();

    /**
     * 文件下载对外提供下载进度
     *
     * @param alreadyDownLoadSize
     * @param fileAllSize
     */
    void onProgress(long alreadyDownLoadSize, long fileAllSize);

    /**
     * 文件下载完成
     */
    void onDownloadComplish();

    /**
     * 文件下载失败
     */
    void onDownloadFailed();
}
