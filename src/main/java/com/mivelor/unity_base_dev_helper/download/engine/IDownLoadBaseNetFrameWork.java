/*
 * Defines the download engine contract: set a source URL (chainable), attach a state listener,
 * start a task that saves to a local path, and stop listening for state afterwards.
 */
package com.mivelor.unity_base_dev_helper.download.engine;

import com.mivelor.unity_base_dev_helper.download.listener.DownLoadStateListener;

public interface IDownLoadBaseNetFrameWork {

    /**
     * 设置下载地址
     * @param downLoadUrl
     * @return
     */
    IDownLoadBaseNetFrameWork setDownloadNetUrl(String downLoadUrl);

    /**
     * 启动下载
     * @param localFileAddress 保存文件url
     */
    void bootUpDownLoadTask(String localFileAddress);

    /**设置下载监听*/
    void setDownLoadStateListener(DownLoadStateListener downLoadStateListener);

    /**销毁下载监听器*/
    void destoryDownLoadStateListener();
}
