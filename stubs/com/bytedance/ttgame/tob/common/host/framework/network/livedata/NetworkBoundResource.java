// Stand-in for the host's database-backed network resource: shows the stored value, fetches a
// fresh one when shouldFetch says so, saves it and shows the stored value again.
package com.bytedance.ttgame.tob.common.host.framework.network.livedata;

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.network.Resource;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.lifecycle.MutableLiveData;
import jaldalix.android.arch.lifecycle.Observer;

public abstract class NetworkBoundResource<ResultType, RequestType> {
    private final AppExecutors appExecutors;
    private final MutableLiveData<Resource<ResultType>> result = new MutableLiveData<>();
    private boolean started;

    public NetworkBoundResource(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    protected abstract void saveCallResult(RequestType item);

    protected abstract boolean shouldFetch(ResultType data);

    protected abstract LiveData<ResultType> loadFromDb();

    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        appExecutors.mainThread().execute(this::start);
        return result;
    }

    private void start() {
        if (started) {
            return;
        }
        started = true;
        result.setValue(Resource.loading(null));
        final LiveData<ResultType> dbSource = loadFromDb();
        dbSource.observeForever(new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
                dbSource.removeObserver(this);
                if (shouldFetch(data)) {
                    fetchFromNetwork(data);
                } else {
                    showFromDb(Resource.Status.SUCCESS, null);
                }
            }
        });
    }

    private void fetchFromNetwork(final ResultType stored) {
        result.setValue(Resource.loading(stored));
        final LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        apiResponse.observeForever(new Observer<ApiResponse<RequestType>>() {
            @Override
            public void onChanged(final ApiResponse<RequestType> response) {
                apiResponse.removeObserver(this);
                if (response.isSuccessful()) {
                    appExecutors.diskIO().execute(() -> {
                        saveCallResult(response.body);
                        appExecutors.mainThread().execute(() -> showFromDb(Resource.Status.SUCCESS, null));
                    });
                } else {
                    showFromDb(Resource.Status.ERROR, response.errorMessage);
                }
            }
        });
    }

    private void showFromDb(final Resource.Status status, final String message) {
        final LiveData<ResultType> dbSource = loadFromDb();
        dbSource.observeForever(new Observer<ResultType>() {
            @Override
            public void onChanged(ResultType data) {
                result.setValue(new Resource<>(status, data, message));
            }
        });
    }
}
