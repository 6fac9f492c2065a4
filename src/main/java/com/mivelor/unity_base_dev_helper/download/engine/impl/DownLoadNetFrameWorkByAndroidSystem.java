/*
 * Runs one download through the Android system DownloadManager and reports its state to a
 * DownLoadStateListener on the thread of the supplied Handler. bootUpDownLoadTask enqueues the
 * request, keeps its id, and registers a completion broadcast receiver and a content observer on
 * the downloads provider. Either signal calls searchDownLoadStateByCursor, which queries the row
 * for that id and dispatches prepare, progress, completion or failure. On success or failure it
 * unregisters both through destoryDownLoadStateListener. A shared registration flag makes that
 * teardown run once and silences later state queries.
 */
package com.mivelor.unity_base_dev_helper.download.engine.impl;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsCursor;
import com.mivelor.unity_base_dev_helper.dev_utils.java.UtilsObject;
import com.mivelor.unity_base_dev_helper.download.engine.AbsDownLoadBaseNetFrameWork;

import java.io.File;

@SuppressWarnings("AliDeprecation")
public class DownLoadNetFrameWorkByAndroidSystem extends AbsDownLoadBaseNetFrameWork {

    private static final UtilsLog lg = UtilsLog.getLogger(DownLoadNetFrameWorkByAndroidSystem.class).setInVisiable();

    private DownloadManager downloadManager;

    /**
     * Downloads provider URI, observed with descendants enabled, so a change to any row under it
     * wakes a state query.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");
    private DownLoadStateChangeObserver downLoadStateChangeObserver;
    /**
     * True from registration in bootUpDownLoadTask until teardown. While it is false, state
     * queries dispatch nothing, and teardown skips unregistering, which for the receiver would
     * otherwise throw.
     */
    private boolean isDownLoadStateListenerRegister = false;

    /**
     * Every listener callback is posted here, so listener code runs on this handler's looper
     * rather than on the thread that noticed the change.
     */
    private Handler looperHandler;

    /**
     * Reused for every lookup; its id filter is reset to downLoadId each time.
     */
    private DownloadManager.Query filterQuery;

