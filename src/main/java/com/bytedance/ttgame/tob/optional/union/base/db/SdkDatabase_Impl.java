/*
 * Defines the SQLite storage behind SdkDatabase: three tables, request_cloud, user_info and
 * custom_game_login_account_info, keyed by id, user_id and game_user_id. createOpenHelper hands a
 * RoomOpenHelper delegate to the configured factory, and that delegate creates, drops, opens and
 * validates the tables. Its onOpen stores the open handle in mDatabase and starts the invalidation
 * tracker before user callbacks run. clearAllTables empties the three tables in one transaction,
 * and the three DAO getters each build their DAO once, on first use, passing this database to it.
 * Every public method and every delegate callback first asks PatchProxy whether a patch handles
 * the call, and runs its own body only when the answer is null.
 */
package com.bytedance.ttgame.tob.optional.union.base.db;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.persistence.db.SupportSQLiteDatabase;
import jaldalix.android.arch.persistence.db.SupportSQLiteOpenHelper;
import jaldalix.android.arch.persistence.room.DatabaseConfiguration;
import jaldalix.android.arch.persistence.room.InvalidationTracker;
import jaldalix.android.arch.persistence.room.RoomDatabase;
import jaldalix.android.arch.persistence.room.RoomOpenHelper;
import jaldalix.android.arch.persistence.room.util.TableInfo;
import jaldalix.optional.union.UserInfoDaoImpl;
import jaldalix.optional.union.UserInfoDao;
import jaldalix.optional.union.GameLoginAccountDaoImpl;
import jaldalix.optional.union.GameLoginAccountDao2;
import jaldalix.optional.union.RequestCloudDaoImpl;
import jaldalix.optional.union.RequestCloudDao;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete SdkDatabase that ties its three tables to SQLite; mCallbacks, mDatabase,
 * internalInitInvalidationTracker and the transaction helpers used below are inherited, not
 * declared here.
 */
