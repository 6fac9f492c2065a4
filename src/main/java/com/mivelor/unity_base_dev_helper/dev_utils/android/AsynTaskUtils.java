/*
 * Runs a job in three steps with AsyncTask: pCallEarliest runs on the main thread before the work,
 * pCallable runs on a background thread, and its result goes to pCallback back on the main thread.
 * Any null step is skipped, and a null callable yields a null result.
 */
package com.mivelor.unity_base_dev_helper.dev_utils.android;

import android.os.AsyncTask;

import com.mivelor.unity_base_dev_helper.dev_utils.android.log.UtilsLog;

/**
 * 简化加载操作
 */
@Deprecated
public class AsynTaskUtils {
    private static final UtilsLog lg = UtilsLog.getLogger(AsynTaskUtils.class.getSimpleName());

    /**
     * Each call creates and starts a new one-shot AsyncTask, so it must be made from the main
     * thread as AsyncTask requires.
     */
    public static <T> void doAsync(final CallEarliest<T> pCallEarliest, final Callable<T> pCallable, final Callback<T> pCallback) {

        new AsyncTask<Void, Void, T>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (pCallEarliest != null) pCallEarliest.onCallEarliest();
            }

            @Override
            protected T doInBackground(Void... pVoids) {
                return pCallable != null ? pCallable.call() : null;
            }

            @Override
            protected void onPostExecute(T pT) {
                if (pCallback != null) pCallback.onCallback(pT);
            }
        }.execute((Void[]) null);
    }

    public interface CallEarliest<T> {
        void onCallEarliest();
    }

    public interface Callable<T> {
        T call();
    }

    public interface Callback<T> {
        void onCallback(T pT);
    }

}
