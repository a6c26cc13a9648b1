/*
 * Declares the data-access contract for stored login accounts. Callers can insert one account,
 * delete one and get the removed-row count, or observe the accounts for a game user id.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData;

import jaldalix.android.arch.lifecycle.LiveData;

import java.util.List;

public interface GameLoginAccountDao2 {
    void insertAccount(GameLoginAccountData customGameLoginAccount);

    int deleteAccount(GameLoginAccountData customGameLoginAccount);

    LiveData<List<GameLoginAccountData>> queryAccounts(String gameUserId);
}