public class SdkDatabase_Impl extends SdkDatabase {
    // Hot-patch hook: when a patch is installed, PatchProxy routes calls to it instead of the body below.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Lazily built DAO caches, one per table. They are volatile so the unlocked null check in each
     * getter sees an instance that another thread assigned under the lock.
     */
    private volatile UserInfoDao _userInfoDao;
    private volatile GameLoginAccountDao2 _customGameLoginAccountInfoDao;
    private volatile RequestCloudDao _requestCloudDao;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // A non-null PatchProxyResult means a patch supplied the helper, so its result is cast and
        // returned and none of the setup below runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, "50cd47fba35163ea55013ad6aa80551c");
        if (proxyResult != null) {
            return (SupportSQLiteOpenHelper) proxyResult.result;
        } else {
            // Delegate(9) declares schema version 9. The two strings after the delegate are
            // identity hashes the helper checks against room_master_table, and the first must stay
            // equal to the value createAllTables writes.
            RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
                public static ChangeQuickRedirect changeQuickRedirect;

                // Runs against a new database: builds the three tables with IF NOT EXISTS, so a
                // repeated run leaves existing tables alone, then records the identity hash in
                // room_master_table.
                @Override
                public void createAllTables(SupportSQLiteDatabase _db) {
                    if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, "9648f90195382e8dbac890bd74dd6b83") != null) {
                        return;
                    }
                    // All statements run on the handle returned by
                    // ZeusTransformUtils.wrapperContextForParams with the "jaldalix.plugin.union"
                    // tag, not on the raw _db. Each delegate callback starts with this same step.
                    SupportSQLiteDatabase _db_a = (SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db, SupportSQLiteDatabase.class, "jaldalix.plugin.union");
                    // Column names, types and NOT NULL flags here must match the expected
                    // TableInfo built in validateMigration column for column, because that method
                    // compares the live table against that shape and throws on any difference.
                    _db_a.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `authentication_url` TEXT, `children_privacy_protection_url` TEXT, `authentication_tip` TEXT, `protocol_check` INTEGER NOT NULL, `login_list` TEXT, `one_key_conf` TEXT, `identity_type` INTEGER NOT NULL, `anti_addiction` INTEGER NOT NULL, `pay_status` INTEGER NOT NULL, `pay_list` TEXT, `log_status` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, `show_fast` INTEGER NOT NULL, `business_label` TEXT, `pangolin_info` TEXT, `contact_info` TEXT, `ad_config` TEXT, `review_channel` TEXT, `review_attribution` TEXT, PRIMARY KEY(`id`))");
                    _db_a.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `aweme_is_new` INTEGER NOT NULL, `toutiao_name` TEXT, `toutiao_is_new` INTEGER NOT NULL, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `age_type` INTEGER NOT NULL, `login_type` INTEGER NOT NULL, `create_time` TEXT, `is_new_user` INTEGER NOT NULL, `is_package_new_user` INTEGER NOT NULL, `open_auth_info` TEXT, PRIMARY KEY(`user_id`))");
                    _db_a.execSQL("CREATE TABLE IF NOT EXISTS `custom_game_login_account_info` (`game_user_id` TEXT NOT NULL, `is_verified` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `login_time` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `age_type` INTEGER NOT NULL, `sdk_open_id` TEXT, `access_token` TEXT, `create_time` TEXT, `is_new_user` INTEGER NOT NULL, `is_package_new_user` INTEGER NOT NULL, PRIMARY KEY(`game_user_id`))");
                    // room_master_table holds only the identity hash. It is not checked by
                    // validateMigration, not dropped by dropAllTables and not watched by the
                    // invalidation tracker.
                    _db_a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                    // The quoted hash is the same string passed as the first identity hash to
                    // RoomOpenHelper below, so the two must be changed together. INSERT OR REPLACE
                    // on the fixed id keeps this to a single row, even if the insert runs again.
                    _db_a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"4295b988c28441f4c3373b0fed3abb45\")");
                }

                // Removes only the three entity tables and leaves room_master_table in place. Each
                // DROP uses IF EXISTS, so a database that lacks some of the tables does not make
                // it fail.
                @Override
                public void dropAllTables(SupportSQLiteDatabase _db) {
                    if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, "543ec62b26a3126b22572077df340715") != null) {
                        return;
                    }
                    SupportSQLiteDatabase _db_a = (SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db, SupportSQLiteDatabase.class, "jaldalix.plugin.union");
                    _db_a.execSQL("DROP TABLE IF EXISTS `request_cloud`");
                    _db_a.execSQL("DROP TABLE IF EXISTS `user_info`");
                    _db_a.execSQL("DROP TABLE IF EXISTS `custom_game_login_account_info`");
                }

                // Forwards creation to each registered RoomDatabase.Callback in list order,
                // passing the wrapped handle. When mCallbacks is null, no callback runs.
                @Override
                public void onCreate(SupportSQLiteDatabase _db) {
                    if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, "fe403aa5e55d01f0b316c4aca2779f2b") != null) {
                        return;
                    }
                    SupportSQLiteDatabase _db_a = (SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db, SupportSQLiteDatabase.class, "jaldalix.plugin.union");

                    if (SdkDatabase_Impl.this.mCallbacks != null) {
                        // The size is read once before the loop, so a callback added to the list
                        // during iteration is not called this time. Each element passes through
                        // ZeusTransformUtils.preCheckCast before the cast.
                        for (int _i = 0, _size = SdkDatabase_Impl.this.mCallbacks.size();
                                _i < _size; _i++) {
                            ((RoomDatabase.Callback) ZeusTransformUtils.preCheckCast(SdkDatabase_Impl.this.mCallbacks.get(_i), RoomDatabase.Callback.class, "jaldalix.plugin.union")).onCreate(_db_a);
                        }
                    }
                }

                // Order matters here. mDatabase is assigned and internalInitInvalidationTracker is
                // called before any user onOpen callback runs, so callbacks already see the stored
                // handle.
                @Override
                public void onOpen(SupportSQLiteDatabase _db) {
                    if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, "698dd2d015145b1249fa0f3136e5c131") != null) {
                        return;
                    }
                    SupportSQLiteDatabase _db_a = (SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db, SupportSQLiteDatabase.class, "jaldalix.plugin.union");

                    // mDatabase and the tracker each get a handle that goes through
                    // wrapperContextForParams a second time, applied on top of the wrapped _db_a.
                    SdkDatabase_Impl.this.mDatabase = (SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db_a, SupportSQLiteDatabase.class, "jaldalix.plugin.union");
                    SdkDatabase_Impl.this.internalInitInvalidationTracker((SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db_a, SupportSQLiteDatabase.class, "jaldalix.plugin.union"));
                    if (SdkDatabase_Impl.this.mCallbacks != null) {
                        for (int _i = 0, _size = SdkDatabase_Impl.this.mCallbacks.size();
                                _i < _size; _i++) {
                            ((RoomDatabase.Callback) ZeusTransformUtils.preCheckCast(SdkDatabase_Impl.this.mCallbacks.get(_i), RoomDatabase.Callback.class, "jaldalix.plugin.union")).onOpen(_db_a);
                        }
                    }
                }

                // Checks the three tables in turn. For each, it builds the expected TableInfo,
                // reads the live one with TableInfo.read and throws IllegalStateException with
                // both shapes on the first mismatch, so tables after a failing one are never
                // checked.
                @Override
                public void validateMigration(SupportSQLiteDatabase _db) {
                    if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, "bc51756565feea284e0ee1deb5649b6b") != null) {
                        return;
                    }
                    SupportSQLiteDatabase _db_a = (SupportSQLiteDatabase) ZeusTransformUtils.wrapperContextForParams(_db, SupportSQLiteDatabase.class, "jaldalix.plugin.union");
                    // The capacity 23 equals the number of request_cloud columns put below, one
                    // entry per column.
                    final HashMap<String, TableInfo.Column> _columnsRequestCloud = new HashMap<String, TableInfo.Column>(23);
                    // Column arguments are name, SQL type, not-null flag and primary-key position.
                    // For example, id is INTEGER NOT NULL and the only key column, so it gets true
                    // and 1, while logo_url is nullable TEXT outside the key, so false and 0.
                    _columnsRequestCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                    _columnsRequestCloud.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
                    _columnsRequestCloud.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
                    _columnsRequestCloud.put("policy_url", new TableInfo.Column("policy_url", "TEXT", false, 0));
                    _columnsRequestCloud.put("authentication_url", new TableInfo.Column("authentication_url", "TEXT", false, 0));
                    _columnsRequestCloud.put("children_privacy_protection_url", new TableInfo.Column("children_privacy_protection_url", "TEXT", false, 0));
                    _columnsRequestCloud.put("authentication_tip", new TableInfo.Column("authentication_tip", "TEXT", false, 0));
                    _columnsRequestCloud.put("protocol_check", new TableInfo.Column("protocol_check", "INTEGER", true, 0));
                    _columnsRequestCloud.put("login_list", new TableInfo.Column("login_list", "TEXT", false, 0));
                    _columnsRequestCloud.put("one_key_conf", new TableInfo.Column("one_key_conf", "TEXT", false, 0));
                    _columnsRequestCloud.put("identity_type", new TableInfo.Column("identity_type", "INTEGER", true, 0));
                    _columnsRequestCloud.put("anti_addiction", new TableInfo.Column("anti_addiction", "INTEGER", true, 0));
                    _columnsRequestCloud.put("pay_status", new TableInfo.Column("pay_status", "INTEGER", true, 0));
                    _columnsRequestCloud.put("pay_list", new TableInfo.Column("pay_list", "TEXT", false, 0));
                    _columnsRequestCloud.put("log_status", new TableInfo.Column("log_status", "INTEGER", true, 0));
                    _columnsRequestCloud.put("game_type", new TableInfo.Column("game_type", "INTEGER", true, 0));
                    _columnsRequestCloud.put("show_fast", new TableInfo.Column("show_fast", "INTEGER", true, 0));
                    _columnsRequestCloud.put("business_label", new TableInfo.Column("business_label", "TEXT", false, 0));
                    _columnsRequestCloud.put("pangolin_info", new TableInfo.Column("pangolin_info", "TEXT", false, 0));
                    _columnsRequestCloud.put("contact_info", new TableInfo.Column("contact_info", "TEXT", false, 0));
                    _columnsRequestCloud.put("ad_config", new TableInfo.Column("ad_config", "TEXT", false, 0));
                    _columnsRequestCloud.put("review_channel", new TableInfo.Column("review_channel", "TEXT", false, 0));
                    _columnsRequestCloud.put("review_attribution", new TableInfo.Column("review_attribution", "TEXT", false, 0));
                    // The expected shape declares no foreign keys and no indices for
                    // request_cloud.
                    final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCloud = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesRequestCloud = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoRequestCloud = new TableInfo("request_cloud", _columnsRequestCloud, _foreignKeysRequestCloud, _indicesRequestCloud);
                    // TableInfo.read takes the table's current shape from the database itself.
                    // Equality with the expected shape is the sole condition for passing this
                    // table.
                    final TableInfo _existingRequestCloud = TableInfo.read(_db_a, "request_cloud");
                    if (!_infoRequestCloud.equals(_existingRequestCloud)) {
                        // The message prints the expected and found shapes one after the other, so
                        // the differing column can be seen by comparing the two.
                        throw new IllegalStateException("Migration didn't properly handle request_cloud(com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData).\n"
                                + " Expected:\n" + _infoRequestCloud + "\n"
                                + " Found:\n" + _existingRequestCloud);
                    }
                    // Same check for user_info: 26 columns, with user_id as the single key column
                    // at position 1. Every INTEGER column is not-null here, and every TEXT column
                    // is nullable.
                    final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(26);
                    _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
                    _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                    _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
                    _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0));
                    _columnsUserInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
                    _columnsUserInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
                    _columnsUserInfo.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0));
                    _columnsUserInfo.put("is_bound", new TableInfo.Column("is_bound", "INTEGER", true, 0));
                    _columnsUserInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0));
                    _columnsUserInfo.put("has_pwd", new TableInfo.Column("has_pwd", "INTEGER", true, 0));
                    _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
                    _columnsUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0));
                    _columnsUserInfo.put("tt_user_id", new TableInfo.Column("tt_user_id", "INTEGER", true, 0));
                    _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
                    _columnsUserInfo.put("aweme_name", new TableInfo.Column("aweme_name", "TEXT", false, 0));
                    _columnsUserInfo.put("aweme_is_new", new TableInfo.Column("aweme_is_new", "INTEGER", true, 0));
                    _columnsUserInfo.put("toutiao_name", new TableInfo.Column("toutiao_name", "TEXT", false, 0));
                    _columnsUserInfo.put("toutiao_is_new", new TableInfo.Column("toutiao_is_new", "INTEGER", true, 0));
                    _columnsUserInfo.put("can_bind_visitor", new TableInfo.Column("can_bind_visitor", "INTEGER", true, 0));
                    _columnsUserInfo.put("login_way", new TableInfo.Column("login_way", "INTEGER", true, 0));
                    _columnsUserInfo.put("age_type", new TableInfo.Column("age_type", "INTEGER", true, 0));
                    _columnsUserInfo.put("login_type", new TableInfo.Column("login_type", "INTEGER", true, 0));
                    _columnsUserInfo.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
                    _columnsUserInfo.put("is_new_user", new TableInfo.Column("is_new_user", "INTEGER", true, 0));
                    _columnsUserInfo.put("is_package_new_user", new TableInfo.Column("is_package_new_user", "INTEGER", true, 0));
                    _columnsUserInfo.put("open_auth_info", new TableInfo.Column("open_auth_info", "TEXT", false, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                    final TableInfo _existingUserInfo = TableInfo.read(_db_a, "user_info");
                    if (!_infoUserInfo.equals(_existingUserInfo)) {
                        throw new IllegalStateException("Migration didn't properly handle user_info(com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData).\n"
                                + " Expected:\n" + _infoUserInfo + "\n"
                                + " Found:\n" + _existingUserInfo);
                    }
                    // Same check for custom_game_login_account_info: 12 columns. Its key
                    // game_user_id is TEXT NOT NULL, unlike the INTEGER keys of the other two
                    // tables.
                    final HashMap<String, TableInfo.Column> _columnsCustomGameLoginAccountInfo = new HashMap<String, TableInfo.Column>(12);
                    _columnsCustomGameLoginAccountInfo.put("game_user_id", new TableInfo.Column("game_user_id", "TEXT", true, 1));
                    _columnsCustomGameLoginAccountInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
                    _columnsCustomGameLoginAccountInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                    _columnsCustomGameLoginAccountInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
                    _columnsCustomGameLoginAccountInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0));
                    _columnsCustomGameLoginAccountInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
                    _columnsCustomGameLoginAccountInfo.put("age_type", new TableInfo.Column("age_type", "INTEGER", true, 0));
                    _columnsCustomGameLoginAccountInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0));
                    _columnsCustomGameLoginAccountInfo.put("access_token", new TableInfo.Column("access_token", "TEXT", false, 0));
                    _columnsCustomGameLoginAccountInfo.put("create_time", new TableInfo.Column("create_time", "TEXT", false, 0));
                    _columnsCustomGameLoginAccountInfo.put("is_new_user", new TableInfo.Column("is_new_user", "INTEGER", true, 0));
                    _columnsCustomGameLoginAccountInfo.put("is_package_new_user", new TableInfo.Column("is_package_new_user", "INTEGER", true, 0));
                    final HashSet<TableInfo.ForeignKey> _foreignKeysCustomGameLoginAccountInfo = new HashSet<TableInfo.ForeignKey>(0);
                    final HashSet<TableInfo.Index> _indicesCustomGameLoginAccountInfo = new HashSet<TableInfo.Index>(0);
                    final TableInfo _infoCustomGameLoginAccountInfo = new TableInfo("custom_game_login_account_info", _columnsCustomGameLoginAccountInfo, _foreignKeysCustomGameLoginAccountInfo, _indicesCustomGameLoginAccountInfo);
                    final TableInfo _existingCustomGameLoginAccountInfo = TableInfo.read(_db_a, "custom_game_login_account_info");
                    if (!_infoCustomGameLoginAccountInfo.equals(_existingCustomGameLoginAccountInfo)) {
                        throw new IllegalStateException("Migration didn't properly handle custom_game_login_account_info(com.bytedance.ttgame.tob.optional.union.base.db.entity.GameLoginAccountData).\n"
                                + " Expected:\n" + _infoCustomGameLoginAccountInfo + "\n"
                                + " Found:\n" + _existingCustomGameLoginAccountInfo);
                    }
                }
            }, "4295b988c28441f4c3373b0fed3abb45", "567fbc1072f6a817a496bb6e3eb2b3e1");
            // The RoomOpenHelper is set as the SQLite callback, so the helper the factory builds
            // calls back into the delegate above when the database is created or opened. The
            // database name comes unchanged from configuration.
            final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                    .name(configuration.name)
                    .callback(_openHelper)
                    .build();
            // configuration.sqliteOpenHelperFactory decides which helper implementation opens the
            // database; this method only hands it the assembled configuration.
            return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        }
    }

    /**
     * The tracker watches exactly the three tables named here. A table added to the schema but
     * left out of this list would have its changes go unreported to observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "075611793a91e13ed6d4cc4fad44cc73");
        if (proxyResult != null) {
            return (InvalidationTracker) proxyResult.result;
        } else {
            return new InvalidationTracker(this, "request_cloud", "user_info", "custom_game_login_account_info");
        }
    }

    /**
     * Empties all three tables but keeps their structure, then checkpoints the write-ahead log and
     * compacts the file. A patch that answers non-null skips all of it.
     */
    @Override
    public void clearAllTables() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f41e4820e21651c98e1336c989b7ee0c") != null) {
            return;
        }
        // Rejects calls from the main thread, since the deletes, checkpoint and VACUUM below block
        // the calling thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // The three DELETEs share one transaction. If one of them throws, setTransactionSuccessful
        // is never reached and endTransaction rolls back all three, leaving every table as it was.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `request_cloud`");
            _db.execSQL("DELETE FROM `user_info`");
            _db.execSQL("DELETE FROM `custom_game_login_account_info`");
            super.setTransactionSuccessful();
        } finally {
            // This finally block runs on success and on failure alike: the transaction is ended
            // first, then a FULL WAL checkpoint is forced and its cursor is closed at once.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction still holds the connection, as when clearAllTables is itself called
            // inside another transaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Uses double-checked lazy creation. The first read avoids the lock once the DAO exists, and
     * the second check under synchronized(this) makes two racing first callers share a single
     * RequestCloudDaoImpl built over this database.
     */
    @Override
    public RequestCloudDao requestCloudDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cd9d25414361e9aa62b817874cbc66d0");
        if (proxyResult != null) {
            return (RequestCloudDao) proxyResult.result;
        } else {
            if (_requestCloudDao != null) {
                return _requestCloudDao;
            } else {
                // The lock is the database object itself, shared with the other two getters, so
                // building one DAO briefly blocks the others' first creation.
                synchronized (this) {
                    if (_requestCloudDao == null) {
                        _requestCloudDao = new RequestCloudDaoImpl(this);
                    }
                    return _requestCloudDao;
                }
            }
        }
    }

    /**
     * Same once-only lazy creation as requestCloudDao, here caching a UserInfoDaoImpl built over
     * this database in _userInfoDao.
     */
    @Override
    public UserInfoDao loadUserInfoDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "7402921d6b36314475d352341c73ec9c");
        if (proxyResult != null) {
            return (UserInfoDao) proxyResult.result;
        } else {
            if (_userInfoDao != null) {
                return _userInfoDao;
            } else {
                synchronized (this) {
                    if (_userInfoDao == null) {
                        _userInfoDao = new UserInfoDaoImpl(this);
                    }
                    return _userInfoDao;
                }
            }
        }
    }

    /**
     * Same once-only lazy creation, here caching a GameLoginAccountDaoImpl in
     * _customGameLoginAccountInfoDao; callers receive it through the GameLoginAccountDao2 type.
     */
    @Override
    public GameLoginAccountDao2 loadCustomGameAccountDao() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e77262a5c509f41061185fb555940f0c");
        if (proxyResult != null) {
            return (GameLoginAccountDao2) proxyResult.result;
        } else {
            if (_customGameLoginAccountInfoDao != null) {
                return _customGameLoginAccountInfoDao;
            } else {
                synchronized (this) {
                    if (_customGameLoginAccountInfoDao == null) {
                        _customGameLoginAccountInfoDao = new GameLoginAccountDaoImpl(this);
                    }
                    return _customGameLoginAccountInfoDao;
                }
            }
        }
    }
}
