/*
 * Storage operations for saved accounts: insert a UserInfoData, delete one by user id, and observe
 * all as LiveData.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;

import jaldalix.android.arch.lifecycle.LiveData;

import java.util.List;

public interface UserInfoDao {

    void insert(UserInfoData data);

    LiveData<List<UserInfoData>> queryAll();

    void delete(long userId);
}
