/*
 * Room database that exposes three DAOs (cloud config, user info and saved game-account logins)
 * and the migrations from version 1 to 9. Each migration except 7→8 only adds columns through
 * addColumns, while 7→8 creates the custom game-account table. Every added NOT NULL column carries
 * DEFAULT 0, so rows that already exist stay valid after the upgrade.
 */
package com.bytedance.ttgame.tob.optional.union.base.db;

import jaldalix.android.arch.persistence.db.SupportSQLiteDatabase;
import jaldalix.android.arch.persistence.room.RoomDatabase;
import jaldalix.android.arch.persistence.room.migration.Migration;
import jaldalix.optional.union.GameLoginAccountDao2;
import jaldalix.optional.union.RequestCloudDao;
import jaldalix.optional.union.UserInfoDao;

/**
 * The plug-in's database union_sdk.db (version 9). Each migration brings the tables of one
 * version to the next, keeping their rows.
 */
public abstract class SdkDatabase extends RoomDatabase {

    public abstract RequestCloudDao requestCloudDao();

    public abstract UserInfoDao loadUserInfoDao();

    public abstract GameLoginAccountDao2 loadCustomGameAccountDao();

    /**
     * Adds three nullable TEXT columns to user_info; rows that already exist get NULL in them.
     */
    public static final Migration MIGRATION_1_2 = addColumns(1, 2, "user_info",
            "`email` TEXT", "`aweme_name` TEXT", "`toutiao_name` TEXT");

    /**
     * SQLite refuses to add a NOT NULL column without a default, so each of these flags has
     * DEFAULT 0 and existing rows read as false.
     */
    public static final Migration MIGRATION_2_3 = addColumns(2, 3, "user_info",
            "`aweme_is_new` INTEGER NOT NULL DEFAULT 0", "`toutiao_is_new` INTEGER NOT NULL DEFAULT 0",
            "`can_bind_visitor` INTEGER NOT NULL DEFAULT 0");

    public static final Migration MIGRATION_3_4 = addColumns(3, 4, "user_info",
            "`login_way` INTEGER NOT NULL DEFAULT 0", "`age_type` INTEGER NOT NULL DEFAULT 0");

    /**
     * These two migrations change request_cloud, not user_info; the new columns match fields of
     * RequestCloudData.
     */
    public static final Migration MIGRATION_4_5 = addColumns(4, 5, "request_cloud",
            "`show_fast` INTEGER NOT NULL DEFAULT 0", "`business_label` TEXT", "`pangolin_info` TEXT");

    public static final Migration MIGRATION_5_6 = addColumns(5, 6, "request_cloud",
            "`contact_info` TEXT", "`ad_config` TEXT", "`review_channel` TEXT", "`review_attribution` TEXT");

    public static final Migration MIGRATION_6_7 = addColumns(6, 7, "user_info",
            "`login_type` INTEGER NOT NULL DEFAULT 0", "`create_time` TEXT",
            "`is_new_user` INTEGER NOT NULL DEFAULT 0", "`is_package_new_user` INTEGER NOT NULL DEFAULT 0");

    /**
     * Written by hand because it creates a whole table instead of adding columns. IF NOT EXISTS
     * lets it run on a database that already has the table, and game_user_id as primary key allows
     * one row per game user.
     */
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `custom_game_login_account_info` (`game_user_id` TEXT NOT NULL, `is_verified` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `login_time` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `age_type` INTEGER NOT NULL, `sdk_open_id` TEXT, `access_token` TEXT, `create_time` TEXT, `is_new_user` INTEGER NOT NULL, `is_package_new_user` INTEGER NOT NULL, PRIMARY KEY(`game_user_id`))");
        }
    };

    public static final Migration MIGRATION_8_9 = addColumns(8, 9, "user_info", "`open_auth_info` TEXT");

    /**
     * Builds a migration from one version to the next that runs one ALTER TABLE ... ADD COLUMN per
     * column string, in the order given. Each string is a complete column spec, such as `age_type`
     * INTEGER NOT NULL DEFAULT 0, and only the table name is quoted here. With no columns it
     * changes nothing, and a failing statement throws out of migrate.
     */
    private static Migration addColumns(int from, int to, final String table, final String... columns) {
        return new Migration(from, to) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                for (String column : columns) {
                    database.execSQL("ALTER TABLE `" + table + "` ADD COLUMN " + column);
                }
            }
        };
    }
}
