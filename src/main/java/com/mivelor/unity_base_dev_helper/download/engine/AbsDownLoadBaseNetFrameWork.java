/*
 * Holds the state that download engines share: the Android context, the source URL and the state
 * listener. Starting a task and tearing down listening are left to subclasses. setDownloadNetUrl
 * returns the engine so it can be chained before bootUpDownLoadTask. It must come first, because
 * the system-download subclass reads downloadNetUrl when the task is enqueued.
 */
package com.mivelor.unity_base_dev_helper.download.engine;

import android.content.Context;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.download.listener.DownLoadStateListener;

public abstract class AbsDownLoadBaseNetFrameWork implements IDownLoadBaseNetFrameWork{

    private static final UtilsLog lg = UtilsLog.getLogger(AbsDownLoadBaseNetFrameWork.class.getSimpleName()) ;
    protected Context context;
    protected String downloadNetUrl;

    protected DownLoadStateListener downLoadStateListener;

    public AbsDownLoadBaseNetFrameWork(Context context) {
        this.context = context;
    }

    @Override
    public IDownLoadBaseNetFrameWork setDownloadNetUrl(String downloadNetUrl) {
        this.downloadNetUrl = downloadNetUrl;
        lg.e("文件下载地址：" + downloadNetUrl);
        return this;
    }

    @Override
    public void setDownLoadStateListener(DownLoadStateListener downLoadStateListener) {
        this.downLoadStateListener = downLoadStateListener;
    }
}
