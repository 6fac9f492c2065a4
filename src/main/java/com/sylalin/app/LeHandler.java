package com.sylalin.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Posts work to the UI thread; toastShow can be called from any thread.
 */
public class LeHandler {

    private static LeHandler sInstance;

    private Handler mHandler;
    private Context mContext;

    private LeHandler(Context context) {
        mHandler = new Handler(Looper.getMainLooper());
        mContext = context.getApplicationContext();
    }

    public static void init(Context context) {
        sInstance = new LeHandler(context);
    }

    public static LeHandler getInstance() {
        return sInstance;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public void toastShow(Context context, final String msg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
