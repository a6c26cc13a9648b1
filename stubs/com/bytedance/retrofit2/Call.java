// Stand-in for com.bytedance.retrofit2.Call: one prepared HTTP request, run synchronously or in the background.
package com.bytedance.retrofit2;

public interface Call<T> {
    /** Blocks until the response arrives. Non-2xx responses are returned, not thrown. */
    SsResponse<T> execute() throws Exception;

    /** Runs on a background thread; callbacks are delivered on the main looper. */
    void enqueue(Callback<T> callback);
}
