/*
 * Saves RequestCloudData records into the request_cloud table of a Room database and exposes the
 * one with the highest id as LiveData. The constructor builds an insertion adapter: its
 * createQuery holds a 23-column INSERT OR REPLACE, and bindCloudData maps entity fields onto those
 * placeholders. insert runs that adapter inside a transaction. queryCloudData wraps a pooled,
 * argument-free query in a ComputableLiveData, which re-reads the table whenever the invalidation
 * tracker reports a change and publishes null while the table is empty. The login list is the one
 * field that passes through LoginListConverter on both write and read.
 */
package jaldalix.optional.union;

import android.database.Cursor;

import com.bytedance.ttgame.tob.optional.union.base.db.entity.RequestCloudData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.lifecycle.ComputableLiveData;
import jaldalix.android.arch.lifecycle.LiveData;
import jaldalix.android.arch.persistence.db.SupportSQLiteStatement;
import jaldalix.android.arch.persistence.room.EntityInsertionAdapter;
import jaldalix.android.arch.persistence.room.InvalidationTracker;
import jaldalix.android.arch.persistence.room.RoomDatabase;
import jaldalix.android.arch.persistence.room.RoomSQLiteQuery;

import java.util.Set;

public class RequestCloudDaoImpl implements RequestCloudDao {
  // Hot-patch redirect; every method first asks PatchProxy whether a patch handles the call.
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Shared by the insertion adapter and by every LiveData that queryCloudData returns; it supplies
   * the transactions, the cursors and the invalidation tracker.
   */
  private final RoomDatabase database;

