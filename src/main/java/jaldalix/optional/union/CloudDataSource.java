/*
 * Abstraction over where cloud data comes from. CloudRepository implements it and
 * CloudDataLiveHolder consumes it.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.Resource;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;

import jaldalix.android.arch.lifecycle.LiveData;

public interface CloudDataSource {

    LiveData<Resource<RequestCloudData>> getCloudData();
}
