/*
 * Exposes cloud data as LiveData that reloads on demand: each refresh emits into trigger, and
 * switchMap swaps result over to a fresh LiveData from the CloudDataSource.
 */
package gsdk.impl.main;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

public class CloudDataHolder {
    private final MutableLiveData<Resource<RequestCloudData>> trigger = new MutableLiveData<>();

    private LiveData<Resource<RequestCloudData>> result;

    public CloudDataHolder(CloudDataSource cloudDataSource) {
        // The trigger value is ignored, so any emission, including null, starts a new
        // fetchCloudData call.
        result = Transformations.switchMap(
                trigger, input -> loadSource(cloudDataSource, input));

    }

    private static LiveData loadSource(CloudDataSource source, Resource resource) {
        return source.fetchCloudData();
    }

    public void refresh() {
        // setValue is only allowed on the main thread, so other threads use postValue, which
        // delivers later on the main thread.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            trigger.setValue(null);
        } else {
            trigger.postValue(null);
        }
    }

    public LiveData<Resource<RequestCloudData>> getResult() {
        return result;
    }
}
