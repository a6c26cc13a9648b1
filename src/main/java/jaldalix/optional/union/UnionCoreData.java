/*
 * Keeps the SDK's login session state in a single eagerly created instance: open id, token, user
 * ids, login type, flags and review attribution. Most device, version and session reads are
 * forwarded to the host's ICoreDataService and IAppLogService. Setters for identity and
 * attribution also push the new value to the host as event parameters or debug info, so later
 * events carry it, and a few values are mirrored in CachedDataUtils so they survive restarts. The
 * constructor loads the parsed UnionConfig and replays any cached review channel and attribution.
 * resetUserInfo clears the session through the setters. updateLoginNeeded and markNewGameLogin
 * derive once-per-day and first-login flags from cached timestamps and marks.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.apm.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.ConfigJsonParser;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class UnionCoreData {
   /**
    * When PatchProxy returns a result for a guarded method, that method returns the result, or
    * just returns, and skips its own body.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   private static final String TAG = "UnionCoreData";

   /**
    * Created during class initialization, so the service lookup and config parsing in the
    * constructor run the first time the class is touched. An exception there fails class
    * initialization.
    */
   private static final UnionCoreData instance = new UnionCoreData();
   public static UnionCoreData getInstance() {
      return instance;
   }

   private static final String uniqueIdKey = "unique_id_last";
   /**
    * A prefix: the open id is appended, so each account keeps its own last-login timestamp.
    */
   private static final String lastLoginTimeKey = "last_login_time_";

   /**
    * Unlike lastLoginTimeKey, this key is not suffixed with the open id.
    */
   private static final String userLoginGameMarkKey = "user_login_game_mark";

   private String openId = "";
   /**
    * accessToken and accountInfo are kept only in memory; their setters neither cache the values
    * nor notify the host.
    */
   private String accessToken = "";
   private String gameUserId = "";
   private long userId;
   private String loginType;
   private String accountInfo;

   private String uniqueId;

   /**
    * volatile gives cross-thread visibility for these plain get/set flags, but no atomic
    * read-modify-write.
    */
   private volatile boolean idVerifyType = false;

   private volatile boolean loginFlag = false;

   // 此次是否需要走登录流程
   private boolean loginNeeded = false;
   // 是否需要提醒为新登录游戏
   private boolean newGameLogin = false;

   /**
    * Not persisted; resetUserInfo sets it back to false.
    */
   private boolean pendingFlag = false;

   private final ICoreDataService coreDataService;
   private final UnionConfig gameConfig;
   public UnionCoreData() {
      // Looked up once and kept, although several setters look the service up again through
      // ServiceManager.
      coreDataService = (ICoreDataService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),ICoreDataService.class,"jaldalix.plugin.union");
      Context context = (Context)ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(coreDataService.getAppContext(),"jaldalix.plugin.union"),Context.class,"jaldalix.plugin.union") ;
      gameConfig = (UnionConfig)ZeusTransformUtils.preCheckCast(ConfigJsonParser.parse(context,UnionConfig.class),UnionConfig.class,"jaldalix.plugin.union");
      // Must run last, because the setters it calls use coreDataService, which is assigned above.
      restoreReviewInfo();
   }

   public Context getContext() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"1b416829aab749f1ce43275d45751203");
      if (result != null) {
         return ((Context)result.result);
      } else {
         // The context is fetched and wrapped again on each call rather than cached.
         return (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(this.coreDataService.getAppContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
      }
   }

   public UnionConfig getGameConfig() {
      return gameConfig;
   }

   public Pair<String, Integer> getHostVersion() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"0d128b6b1afcc9029ffcf3697ae53187");
      return result != null ? (Pair)result.result : this.coreDataService.getHostVersion();
   }

   public Pair<String, Integer> getPluginVersion() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"c75917412ea4eb6812684a8f508d72b2");
      return result != null ? (Pair)result.result : this.coreDataService.getPluginVersion();
   }

   public Pair<String, Integer> getSdkVersion() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"78f0c65f43f184f3092f60f4421e72fb");
      // A fixed version pair, returned unless a patch supplies another.
      return result != null ? (Pair)result.result : new Pair<>("2.2.3.0", 10000);
   }

   public int getPlatformId() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"24482ab3ae6293a992f8aa09da185600");
      // The platform id comes from MigrateManager's resolved mode, not from the host service.
      return result != null ? ((Integer)result.result).intValue() : MigrateManager.INSTANCE.getResolvedUnionMode();
   }

   public String getSessionValue() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e3efe9ba0fac2c3d9f579eed59b2b819");
      return result != null ? (String) result.result : this.coreDataService.getSessionValue();
   }

   public String getDeviceId() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"016d5979e2c550b8dbf3aba298b6cb35");
      if (result != null) {
         return (String)result.result;
      } else {
         IAppLogService appLogService = (IAppLogService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),IAppLogService.class,"jaldalix.plugin.union");
         // Unlike getOpenUdid2, a failure here is not caught and reaches the caller.
         return appLogService.getDid();
      }
   }

   public String getInstallId() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ddfa33354df982e8904154b1c0d2dffc");
      if (result != null) {
         return (String) result.result;
      } else {
         IAppLogService appLogService = (IAppLogService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),IAppLogService.class,"jaldalix.plugin.union");
         return appLogService.getIid();
      }
   }

   public String getOpenUdid2() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c16b4295c48c4e13d1e15bd5b42b12bc");
      if (result != null) {
         return (String) result.result;
      } else {
         try {
            IAppLogService appLogService = (IAppLogService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),IAppLogService.class,"jaldalix.plugin.union");
            return appLogService.getOpenUdid();
         } catch (Throwable e) {
            // Any Throwable, from the service lookup or the call, is logged, and the method falls
            // through to return "".
            ALogger.w(TAG, "getOpenUdid failed, return empty string: " + e);
         }
         return "";
      }
   }

   public String getUniqueId() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8447558353684d6cb29ac002645d7cc2");
      if (result != null) {
         return (String) result.result;
      } else {
         // The in-memory value wins. A null or empty field falls back to the cached copy, and to
         // "" when nothing was cached.
         if (!TextUtils.isEmpty(this.uniqueId)) {
            return this.uniqueId;
         } else {
            return CachedDataUtils.getString(uniqueIdKey, "");
         }
      }
   }

   public void setUniqueId(String s) {
      if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "7ded06bf2d80e84460cda9d3e9ad9e9b") != null) {
         return;
      } else {
         // Written to memory and to the cache, so getUniqueId still has a value after the process
         // restarts.
         this.uniqueId = s;
         CachedDataUtils.putString(uniqueIdKey, s);
      }
   }

   public String getOpenId() {
      return this.openId;
   }

   public void setOpenId(String s) {
      if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "fe4b1d941a7a04ecfbc4ccf6bea31175") != null) {
         return;
      } else {
         // Only a non-empty id is propagated: it becomes the unique id, the app-log user id, a
         // debug entry and the host's user unique id. A null or empty id only clears this field
         // and leaves the cached unique id and the host-side values as they were.
         if (!TextUtils.isEmpty(s)) {
            this.openId = s;
            this.setUniqueId(s);
            IAppLogService appLogService = (IAppLogService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(IAppLogService.class),IAppLogService.class,"jaldalix.plugin.union");
            appLogService.setUserUniqueID(this.openId);
            this.coreDataService.addDebugInfo("sdk_open_id", this.openId);
            // A Throwable from this host call is logged and ignored; the updates made above stay
            // in effect.
            try {
               this.coreDataService.setUserUniqueId(this.openId);
            } catch (Throwable ignored) {
               ALogger.w(TAG, "this host do not support setUserUniqueId");
            }
         } else {
            this.openId = s;
         }
      }
   }

   public String getAccessToken() {
      return this.accessToken;
   }

   public void setAccessToken(String s) {
      this.accessToken = s;
   }

   public String getGameUserId() {
      return this.gameUserId;
   }

   public void setGameUserId(String s) {
      if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, "86bb872cbd74a9847052139b0ea5f606") != null) {
         return;
      } else {
         this.gameUserId = s;
         ICoreDataService dataService = (ICoreDataService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),ICoreDataService.class,"jaldalix.plugin.union");
         // A null or empty id is sent as "", so the external param is never null.
         dataService.addEventExternalParam("game_user_id", (this.gameUserId != null && !this.gameUserId.isEmpty()) ? this.gameUserId : "");
      }
   }

   public long getUserId() {
      return this.userId;
   }

   public void setUserId(long userId) {
      if (PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect, false, "126275fbea0ee0a587506b1716bbb33f") != null) {
         return;
      } else {
         // ownerTag is set before the other updates, as a decimal string: 12345L becomes "12345",
         // and resetUserInfo's 0L gives "0".
         CachedDataUtils.ownerTag = String.valueOf(userId);
         this.userId = userId;
         this.coreDataService.setUserId(String.valueOf(userId));
         this.coreDataService.addDebugInfo("uid", String.valueOf(this.userId));
      }
   }

   public String getLoginType() {
      return this.loginType;
   }

   public void setLoginType(String accountType) {
      if (PatchProxy.proxy(new Object[]{accountType}, this, changeQuickRedirect, false, "d4aea8d7c029958eb5d0c943ea32858d") != null) {
         return;
      } else {
         this.loginType = accountType;
         ICoreDataService dataService = (ICoreDataService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),ICoreDataService.class,"jaldalix.plugin.union");
         // A null or empty login type is reported as "-1", so the "" passed by resetUserInfo
         // appears as -1 in later events.
         dataService.addEventExternalParam("login_type", (this.loginType == null || this.loginType.isEmpty()) ? "-1" : this.loginType);
      }
   }

   public String getAccountInfo() {
      return this.accountInfo;
   }

   public void setAccountInfo(String accountInfo) {
      this.accountInfo = accountInfo;
   }

   public boolean getLoginFlag() {
      return this.loginFlag;
   }

   public void setLoginFlag(boolean loginFlag) {
      this.loginFlag = loginFlag;
   }

   public boolean getIdVerifyType() {
      return this.idVerifyType;
   }

   public void setIdVerifyType(boolean idVerifyType) {
      // The boolean is boxed as a Byte, 1 or 0, for the proxy call.
      if (PatchProxy.proxy(new Object[]{new Byte(idVerifyType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "1ed687f52c736f89699dc371bcd100ee") != null) {
         return;
      } else {
         this.idVerifyType = idVerifyType;
         ICoreDataService dataService = (ICoreDataService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),ICoreDataService.class,"jaldalix.plugin.union");
         // Sent to the host as the int 1 or 0, not as a boolean.
         dataService.addEventExternalParam("id_verify_type", this.idVerifyType ? 1 : 0);
      }
   }

   public Activity getGameActivity() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"0b9a6d9d10f8aa3166f38a2ff1926f69");
      if (result != null) {
         return (Activity)result.result;
      } else {
         return (Activity) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(this.coreDataService.getGameActivity(), "jaldalix.plugin.union"), Activity.class, "jaldalix.plugin.union");
      }
   }

   public String getReviewChannel() {
      return this.reviewChannel;
   }

   public String getReviewAttribution() {
      return this.reviewAttribution;
   }

   public void setReviewChannel(String reviewChannel) {
      if (PatchProxy.proxy(new Object[]{reviewChannel}, this, changeQuickRedirect, false, "e11dcf24495d64909375b3883087c997") != null) {
         return;
      } else {
         this.reviewChannel = reviewChannel;
         ICoreDataService dataService = (ICoreDataService)ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class),ICoreDataService.class,"jaldalix.plugin.union");
         // Unlike setGameUserId, the channel is forwarded as given, even when it is null.
         dataService.addEventExternalParam("review_channel", reviewChannel);
      }
   }

   /**
    * The second argument is not stored; it is only forwarded as review_from_source.
    */
   public void setReviewAttribution(String reviewAttribution,String reviewAttributionWorld) {
      if (PatchProxy.proxy(new Object[]{reviewAttribution,reviewAttributionWorld}, this, changeQuickRedirect, false, "8ce2fd90b1aadc7a247c0c66a13b26bd") != null) {
         return;
      } else {
         this.reviewAttribution = reviewAttribution;
         ICoreDataService dataService = (ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
         dataService.addEventExternalParam("review_attribution", reviewAttribution);
         dataService = (ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union");
         dataService.addEventExternalParam("review_from_source", reviewAttributionWorld);
      }
   }

   /**
    * The setters do not write these to the cache. restoreReviewInfo only reads them from the
    * last_review_* keys.
    */
   private String reviewChannel;
   private String reviewAttribution;

   public void resetUserInfo() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4d09a8974387f34c5c7f1f3b976d318c") != null) {
         return;
      } else {
         // Clears through the setters, so the host params reset too: login_type becomes -1,
         // game_user_id becomes "", id_verify_type becomes 0 and ownerTag becomes "0". uniqueId,
         // the review fields and the new-game and login-needed flags are left unchanged.
         ALogger.i(TAG, "resetUserInfo");
         this.setOpenId("");
         this.setUserId(0L);
         this.setAccessToken("");
         this.setPendingFlag(false);
         this.setLoginType("");
         this.setAccountInfo("");
         this.setLoginFlag(false);
         this.setGameUserId("");
         this.setIdVerifyType(false);
      }
   }

   public void sendLogEvent(String eventName, JSONObject extra) {
      if (PatchProxy.proxy(new Object[]{eventName, extra}, this, changeQuickRedirect, false, "8f31319260cdd5ddd58fd6099dd0a205") != null) {
         return;
      } else {
         // Passes isNewUser as true unconditionally.
         this.sendLog(true, eventName, extra);
      }
   }

   public void sendLog(boolean isNewUser, String eventName, JSONObject extra) {
      if (PatchProxy.proxy(new Object[]{new Byte(isNewUser ? (byte) 1 : (byte) 0), eventName, extra}, this, changeQuickRedirect, false, "8fbc55ca1b836c1f41d855073a0bc7fe") != null) {
         return;
      } else {
         this.coreDataService.sendLog(isNewUser, eventName, extra);
      }
   }

   public String getNewGameLoginText() {
      return newGameLogin ? "1" : "0";
   }

   public boolean getNewGameLogin() {
      return newGameLogin;
   }

   public void markNewGameLogin() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4b6dfbdb0d248254a4735d3faeeedb1b") != null) {
         return;
      } else {
         // The mark is read before it is set, so only the first call on this cache yields true and
         // every later call yields false.
         newGameLogin = !CachedDataUtils.getBoolean(userLoginGameMarkKey, false);
         CachedDataUtils.putBoolean(userLoginGameMarkKey, true);
      }
   }

   public boolean getPendingFlag() {
      return pendingFlag;
   }

   public void setPendingFlag(boolean flag) {
      this.pendingFlag = flag;
   }

   public boolean getLoginNeeded() {
      return loginNeeded;
   }

   public void updateLoginNeeded() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "78a13afd8533a9faa74a8d0302349c48") != null) {
         return;
      } else {
         // With no open id nothing is computed, and loginNeeded keeps its previous value.
         if (TextUtils.isEmpty(this.getOpenId())) {
            return;
         }
         final long curTime = (new Date()).getTime();
         // Reading with curTime as the default and then storing curTime means a first login for
         // this open id sees two equal values.
         long lastLoginTime = CachedDataUtils.getLong(lastLoginTimeKey + this.getOpenId(), curTime);
         CachedDataUtils.putLong(lastLoginTimeKey + this.getOpenId(), curTime);

         // Equal values mean there was no stored timestamp, or one identical to the millisecond;
         // both cases count as needing login.
         if (curTime == lastLoginTime) {
            loginNeeded = true;
            return;
         }

         // Compared by calendar day in the default time zone. A last login at 23:59 and now at
         // 00:01 the next day give different yyyyMMdd strings, so loginNeeded is true. 08:00 and
         // 20:00 on the same day give false.
         String lastLoginTimeStr = formatDate("yyyyMMdd", lastLoginTime);
         String curTimeStr = formatDate("yyyyMMdd", curTime);

         if (lastLoginTimeStr.equals(curTimeStr)) {
            loginNeeded = false;
         } else {
            loginNeeded = true;
         }
      }
   }

   private String formatDate(String formatStr, long time) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{formatStr, time}, this, changeQuickRedirect, false, "6cfb6ff44ccb8094d0d1dbe9312e619b");
      if (result != null) {
         return (String) result.result;
      } else {
         // A new SimpleDateFormat is built on each call, using the default locale and time zone,
         // so no formatter is shared between threads.
         SimpleDateFormat format = new SimpleDateFormat(formatStr);
         return format.format(time);
      }
   }

   private void restoreReviewInfo() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d084785c412ab870f537620e3959b18d") != null) {
         return;
      } else {
         // Restored values go through the setters, so the host gets them again as event params at
         // startup.
         String reviewChannel = CachedDataUtils.getString("last_review_channel", "");
         String reviewAttribution = CachedDataUtils.getString("last_review_attribution", "");
         if (!TextUtils.isEmpty(reviewChannel)) {
            setReviewChannel(reviewChannel);
         }
         if (!TextUtils.isEmpty(reviewAttribution)) {
            // The from-source value is derived again from the attribution by
            // ReviewAttributionUtils rather than read from the cache.
            setReviewAttribution(reviewAttribution, ReviewAttributionUtils.getFromSource(reviewAttribution));
         }
      }
   }

   public String getSdkType() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"4f787ef038c48a1cc6500353d3bec137");
      return result != null ? (String)result.result : this.coreDataService.getOsdkType();
   }

   public String getAppLogDeviceId() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"64f88423e5b0985df1643b3a1deccaa8");
      if (result != null) {
         return (String)result.result;
      } else {
         // The AppLog instance is looked up by a fixed id. A null instance yields "" instead of a
         // device id.
         AppLog appLog = AppLog.getInstance(String.valueOf(234224));
         return appLog != null ? appLog.getDid() : "";
      }
   }

   public boolean isCloudRunning() {
      boolean result = false;
      PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,"30d56388b289aa77f423dccc36a14b95");
      if (patchResult != null) {
         return (Boolean)patchResult.result;
      } else {
         try {
            // Any Throwable from the host leaves result at false.
            result = this.coreDataService.isRunningCloud();
         } catch (Throwable ignored) {

         }
         return result;
      }
   }
}
