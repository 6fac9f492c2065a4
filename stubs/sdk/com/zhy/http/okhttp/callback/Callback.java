// Stand-in for okhttputils (com.zhy:okhttputils 2.6.x, not served by any registry): only the members the app calls, over okhttp3.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * onBefore runs on the main thread, parseNetworkResponse on the OkHttp worker thread,
 * then onResponse or onError on the main thread.
 */
public abstract class Callback<T> {

    public void onBefore(Request request, int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
