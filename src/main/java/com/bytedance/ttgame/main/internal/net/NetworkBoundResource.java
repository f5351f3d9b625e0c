/*
 * Emits a LiveData of Resource values built from a local source and a network call. The first
 * value from loadFromDb goes to shouldFetch: false keeps streaming local data as success, and true
 * starts fetchFromNetwork. While the call runs, local updates are emitted as loading. A successful
 * response is saved on the executor and read back through a fresh loadFromDb on main. A failed
 * response goes to onFetchFailed and is emitted as error with the old local data.
 */
package com.bytedance.ttgame.main.internal.net;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.bytedance.ttgame.framework.module.util.Objects;

import java.util.concurrent.ExecutorService;

public abstract class NetworkBoundResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    private final ExecutorService executor;

    private final ExecutorService main;

    @MainThread
    public NetworkBoundResource(ExecutorService executor, ExecutorService main) {
        this.executor = executor;
        this.main = main;
        final LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            // Removed first so this callback runs for the first value only; the source is then
            // re-added with a different observer.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource);
            } else {
                result.addSource(dbSource, newData -> setValue(Resource.success(newData)));
            }
        });
    }

    @MainThread
    private void setValue(Resource<ResultType> resource) {
        // Values that Objects.equals matches to the current one are dropped, so observers are not
        // notified twice.
        if (!Objects.equals(result.getValue(), resource)) {
            result.setValue(resource);
        }
    }

    private void fetchFromNetwork(final LiveData<ResultType> dbSource) {
        LiveData<ApiResponse<RequestType>> apiResponse = createCall();
        result.addSource(dbSource, newData -> setValue(Resource.loading(newData)));
        result.addSource(apiResponse, response -> {
            // Any response ends the loading phase by detaching both sources, whether it succeeded
            // or not.
            result.removeSource(apiResponse);
            result.removeSource(dbSource);
            if (response.isSuccessful()) {
                executor.execute(() -> {
                    saveCallResult(processResponse(response));
                    // Hops back to main because addSource is a main-thread call; each success
                    // carries the response logId.
                    main.execute(() -> result.addSource(loadFromDb(), newData -> setValue(Resource.success(newData, response.logId))));
                });
            } else {
                onFetchFailed(processResponse(response));
                result.addSource(dbSource, newData -> setValue(Resource.error(response.errorMessage, newData, response.logId)));
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @WorkerThread
    protected RequestType processResponse(ApiResponse<RequestType> response) {
        return response.body;
    }

    @WorkerThread
    protected abstract void saveCallResult(@NonNull RequestType item);

    @MainThread
    protected abstract boolean shouldFetch(@Nullable ResultType data);

    @NonNull
    @MainThread
    protected abstract LiveData<ResultType> loadFromDb();

    @NonNull
    @MainThread
    protected abstract LiveData<ApiResponse<RequestType>> createCall();

    protected void onFetchFailed(RequestType data) {
    }
}
