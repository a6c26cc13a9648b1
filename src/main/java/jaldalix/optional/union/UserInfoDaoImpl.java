/*
 * Implements UserInfoDao on top of a RoomDatabase handed in by the caller. An insert goes through
 * an EntityInsertionAdapter whose SQL replaces a clashing row, with fields bound in column order,
 * and a delete compiles a one-off statement. Each write runs in its own transaction. queryAll
 * returns LiveData that is recomputed whenever the database's invalidation tracker reports a
 * change to user_info, so inserts and deletes made here reach its observers. read rebuilds each
 * row with the same columns that bind writes; booleans are stored as 1 or 0, and null strings as
 * SQL NULL.
 */
package jaldalix.optional.union;

import android.database.Cursor;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;

import jaldalix.android.arch.lifecycle.ComputableLiveData;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.persistence.db.SupportSQLiteStatement;
import jaldalix.android.arch.persistence.room.EntityInsertionAdapter;
import jaldalix.android.arch.persistence.room.InvalidationTracker;
import jaldalix.android.arch.persistence.room.RoomDatabase;
import jaldalix.android.arch.persistence.room.RoomSQLiteQuery;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The saved accounts of table user_info, the last login first.
 */
public class UserInfoDaoImpl implements UserInfoDao {
    /**
     * Used by every operation, and by the insertion adapter and the invalidation tracker
     * registered in queryAll.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor; its createQuery column list and the bind positions must stay
     * in step, so placeholder n takes the n-th listed column.
     */
    private final EntityInsertionAdapter<UserInfoData> insertionAdapter;

