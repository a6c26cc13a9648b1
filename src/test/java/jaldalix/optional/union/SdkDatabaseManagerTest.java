/*
 * Checks the Room database that holds saved accounts. One test checks that the user_info query
 * lists new inserts with the larger login time first, and that observers hear about them. The
 * other checks that a version 8 file, written by hand with plain SQLite, keeps its rows when Room
 * opens it with the migrations. setUp installs the host on the Robolectric application before each
 * test.
 */
package jaldalix.optional.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.base.db.SdkDatabase;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.persistence.room.Room;

@RunWith(RobolectricTestRunner.class)
public class SdkDatabaseManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Host.install(context);
    }

    /**
     * The token and open id are derived from the id so rows can be told apart; account(7, t) has
     * token "token-7" and open id "open-7".
     */
    private static UserInfoData account(long userId, long loginTime) {
        UserInfoData data = new UserInfoData();
        data.userId = userId;
        data.token = "token-" + userId;
        data.sdkOpenId = "open-" + userId;
        data.loginTime = loginTime;
        data.userType = 2;
        return data;
    }

    @Test
    public void savedAccountIsReadBackByTheLoginScreenQueryAndObserversHearInserts() throws Exception {
        SdkDatabase database = SdkDatabaseManager.getInstance().getDatabase();
        List<List<UserInfoData>> values = new ArrayList<>();
        LiveData<List<UserInfoData>> query = database.loadUserInfoDao().queryAll();
        query.observeForever(values::add);
        // The first emission is the table as it stands and may already hold rows; saved counts
        // them, so the check does not depend on earlier tests.
        TestSupport.until(() -> values.size() >= 1);
        int saved = values.get(0).size();

        // The assertions expect the larger login time first: account 8 (Long.MAX_VALUE), then
        // account 7 (Long.MAX_VALUE - 1), both ahead of any saved row.
        database.loadUserInfoDao().insert(account(7, Long.MAX_VALUE - 1));
        database.loadUserInfoDao().insert(account(8, Long.MAX_VALUE));
        // The wait is on the row count, not the number of emissions, so it passes whether the two
        // inserts arrive in one list or two.
        TestSupport.until(() -> values.get(values.size() - 1).size() == saved + 2);

        List<UserInfoData> latest = values.get(values.size() - 1);
        assertEquals(saved + 2, latest.size());
        assertEquals(8, latest.get(0).userId);
        assertEquals("token-7", latest.get(1).token);
        assertEquals("open-7", latest.get(1).sdkOpenId);
    }

    @Test
    public void upgradeFromVersionEightKeepsTheSavedAccounts() throws Exception {
        String name = "upgrade_test.db";
        // Built with plain SQLite so Room opens a file it did not create, already at version 8.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(name), null);
        // All three tables get their version 8 columns, so the migration runs over a complete
        // schema.
        old.execSQL("CREATE TABLE `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `authentication_url` TEXT, `children_privacy_protection_url` TEXT, `authentication_tip` TEXT, `protocol_check` INTEGER NOT NULL, `login_list` TEXT, `one_key_conf` TEXT, `identity_type` INTEGER NOT NULL, `anti_addiction` INTEGER NOT NULL, `pay_status` INTEGER NOT NULL, `pay_list` TEXT, `log_status` INTEGER NOT NULL, `game_type` INTEGER NOT NULL, `show_fast` INTEGER NOT NULL, `business_label` TEXT, `pangolin_info` TEXT, `contact_info` TEXT, `ad_config` TEXT, `review_channel` TEXT, `review_attribution` TEXT, PRIMARY KEY(`id`))");
        old.execSQL("CREATE TABLE `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, `aweme_name` TEXT, `aweme_is_new` INTEGER NOT NULL, `toutiao_name` TEXT, `toutiao_is_new` INTEGER NOT NULL, `can_bind_visitor` INTEGER NOT NULL, `login_way` INTEGER NOT NULL, `age_type` INTEGER NOT NULL, `login_type` INTEGER NOT NULL, `create_time` TEXT, `is_new_user` INTEGER NOT NULL, `is_package_new_user` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        old.execSQL("CREATE TABLE `custom_game_login_account_info` (`game_user_id` TEXT NOT NULL, `is_verified` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `login_time` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `age_type` INTEGER NOT NULL, `sdk_open_id` TEXT, `access_token` TEXT, `create_time` TEXT, `is_new_user` INTEGER NOT NULL, `is_package_new_user` INTEGER NOT NULL, PRIMARY KEY(`game_user_id`))");
        ContentValues row = new ContentValues();
        // Every NOT NULL integer column is set to 0, because SQLite rejects the insert if any is
        // missing; the text columns may stay null.
        for (String column : new String[]{"is_verified", "user_type", "is_pay", "is_bound", "has_pwd", "tt_user_id",
                "aweme_is_new", "toutiao_is_new", "can_bind_visitor", "login_way", "age_type", "login_type",
                "is_new_user", "is_package_new_user"}) {
            row.put(column, 0);
        }
        row.put("user_id", 42L);
        row.put("token", "kept-token");
        row.put("login_time", 5L);
        old.insert("user_info", null, row);
        // Room reads this user_version to choose migrations; from version 8, MIGRATION_7_8 does
        // not apply.
        old.setVersion(8);
        old.close();

        SdkDatabase database = Room.databaseBuilder(context, SdkDatabase.class, name)
                .addMigrations(SdkDatabase.MIGRATION_7_8, SdkDatabase.MIGRATION_8_9).build();
        List<List<UserInfoData>> values = new ArrayList<>();
        LiveData<List<UserInfoData>> query = database.loadUserInfoDao().queryAll();
        query.observeForever(values::add);
        TestSupport.until(() -> values.size() >= 1);

        // If no list arrived in time, the message prints whatever emissions there were, since the
        // result of until is not asserted.
        assertTrue(values.toString(), values.size() >= 1);
        assertEquals(1, values.get(0).size());
        assertEquals("kept-token", values.get(0).get(0).token);
        // openAuthInfo reads as null on the migrated row, because the version 8 table has no
        // column for it.
        assertNull(values.get(0).get(0).openAuthInfo);
    }
}
