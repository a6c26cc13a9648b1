/*
 * Stores, removes and observes GameLoginAccountData rows in the custom_game_login_account_info
 * table of a Room database. The constructor builds two statement adapters that hold the SQL and
 * map entity fields to positional parameters. insertAccount and deleteAccount each run one adapter
 * inside its own transaction. queryAccounts binds a game user id into a pooled query and wraps it
 * in a ComputableLiveData, which re-reads the table whenever the database's invalidation tracker
 * reports a change to it. Every method except the constructor and the two createQuery methods
 * first offers the call to PatchProxy and returns early on a non-null result.
 */
package jaldalix.optional.union;

import android.database.Cursor;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ComputableLiveData;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.persistence.db.SupportSQLiteStatement;
import jaldalix.android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import jaldalix.android.arch.persistence.room.EntityInsertionAdapter;
import jaldalix.android.arch.persistence.room.InvalidationTracker;
import jaldalix.android.arch.persistence.room.RoomDatabase;
import jaldalix.android.arch.persistence.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GameLoginAccountDaoImpl implements GameLoginAccountDao2 {
    // Hot-patch redirect; every method first asks PatchProxy whether a patch handles the call.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by both adapters and by every LiveData that queryAccounts returns; it supplies the
     * transactions, the cursors and the invalidation tracker.
     */
    private final RoomDatabase database;

    /**
     * Writes one entity per insert call, using the statement from createQuery and the twelve
     * bindings in bindAccount.
     */
    private final EntityInsertionAdapter insertionAdapter;

    /**
     * Removes rows by game_user_id only, and reports through handle how many rows went.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public GameLoginAccountDaoImpl(RoomDatabase database) {
        this.database = database;
        // The adapter prepares its statement from createQuery and calls bind to fill the
        // placeholders for each entity it writes.
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // OR REPLACE deletes a row that conflicts on a unique or primary-key column and
                // writes the new one, rather than failing the insert. The column names, in this
                // order, fix the parameter positions 1 to 12 used in bindAccount.
                return "INSERT OR REPLACE INTO `custom_game_login_account_info`(`game_user_id`,`is_verified`,`nickname`,`avatar_url`,`login_time`,`user_type`,`age_type`,`sdk_open_id`,`access_token`,`create_time`,`is_new_user`,`is_package_new_user`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "87c2453175ed1a46bc8812f05e04837d")
                        != null) {
                    return;
                }
                // The adapter passes value as Object, so it is cast to GameLoginAccountData
                // through ZeusTransformUtils.preCheckCast before any field is bound.
                bindAccount((SupportSQLiteStatement) ZeusTransformUtils.wrapperContextForParams(stmt,
                        SupportSQLiteStatement.class, "jaldalix.plugin.union"),
                        (GameLoginAccountData) ZeusTransformUtils.preCheckCast(value, GameLoginAccountData.class,
                        "jaldalix.plugin.union"));
            }

            // Binds each field at the position of its column in the INSERT list. Moving a column
            // in createQuery means renumbering here. Null strings get an explicit bindNull,
            // because bindString rejects null.
            public void bindAccount(SupportSQLiteStatement stmt, GameLoginAccountData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "094698865e620e543112e11020928da1")
                        != null) {
                    return;
                }
                stmt = (SupportSQLiteStatement) ZeusTransformUtils.wrapperContextForParams(stmt,
                        SupportSQLiteStatement.class, "jaldalix.plugin.union");
                if (value.gameUserId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.gameUserId);
                }
                final int _tmp;
                // Booleans are stored as integers, with true bound as 1 and false as 0, which the
                // != 0 test reverses when rows are read. isNewUser and isPackageNewUser below
                // follow the same rule.
                _tmp = value.isVerified ? 1 : 0;
                stmt.bindLong(2, _tmp);
                if (value.nickname == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.nickname);
                }
                if (value.avatarUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.avatarUrl);
                }
                // loginTime, userType and ageType are bound with no null check. loginTime is the
                // column that queryAccounts sorts on.
                stmt.bindLong(5, value.loginTime);
                stmt.bindLong(6, value.userType);
                stmt.bindLong(7, value.ageType);
                if (value.sdkOpenId == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.sdkOpenId);
                }
                if (value.accessToken == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.accessToken);
                }
                if (value.createTime == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.createTime);
                }
                final int _tmp_1;
                _tmp_1 = value.isNewUser ? 1 : 0;
                stmt.bindLong(11, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isPackageNewUser ? 1 : 0;
                stmt.bindLong(12, _tmp_2);
            }
        };
        // Matches rows on game_user_id alone, so every other field of the passed entity is ignored
        // when deleting.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                // Removes every row whose game_user_id equals the bound value. If NULL is bound,
                // the = comparison is never true and nothing is removed.
                return "DELETE FROM `custom_game_login_account_info` WHERE `game_user_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "528c4bb6caed3e5d4452db5b29d2ee7b")
                        != null) {
                    return;
                }
                bindAccount((SupportSQLiteStatement) ZeusTransformUtils.wrapperContextForParams(stmt,
                        SupportSQLiteStatement.class, "jaldalix.plugin.union"),
                        (GameLoginAccountData) ZeusTransformUtils.preCheckCast(value, GameLoginAccountData.class,
                        "jaldalix.plugin.union"));
            }

            // Binds only position 1, the single placeholder in the DELETE statement.
            public void bindAccount(SupportSQLiteStatement stmt, GameLoginAccountData value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "1460bfca59155b27d5ca18a4d96dc771")
                        != null) {
                    return;
                }
                stmt = (SupportSQLiteStatement) ZeusTransformUtils.wrapperContextForParams(stmt,
                        SupportSQLiteStatement.class, "jaldalix.plugin.union");
                if (value.gameUserId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.gameUserId);
                }
            }
        };
    }

    /**
     * Runs the insert in its own transaction. If insert throws, setTransactionSuccessful is
     * skipped, endTransaction in finally rolls the write back, and the exception reaches the
     * caller.
     */
    @Override
    public void insertAccount(GameLoginAccountData account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, "5022944d04f97e05f744845a7dee62d9") != null) {
            return;
        }
        database.beginTransaction();
        try {
            insertionAdapter.insert(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed; 0 means no stored row had this game_user_id. When a
     * patch handles the call, its result is unboxed to int and returned instead.
     */
    @Override
    public int deleteAccount(GameLoginAccountData account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false,
                "4e33f6b6754772c5fcc21f2e07ce08bd");
        if (result != null) {
            return (Integer) result.result;
        }
        int total = 0;
        database.beginTransaction();
        try {
            // handle binds the entity's game_user_id and executes the DELETE. With a single entity
            // the total is just that row count, for example 1 when the id was stored once.
            total += deletionAdapter.handle(account);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return total;
    }

    /**
     * Returns without touching the database. Rows are read later by the LiveData's computation and
     * re-read after each change to the table. Results come newest login first: stored login times
     * 300, 100 and 200 arrive as 300, 200, 100.
     */
    @Override
    public LiveData<List<GameLoginAccountData>> queryAccounts(String gameUseId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gameUseId}, this, changeQuickRedirect, false,
                "ec6ef131fb34b18515674a75dad8f71c");
        if (result != null) {
            return (LiveData) result.result;
        }
        final String _sql = "select * from custom_game_login_account_info where game_user_id = ? order by login_time desc";
        // A pooled query with one argument slot. It is bound once here, reused by every compute,
        // and returned to the pool only in finalize.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id is bound as NULL, which the = test never matches, so the LiveData then holds
        // an empty list.
        if (gameUseId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, gameUseId);
        }
        // ComputableLiveData runs compute in the background when the LiveData becomes active and
        // again after each invalidate. getLiveData is the object handed to the caller.
        return new ComputableLiveData<List<GameLoginAccountData>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Set on the first compute and kept in this field, so the weakly registered observer
            // stays reachable for as long as this ComputableLiveData is.
            private InvalidationTracker.Observer observer;

            @Override
            public List<GameLoginAccountData> compute() {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "ab3c35850103d433509e52f54b7d0843");
                if (patchResult != null) {
                    return (List) patchResult.result;
                }
                // Registering before the query runs means any change committed afterwards triggers
                // another read. The null check keeps it to one registration per LiveData.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("custom_game_login_account_info") {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onInvalidated(Set<String> tables) {
                            if (PatchProxy.proxy(new Object[]{tables}, this, changeQuickRedirect, false, "e7847a1e262a90c5ad5e12f5f22cd206")
                                    != null) {
                                return;
                            }
                            ZeusTransformUtils.wrapperContextForParams(tables, Set.class, "jaldalix.plugin.union");
                            // Marks the data stale so compute runs again and publishes a fresh
                            // list.
                            invalidate();
                        }
                    };
                    // The tracker holds the observer weakly, so the registration lapses once this
                    // LiveData is unreachable, with no explicit removal needed.
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor _cursor = database.query(query);
                try {
                    // Indexes are looked up by column name on each read, so the column order of
                    // select * does not matter. A missing column throws IllegalArgumentException.
                    final int _cursorIndexOfGameUserId = _cursor.getColumnIndexOrThrow("game_user_id");
                    final int _cursorIndexOfIsVerified = _cursor.getColumnIndexOrThrow("is_verified");
                    final int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
                    final int _cursorIndexOfAvatarUrl = _cursor.getColumnIndexOrThrow("avatar_url");
                    final int _cursorIndexOfLoginTime = _cursor.getColumnIndexOrThrow("login_time");
                    final int _cursorIndexOfUserType = _cursor.getColumnIndexOrThrow("user_type");
                    final int _cursorIndexOfAgeType = _cursor.getColumnIndexOrThrow("age_type");
                    final int _cursorIndexOfSdkOpenId = _cursor.getColumnIndexOrThrow("sdk_open_id");
                    final int _cursorIndexOfAccessToken = _cursor.getColumnIndexOrThrow("access_token");
                    final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
                    final int _cursorIndexOfIsNewUser = _cursor.getColumnIndexOrThrow("is_new_user");
                    final int _cursorIndexOfIsPackageNewUser = _cursor.getColumnIndexOrThrow("is_package_new_user");
                    // Sized to the row count. An empty result gives an empty list, never null.
                    final List<GameLoginAccountData> _result = new ArrayList<GameLoginAccountData>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GameLoginAccountData _item;
                        _item = new GameLoginAccountData();
                        // String columns holding NULL come back as null, mirroring the bindNull
                        // calls on insert.
                        _item.gameUserId = _cursor.getString(_cursorIndexOfGameUserId);
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
                        // Any nonzero stored value reads as true: 1 or 2 gives true, and 0 gives
                        // false.
                        _item.isVerified = _tmp != 0;
                        _item.nickname = _cursor.getString(_cursorIndexOfNickname);
                        _item.avatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
                        _item.loginTime = _cursor.getLong(_cursorIndexOfLoginTime);
                        _item.userType = _cursor.getInt(_cursorIndexOfUserType);
                        _item.ageType = _cursor.getInt(_cursorIndexOfAgeType);
                        _item.sdkOpenId = _cursor.getString(_cursorIndexOfSdkOpenId);
                        _item.accessToken = _cursor.getString(_cursorIndexOfAccessToken);
                        _item.createTime = _cursor.getString(_cursorIndexOfCreateTime);
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsNewUser);
                        _item.isNewUser = _tmp_1 != 0;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsPackageNewUser);
                        _item.isPackageNewUser = _tmp_2 != 0;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a read
                    // throws.
                    _cursor.close();
                }
            }

            // Runs only when the garbage collector reclaims this object, and only then returns the
            // shared query to the pool. Releasing it sooner would let another caller rebind it
            // while compute still reuses it.
            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "63aefd7b363cb1d95be9f5908663bd0f") != null) {
                    return;
                }
                query.release();
            }
        }.getLiveData();
    }
}