    public UserInfoDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<UserInfoData>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row that clashes on a unique key is overwritten instead of
                // the insert failing, so saving an account already stored updates its fields such
                // as login_time.
                return "INSERT OR REPLACE INTO `user_info`(`user_id`,`nickname`,`avatar_url`,`token`,`is_verified`,`user_type`,`is_pay`,`is_bound`,`login_time`,`has_pwd`,`mobile`,`sdk_open_id`,`tt_user_id`,`email`,`aweme_name`,`aweme_is_new`,`toutiao_name`,`toutiao_is_new`,`can_bind_visitor`,`login_way`,`age_type`,`login_type`,`create_time`,`is_new_user`,`is_package_new_user`,`open_auth_info`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
                // Indices are 1-based and follow the column list above; a new column has to be
                // added to the SQL, here and in read.
                stmt.bindLong(1, value.userId);
                bindText(stmt, 2, value.nickname);
                bindText(stmt, 3, value.avatarUrl);
                bindText(stmt, 4, value.token);
                // Booleans are bound as 1 or 0; read treats any non-zero value as true, e.g.
                // isVerified true binds 1 and reads back true.
                stmt.bindLong(5, value.isVerified ? 1 : 0);
                stmt.bindLong(6, value.userType);
                stmt.bindLong(7, value.isPay ? 1 : 0);
                stmt.bindLong(8, value.isBound ? 1 : 0);
                stmt.bindLong(9, value.loginTime);
                stmt.bindLong(10, value.hasPwd ? 1 : 0);
                bindText(stmt, 11, value.mobile);
                bindText(stmt, 12, value.sdkOpenId);
                stmt.bindLong(13, value.ttUserId);
                bindText(stmt, 14, value.email);
                bindText(stmt, 15, value.awemeName);
                stmt.bindLong(16, value.isAwemeNew ? 1 : 0);
                bindText(stmt, 17, value.toutiaoName);
                stmt.bindLong(18, value.isToutiaoNew ? 1 : 0);
                stmt.bindLong(19, value.canBindVisitor ? 1 : 0);
                stmt.bindLong(20, value.loginWay);
                stmt.bindLong(21, value.ageType);
                stmt.bindLong(22, value.loginType);
                // createTime is kept as text, unlike loginTime, which is bound as a number.
                bindText(stmt, 23, value.createTime);
                stmt.bindLong(24, value.isNewUser ? 1 : 0);
                stmt.bindLong(25, value.isPackageNewUser ? 1 : 0);
                bindText(stmt, 26, value.openAuthInfo);
            }
        };
    }

    /**
     * Used to close the compiled delete statement in finally; an IOException on close is dropped,
     * so it can't replace an exception already thrown by the delete.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * A null string is bound as SQL NULL instead of being passed to bindString, and comes back as
     * null from getString in read.
     */
    private static void bindText(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void insert(UserInfoData data) {
        // setTransactionSuccessful comes only after the insert, so if the insert throws,
        // endTransaction rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void delete(long userId) {
        // The statement is compiled again on each call and closed in finally, and the id is bound
        // before the transaction starts.
        SupportSQLiteStatement stmt = database.compileStatement("DELETE FROM user_info WHERE user_id = ?");
        stmt.bindLong(1, userId);
        database.beginTransaction();
        try {
            // The count of deleted rows is ignored, so deleting an id that isn't stored changes
            // nothing and doesn't fail.
            stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeQuietly(stmt);
        }
    }

    @Override
    public LiveData<List<UserInfoData>> queryAll() {
        // The 0 means the query has no arguments to bind.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from user_info order by login_time desc", 0);
        // ComputableLiveData runs compute when the data is first observed and again after each
        // invalidate(); getLiveData is what callers observe.
        return new ComputableLiveData<List<UserInfoData>>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected List<UserInfoData> compute() {
                // The observer is created and registered only on the first compute; later
                // recomputes reuse it. Registering it weakly means the tracker doesn't keep it
                // alive on its own.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("user_info") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // Any change to user_info, such as an insert or delete above, marks
                            // the list stale so compute runs again and delivers the new rows.
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                List<UserInfoData> result = new ArrayList<>();
                // try-with-resources closes the cursor even if read throws; an empty table gives
                // an empty list, not null.
                try (Cursor cursor = database.query(query)) {
                    while (cursor.moveToNext()) {
                        result.add(read(cursor));
                    }
                }
                return result;
            }
        }.getLiveData();
    }

    /**
     * Columns are looked up by name, so the column order of select * doesn't matter; a missing
     * column makes getColumnIndexOrThrow throw.
     */
    private static UserInfoData read(Cursor c) {
        UserInfoData data = new UserInfoData();
        data.userId = c.getLong(c.getColumnIndexOrThrow("user_id"));
        data.nickname = c.getString(c.getColumnIndexOrThrow("nickname"));
        data.avatarUrl = c.getString(c.getColumnIndexOrThrow("avatar_url"));
        data.token = c.getString(c.getColumnIndexOrThrow("token"));
        data.isVerified = c.getInt(c.getColumnIndexOrThrow("is_verified")) != 0;
        data.userType = c.getInt(c.getColumnIndexOrThrow("user_type"));
        data.isPay = c.getInt(c.getColumnIndexOrThrow("is_pay")) != 0;
        data.isBound = c.getInt(c.getColumnIndexOrThrow("is_bound")) != 0;
        data.loginTime = c.getLong(c.getColumnIndexOrThrow("login_time"));
        data.hasPwd = c.getInt(c.getColumnIndexOrThrow("has_pwd")) != 0;
        data.mobile = c.getString(c.getColumnIndexOrThrow("mobile"));
        data.sdkOpenId = c.getString(c.getColumnIndexOrThrow("sdk_open_id"));
        // Read as a long, like userId and loginTime, which matches bindLong above.
        data.ttUserId = c.getLong(c.getColumnIndexOrThrow("tt_user_id"));
        data.email = c.getString(c.getColumnIndexOrThrow("email"));
        data.awemeName = c.getString(c.getColumnIndexOrThrow("aweme_name"));
        data.isAwemeNew = c.getInt(c.getColumnIndexOrThrow("aweme_is_new")) != 0;
        data.toutiaoName = c.getString(c.getColumnIndexOrThrow("toutiao_name"));
        data.isToutiaoNew = c.getInt(c.getColumnIndexOrThrow("toutiao_is_new")) != 0;
        data.canBindVisitor = c.getInt(c.getColumnIndexOrThrow("can_bind_visitor")) != 0;
        data.loginWay = c.getInt(c.getColumnIndexOrThrow("login_way"));
        data.ageType = c.getInt(c.getColumnIndexOrThrow("age_type"));
        data.loginType = c.getInt(c.getColumnIndexOrThrow("login_type"));
        data.createTime = c.getString(c.getColumnIndexOrThrow("create_time"));
        data.isNewUser = c.getInt(c.getColumnIndexOrThrow("is_new_user")) != 0;
        data.isPackageNewUser = c.getInt(c.getColumnIndexOrThrow("is_package_new_user")) != 0;
        data.openAuthInfo = c.getString(c.getColumnIndexOrThrow("open_auth_info"));
        return data;
    }
}