    public DownLoadNetFrameWorkByAndroidSystem(Context context, Handler looperHandler) {
        super(context);
        this.looperHandler = looperHandler;
        filterQuery = new DownloadManager.Query();
        // Acts only on completion broadcasts carrying this engine's id. -1 is both the extra's
        // default and the unset id, so it is excluded explicitly.
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                lg.e("onReceive-referenceId:" + referenceId);
                if (referenceId != -1 && downLoadId == referenceId) {
                    searchDownLoadStateByCursor();
                }
            }
        };
    }


    private BroadcastReceiver broadcastReceiver;
    /**
     * Id returned by enqueue; it stays -1 until a task is started.
     */
    private long downLoadId = -1;

    @Override
    public void bootUpDownLoadTask(String localFileAddress) {
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadNetUrl));
        /*设置保存该文件地址*/
        File dowloadedFile = new File(localFileAddress);
        lg.e("[bootUpDownLoadTask]本地存储的文件地址：" + dowloadedFile.getAbsolutePath());
        // The local path becomes a file URI destination, so the download manager writes directly
        // to that path.
        request.setDestinationUri(Uri.fromFile(dowloadedFile));
        /*设置下载任务*/
        downLoadId = downloadManager.enqueue(request);
        lg.e("下载标识ID:" + downLoadId);

        // Registration comes after enqueue, so downLoadId is already set when the first event
        // arrives.
        context.registerReceiver(broadcastReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // With a null handler, onChange is delivered on a binder thread, which is why callbacks
        // hop through looperHandler.
        downLoadStateChangeObserver = new DownLoadStateChangeObserver(null);
        context.getContentResolver().registerContentObserver(CONTENT_URI, true, downLoadStateChangeObserver);
        isDownLoadStateListenerRegister = true;
    }

    /**
     * Any change under the downloads URI, not only this task's row, triggers a full state query
     * for downLoadId.
     */
    private class DownLoadStateChangeObserver extends ContentObserver {

        public DownLoadStateChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            lg.e("DownLoadStateChangeObserver:onChange");
            super.onChange(selfChange);
            searchDownLoadStateByCursor();
        }
    }

    /**
     * Looks up the row for downLoadId and maps its status to one listener callback. Missing
     * columns fall back to the given defaults, 0 for the status and reason and -1 for the sizes.
     */
    private void searchDownLoadStateByCursor() {
        filterQuery.setFilterById(downLoadId);
        Cursor cursor = downloadManager.query(filterQuery);
        // No dispatch once listening is torn down, so late observer calls after success or failure
        // add no duplicate callbacks. An empty cursor, as when the row was removed, also yields
        // nothing.
        if (isDownLoadStateListenerRegister && cursor.moveToFirst()) {
            int downLoadStatus = UtilsCursor.getIntValue(cursor, DownloadManager.COLUMN_STATUS, 0);
            //状态所对应的文字说明

            int columnReason = UtilsCursor.getIntValue(cursor, DownloadManager.COLUMN_REASON, 0);
            //下载文件的总大小
            final long fileSize = UtilsCursor.getLongValue(cursor, DownloadManager.COLUMN_TOTAL_SIZE_BYTES, -1);
            //已经下载文件大小
            final long bytesDl = UtilsCursor.getLongValue(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, -1);

            Object title = UtilsCursor.getStringValue(cursor, DownloadManager.COLUMN_TITLE, null);

            String localFilename = UtilsCursor.getStringValue(cursor, DownloadManager.COLUMN_LOCAL_FILENAME, null);
            final String fileUrl = UtilsCursor.getStringValue(cursor, DownloadManager.COLUMN_LOCAL_URI, null);
            switch (downLoadStatus) {
                case DownloadManager.STATUS_PAUSED:
                    lg.e("STATUS_PAUSED");
                    break;
                case DownloadManager.STATUS_PENDING:
                    lg.e("STATUS_PENDING");
                    break;
                // An unknown total size of -1 is reported as the prepare stage. For example, 512
                // bytes of -1 gives onDownloadPrepare, while 512 of 2048 gives onProgress(512,
                // 2048).
                case DownloadManager.STATUS_RUNNING:
                    //下载中
                    //显示下载进度
                    looperHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            lg.e("searchDownLoadStateByCursor with DownLoadProgress：" + bytesDl + "/" + fileSize);
                            if (downLoadStateListener != null) {
                                if (fileSize >= 0) {
                                    downLoadStateListener.onProgress(bytesDl, fileSize);
                                } else {
                                    //准备下载文件准备阶段
                                    downLoadStateListener.onDownloadPrepare();
                                }
                            }
                        }
                    });
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    lg.e("下载成功,本地文件存储地址：" + fileUrl);
                    //下载成功
                    //移除下载状态监听器，销毁监听器
                    destoryDownLoadStateListener();
                    // Teardown runs before the post, so further changes are ignored. The listener
                    // field itself stays set, so the posted completion still reaches it.
                    looperHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downLoadStateListener != null) {
                                downLoadStateListener.onDownloadComplish();
                            }
                        }
                    });

                    break;
                case DownloadManager.STATUS_FAILED:
                    lg.e("下载失败");
                    //移除下载状态监听器，销毁监听器
                    destoryDownLoadStateListener();
                    // Same order as success: stop listening first, then report the failure on the
                    // handler's thread.
                    looperHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (downLoadStateListener != null) {
                                downLoadStateListener.onDownloadFailed();
                            }
                        }
                    });
                    //下载失败
                    break;
                default:
                    lg.e("downLoadStatus:Default---" + downLoadStatus);
                    break;
            }
        }
        // Closed whether or not a row was dispatched.
        UtilsObject.releaseCloseable(cursor);
    }

    @Override
    public synchronized void destoryDownLoadStateListener() {
        if (isDownLoadStateListenerRegister) {
            lg.e("销毁下载进度监听");
            context.unregisterReceiver(broadcastReceiver);
            context.getContentResolver().unregisterContentObserver(downLoadStateChangeObserver);
            isDownLoadStateListenerRegister = false;
        } else {
            lg.e("destoryDownLoadStateListener:找不到注册广播");
        }
    }
}
