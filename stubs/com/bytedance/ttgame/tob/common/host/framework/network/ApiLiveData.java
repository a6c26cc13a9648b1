// Stand-in for the host's LiveData call adapter: an API method returning
// LiveData<ApiResponse<T>> sends its call when first observed and posts the answer.
package com.bytedance.ttgame.tob.common.host.framework.network;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import jaldalix.android.arch.lifecycle.LiveData;

public class ApiLiveData<T> extends LiveData<ApiResponse<T>> {
    public static final CallAdapter ADAPTER = (call, returnType) ->
            returnType instanceof ParameterizedType && ((ParameterizedType) returnType).getRawType() == LiveData.class
                    ? new ApiLiveData<>(call) : null;

    private final Call<T> call;
    private final AtomicBoolean started = new AtomicBoolean();

    @SuppressWarnings("unchecked")
    ApiLiveData(Call<?> call) {
        this.call = (Call<T>) call;
    }

    @Override
    protected void onActive() {
        if (started.compareAndSet(false, true)) {
            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> c, SsResponse<T> response) {
                    postValue(new ApiResponse<>(response));
                }

                @Override
                public void onFailure(Call<T> c, Throwable t) {
                    postValue(new ApiResponse<>(t));
                }
            });
        }
    }
}
