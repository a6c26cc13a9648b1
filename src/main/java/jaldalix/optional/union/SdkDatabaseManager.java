/*
 * Provides one lazily created Room database for the SDK, built on the host app context.
 * getInstance creates the singleton with double-checked locking. The private constructor first
 * hands the context to a helper class by reflection and then builds the database with its
 * migrations. getDatabase returns that same database object to every caller.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.base.db.SdkDatabase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.arch.persistence.room.Room;

public class SdkDatabaseManager {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * volatile, so a thread that skips the lock sees a fully constructed instance published by
    * another thread.
    */
   private static volatile SdkDatabaseManager instance;
   
   public static SdkDatabaseManager getInstance() {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, changeQuickRedirect, true, "cd082cd5872f7ac4678bcd50fbe2490c");
      if (result != null) {
         return (SdkDatabaseManager) result.result;
      } else {
         // The outer check avoids locking once the instance exists. The inner check, made under
         // the lock, stops two threads that both saw null from building two databases.
         if (instance == null) {
            synchronized (SdkDatabaseManager.class) {
               if (instance == null) {
                  instance = new SdkDatabaseManager();
               }
            }
         }
         
         return instance;
      }
   }
   
   private SdkDatabase database;
   /**
    * Public and mutable, but read only in the constructor, so changing it after the first
    * getInstance call does not affect the open database.
    */
   public static String dbName = "union_sdk.db";
   
   private SdkDatabaseManager() {
      // The app context comes from the host's ICoreDataService and is wrapped for the plugin
      // before it is used for reflection or Room.
      Context appContext = (Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(((ICoreDataService) ZeusTransformUtils.preCheckCast(ServiceManager.getService(ICoreDataService.class), ICoreDataService.class, "jaldalix.plugin.union")).getAppContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union");
      try {
         // The helper class and method are looked up by name at runtime. Any exception (class or
         // method absent, or a failed invoke) is logged and construction continues, so the
         // database is still built.
         ZeusTransformUtils.forName("com.bytedance.ttgame.tob.gradle.room.ToastUtil", "jaldalix.plugin.union").getDeclaredMethod("setContext", Context.class).invoke(null, appContext);
      } catch (Exception ex) {
         ALogger.e("SdkDbManager", "Failed to invoke ToastUtil#setContext() for room_helper", ex);
      }
      // Migrations are applied step by step. When Room finds no path from the stored schema
      // version to the current one, fallbackToDestructiveMigration drops and recreates the tables,
      // and stored rows are lost.
      this.database = (SdkDatabase) ZeusTransformUtils.preCheckCast(Room.databaseBuilder(appContext, SdkDatabase.class, SdkDatabaseManager.dbName).addMigrations(SdkDatabase.MIGRATION_1_2).addMigrations(SdkDatabase.MIGRATION_2_3).addMigrations(SdkDatabase.MIGRATION_3_4).addMigrations(SdkDatabase.MIGRATION_4_5).addMigrations(SdkDatabase.MIGRATION_5_6).addMigrations(SdkDatabase.MIGRATION_6_7).addMigrations(SdkDatabase.MIGRATION_7_8).addMigrations(SdkDatabase.MIGRATION_8_9).fallbackToDestructiveMigration().build(), SdkDatabase.class, "jaldalix.plugin.union");
   }
   
   public SdkDatabase getDatabase() {
      return this.database;
   }
}
