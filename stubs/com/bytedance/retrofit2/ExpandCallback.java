// Stand-in for com.bytedance.retrofit2.ExpandCallback: a Callback with extra hooks run on the background thread.
package com.bytedance.retrofit2;

public interface ExpandCallback<T> extends Callback<T> {
    /** Called on the background thread before sending; the request may be changed here. */
    void onAsyncPreRequest(RequestBuilder request);

    /** Called on the background thread with the response, before onResponse is posted. */
    void onAsyncResponse(Call<T> call, SsResponse<T> response);
}
