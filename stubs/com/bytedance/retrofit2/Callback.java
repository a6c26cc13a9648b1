// Stand-in for com.bytedance.retrofit2.Callback: result of Call.enqueue.
package com.bytedance.retrofit2;

public interface Callback<T> {
    /** Any HTTP response, successful or not (check response.isSuccessful()). */
    void onResponse(Call<T> call, SsResponse<T> response);

    /** Transport, interceptor or conversion failure. */
    void onFailure(Call<T> call, Throwable t);
}
