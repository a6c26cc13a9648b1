// Stand-in for the host's network-only resource: loading, then the call's body or its error.
package com.bytedance.ttgame.tob.common.host.framework.network.livedata;

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.Observer;

public abstract class NetworkOnlyBoundResource<T> {
    private final MutableLiveData<Resource<T>> result = new MutableLiveData<>();

    protected abstract LiveData<ApiResponse<T>> createCall();

    public LiveData<Resource<T>> asLiveData() {
        AppExecutors.getInstance().mainThread().execute(() -> {
            result.setValue(Resource.loading(null));
            final LiveData<ApiResponse<T>> apiResponse = createCall();
            apiResponse.observeForever(new Observer<ApiResponse<T>>() {
                @Override
                public void onChanged(ApiResponse<T> response) {
                    apiResponse.removeObserver(this);
                    result.setValue(response.isSuccessful() ? Resource.success(response.body)
                            : Resource.error(response.errorMessage, null));
                }
            });
        });
        return result;
    }
}