  /**
   * Writes one RequestCloudData per insert call, using the statement from createQuery and the
   * bindings in bindCloudData.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * Only builds the adapter. No database work happens until insert is called or a returned
   * LiveData becomes active.
   */
  public RequestCloudDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter(database) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        // OR REPLACE deletes a row that conflicts on a unique or primary-key column and writes the
        // new one, instead of failing. This column order fixes the positions 1 to 23 used in
        // bindCloudData. The column named protocol holds the protocolUrl field.
        return "INSERT OR REPLACE INTO `request_cloud`(`id`,`logo_url`,`protocol`,`policy_url`,`authentication_url`,`children_privacy_protection_url`,`authentication_tip`,`protocol_check`,`login_list`,`one_key_conf`,`identity_type`,`anti_addiction`,`pay_status`,`pay_list`,`log_status`,`game_type`,`show_fast`,`business_label`,`pangolin_info`,`contact_info`,`ad_config`,`review_channel`,`review_attribution`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Object value) {
        if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "8e5ddfb58ee07b43e080dec2d6cbce01")
            != null) {
          return;
        }
        // The adapter passes value as Object, so it is cast to RequestCloudData through
        // ZeusTransformUtils.preCheckCast before the fields are bound.
        bindCloudData((SupportSQLiteStatement) ZeusTransformUtils.wrapperContextForParams(stmt,
            SupportSQLiteStatement.class, "jaldalix.plugin.union"),
            (RequestCloudData) ZeusTransformUtils.preCheckCast(value, RequestCloudData.class,
            "jaldalix.plugin.union"));
      }

      // Binds each field at its column's position in the INSERT list, so adding or moving a column
      // means renumbering every later position. Null strings get an explicit bindNull, because
      // bindString rejects null.
      public void bindCloudData(SupportSQLiteStatement stmt, RequestCloudData value) {
        if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, "0aee454f444515203ffc7e6b0c467fe0")
            != null) {
          return;
        }
        stmt = (SupportSQLiteStatement) ZeusTransformUtils.wrapperContextForParams(stmt,
            SupportSQLiteStatement.class, "jaldalix.plugin.union");
        // id is bound as a long with no null check. queryCloudData sorts on this column and reads
        // it back with getInt.
        stmt.bindLong(1, value.id);
        if (value.logoUrl == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.logoUrl);
        }
        if (value.protocolUrl == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.protocolUrl);
        }
        if (value.policyUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.policyUrl);
        }
        if (value.authenticationUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.authenticationUrl);
        }
        if (value.childrenPrivacyProtectionUrl == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.childrenPrivacyProtectionUrl);
        }
        if (value.authenticationTip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.authenticationTip);
        }
        final int _tmp;
        // Booleans become 1 or 0 here and are read back with != 0. payStatus, logStatus and
        // showFast follow the same rule below.
        _tmp = value.protocolCheck ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final String _tmp_1;
        // loginList is the only field not stored as it is. LoginListConverter.toJson turns it into
        // a string, and a null return is stored as NULL. fromJson in compute reverses this on
        // read.
        _tmp_1 = LoginListConverter.toJson(value.loginList);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        if (value.oneKeyConf == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.oneKeyConf);
        }
        // identityType, antiAddiction and gameType are bound as integers with no null check.
        stmt.bindLong(11, value.identityType);
        stmt.bindLong(12, value.antiAddiction);
        final int _tmp_2;
        _tmp_2 = value.payStatus ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        if (value.payList == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.payList);
        }
        final int _tmp_3;
        _tmp_3 = value.logStatus ? 1 : 0;
        stmt.bindLong(15, _tmp_3);
        stmt.bindLong(16, value.gameType);
        final int _tmp_4;
        _tmp_4 = value.showFast ? 1 : 0;
        stmt.bindLong(17, _tmp_4);
        if (value.businessLabel == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.businessLabel);
        }
        if (value.pangolinInfo == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.pangolinInfo);
        }
        if (value.contactInfo == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.contactInfo);
        }
        if (value.adConfig == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.adConfig);
        }
        if (value.reviewChannel == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.reviewChannel);
        }
        if (value.reviewAttribution == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.reviewAttribution);
        }
      }
    };
  }

  /**
   * One transaction per call. If insert throws, setTransactionSuccessful is skipped,
   * endTransaction rolls the write back, and the exception reaches the caller.
   */
  @Override
  public void insert(RequestCloudData requestCloudData) {
    if (PatchProxy.proxy(new Object[]{requestCloudData}, this, changeQuickRedirect, false, "d58567f558e351babfbe15cba7d49a92") != null) {
      return;
    }
    database.beginTransaction();
    try {
      insertionAdapter.insert(requestCloudData);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns without reading. The row is read by the LiveData's computation and read again after
   * every change to request_cloud. With ids 3, 7 and 5 stored, the LiveData holds row 7; with no
   * rows stored, it holds null.
   */
  @Override
  public LiveData<RequestCloudData> queryCloudData() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cfa839506621174e15f427c1391c7e5b");
    if (result != null) {
      return (LiveData) result.result;
    }
    // LIMIT 0,1 means offset 0 and count 1, so at most the single highest-id row comes back.
    final String _sql = "select * from request_cloud order by id desc limit 0,1";
    // A pooled query with no argument slots. Every compute reuses it, and it is returned to the
    // pool only in finalize.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute in the background when the LiveData becomes active and again
    // after each invalidate. getLiveData is what the caller receives.
    return new ComputableLiveData<RequestCloudData>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      // Set on the first compute and kept in this field, so the weakly registered observer stays
      // reachable for as long as this ComputableLiveData is.
      private InvalidationTracker.Observer observer;

      @Override
      public RequestCloudData compute() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
            "1aef61d2d78024c09a45785b1cff31c8");
        if (patchResult != null) {
          return (RequestCloudData) patchResult.result;
        }
        // Registering before the query runs means a change committed afterwards triggers another
        // read. The null check keeps it to one registration.
        if (observer == null) {
          observer = new InvalidationTracker.Observer("request_cloud") {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onInvalidated(Set<String> tables) {
              if (PatchProxy.proxy(new Object[]{tables}, this, changeQuickRedirect, false, "46c56432cbfbf74a8c89de12ce356ff3")
                  != null) {
                return;
              }
              ZeusTransformUtils.wrapperContextForParams(tables, Set.class, "jaldalix.plugin.union");
              // Marks the data stale so compute runs again and publishes the newest row.
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so the registration lapses once this LiveData
          // is unreachable.
          database.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor _cursor = database.query(query);
        try {
          // Indexes are found by column name on each read, so the order of select * columns does
          // not matter. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfLogoUrl = _cursor.getColumnIndexOrThrow("logo_url");
          final int _cursorIndexOfProtocolUrl = _cursor.getColumnIndexOrThrow("protocol");
          final int _cursorIndexOfPolicyUrl = _cursor.getColumnIndexOrThrow("policy_url");
          final int _cursorIndexOfAuthenticationUrl = _cursor.getColumnIndexOrThrow("authentication_url");
          final int _cursorIndexOfChildrenPrivacyProtectionUrl = _cursor.getColumnIndexOrThrow("children_privacy_protection_url");
          final int _cursorIndexOfAuthenticationTip = _cursor.getColumnIndexOrThrow("authentication_tip");
          final int _cursorIndexOfProtocolCheck = _cursor.getColumnIndexOrThrow("protocol_check");
          final int _cursorIndexOfLoginList = _cursor.getColumnIndexOrThrow("login_list");
          final int _cursorIndexOfOneKeyConf = _cursor.getColumnIndexOrThrow("one_key_conf");
          final int _cursorIndexOfIdentityType = _cursor.getColumnIndexOrThrow("identity_type");
          final int _cursorIndexOfAntiAddiction = _cursor.getColumnIndexOrThrow("anti_addiction");
          final int _cursorIndexOfPayStatus = _cursor.getColumnIndexOrThrow("pay_status");
          final int _cursorIndexOfPayList = _cursor.getColumnIndexOrThrow("pay_list");
          final int _cursorIndexOfLogStatus = _cursor.getColumnIndexOrThrow("log_status");
          final int _cursorIndexOfGameType = _cursor.getColumnIndexOrThrow("game_type");
          final int _cursorIndexOfShowFast = _cursor.getColumnIndexOrThrow("show_fast");
          final int _cursorIndexOfBusinessLabel = _cursor.getColumnIndexOrThrow("business_label");
          final int _cursorIndexOfPangolinInfo = _cursor.getColumnIndexOrThrow("pangolin_info");
          final int _cursorIndexOfContactInfo = _cursor.getColumnIndexOrThrow("contact_info");
          final int _cursorIndexOfAdConfig = _cursor.getColumnIndexOrThrow("ad_config");
          final int _cursorIndexOfReviewChannel = _cursor.getColumnIndexOrThrow("review_channel");
          final int _cursorIndexOfReviewAttribution = _cursor.getColumnIndexOrThrow("review_attribution");
          final RequestCloudData _result;
          // moveToFirst is false on an empty table, so the published value is null rather than an
          // empty record.
          if(_cursor.moveToFirst()) {
            _result = new RequestCloudData();
            // Read with getInt, although insert binds it with bindLong.
            _result.id = _cursor.getInt(_cursorIndexOfId);
            _result.logoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
            // The protocol column fills protocolUrl, the same pairing used on insert.
            _result.protocolUrl = _cursor.getString(_cursorIndexOfProtocolUrl);
            _result.policyUrl = _cursor.getString(_cursorIndexOfPolicyUrl);
            _result.authenticationUrl = _cursor.getString(_cursorIndexOfAuthenticationUrl);
            _result.childrenPrivacyProtectionUrl = _cursor.getString(_cursorIndexOfChildrenPrivacyProtectionUrl);
            _result.authenticationTip = _cursor.getString(_cursorIndexOfAuthenticationTip);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfProtocolCheck);
            _result.protocolCheck = _tmp != 0;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLoginList);
            // The stored string goes back through LoginListConverter.fromJson. What a NULL column
            // yields depends on that converter.
            _result.loginList = LoginListConverter.fromJson(_tmp_1);
            _result.oneKeyConf = _cursor.getString(_cursorIndexOfOneKeyConf);
            _result.identityType = _cursor.getInt(_cursorIndexOfIdentityType);
            _result.antiAddiction = _cursor.getInt(_cursorIndexOfAntiAddiction);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPayStatus);
            _result.payStatus = _tmp_2 != 0;
            _result.payList = _cursor.getString(_cursorIndexOfPayList);
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfLogStatus);
            _result.logStatus = _tmp_3 != 0;
            _result.gameType = _cursor.getInt(_cursorIndexOfGameType);
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfShowFast);
            _result.showFast = _tmp_4 != 0;
            _result.businessLabel = _cursor.getString(_cursorIndexOfBusinessLabel);
            _result.pangolinInfo = _cursor.getString(_cursorIndexOfPangolinInfo);
            _result.contactInfo = _cursor.getString(_cursorIndexOfContactInfo);
            _result.adConfig = _cursor.getString(_cursorIndexOfAdConfig);
            _result.reviewChannel = _cursor.getString(_cursorIndexOfReviewChannel);
            _result.reviewAttribution = _cursor.getString(_cursorIndexOfReviewAttribution);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws.
          _cursor.close();
        }
      }

      // Runs only when the garbage collector reclaims this object, and only then returns the
      // shared query to the pool. Releasing it sooner would let another caller reuse it while
      // compute still depends on it.
      @Override
      public void finalize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e07fcba63b09964aac04596fbd78b19c") != null) {
          return;
        }
        query.release();
      }
    }.getLiveData();
  }
}
