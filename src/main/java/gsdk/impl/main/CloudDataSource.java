/*
 * Contract for a source that produces cloud data, wrapped in a Resource, as LiveData.
 */
package gsdk.impl.main;

import androidx.lifecycle.LiveData;

import com.bytedance.ttgame.main.internal.net.Resource;
import com.bytedance.ttgame.module.database.api.RequestCloudData;

public interface CloudDataSource {
     LiveData<Resource<RequestCloudData>> fetchCloudData();
}
