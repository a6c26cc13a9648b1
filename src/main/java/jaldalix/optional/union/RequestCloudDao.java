/*
 * Declares storing a RequestCloudData record and observing the stored one through LiveData.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;

import jaldalix.android.arch.lifecycle.LiveData;

public interface RequestCloudDao {

    void insert(RequestCloudData data);

    LiveData<RequestCloudData> queryCloudData();
}
