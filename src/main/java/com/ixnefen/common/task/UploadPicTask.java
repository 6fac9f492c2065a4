/*
 * Uploads an image file off the main thread through UploadDao and reports the outcome to the
 * caller's Handler as one of three message codes. The path and user id come from the constructor
 * and the extra argument comes from execute().
 */
package com.ixnefen.common.task;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ixnefen.psychology.dao.UploadDao;

/**
 * 上传普通图片
 */
public class UploadPicTask extends AsyncTask<String, String, String[]> {

    /**
     * The three codes below are the message.what values the Handler must switch on.
     */
    public static final int uploadSuccess = 5;

    public static final int uploadFailCause = 6;

    public static final int uploadFailNoResaon = 7;

    private String filePath;

    private String userId;

    private UploadDao uploadDao;

    private Handler handler;

    public UploadPicTask(Handler handler, String filePath, String userId) {
        this.handler = handler;
        this.filePath = filePath;
        this.userId = userId;
        this.uploadDao = new UploadDao();
    }

    @Override
    protected String[] doInBackground(String... params) {
        // execute() must be given at least one string, because params[0] is read without a check
        // and passed as the third upload argument.
        return uploadDao.uploadNomalPic(filePath, userId, params[0]);
    }

    @Override
    protected void onPostExecute(String[] result) {
        super.onPostExecute(result);
        // onPostExecute runs on the main thread. A null result means the upload gave no response
        // at all and is sent with no payload.
        if (result != null) {
            // Exactly three elements count as success, with the picture id at index 1 and the
            // display URL at index 2. Any other length is a failure whose cause is read from index
            // 1, so such arrays need at least two elements.
            if (result.length == 3) {
                Message message = new Message();
                Bundle data = new Bundle();
                data.putString("picid", result[1]);
                data.putString("showurl", result[2]);
                message.setData(data);
                message.what = uploadSuccess;
                this.handler.sendMessage(message);
            } else {
                Message message = new Message();
                message.obj = result[1];
                message.what = uploadFailCause;
                this.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = uploadFailNoResaon;
            this.handler.sendMessage(message);
        }
    }
}
