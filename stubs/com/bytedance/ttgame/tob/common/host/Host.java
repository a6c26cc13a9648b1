// Stand-in for the host game SDK that loads the plug-in: it holds the app context, the game's
// config and settings JSON, and registers the host services that the plug-in looks up.
// Settings (system properties): union.cloud=true says the game runs in the cloud.
package com.bytedance.ttgame.tob.common.host;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.apm.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.base.api.applog.IAppLogService;
import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig;
import com.bytedance.ttgame.tob.common.host.base.api.core.ConfigJsonParser;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.monitor.IMonitorService;
import com.bytedance.ttgame.tob.common.host.base.api.core.IPluginContext;
import com.bytedance.ttgame.tob.common.host.base.api.core.InitInterceptor;
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService;
import com.bytedance.ttgame.tob.common.host.framework.network.RetrofitService;
import com.bytedance.ttgame.tob.common.plugin.api.sync.ISyncService;
import com.bytedance.ttgame.tob.common.plugin.api.sync.SyncService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.CloudGameService;
import com.bytedance.ttgame.tob.optional.cloudgame.api.service.ICloudGameService;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Host implements ICoreDataService, IAppLogService, IMonitorService, IPluginContext, IPluginContext.NetUtils {
    public static Context appContext;
    public static Activity gameActivity;
    /** This device's id, which the host adds to the plug-ins' requests. */
    public static final String deviceId = java.util.UUID.randomUUID().toString();
    public static String configJson = "{\"app_id\":\"10001\",\"union_mode\":1,\"game_type\":1}";
    public static String settingsJson = "{}";
    public static final List<InitInterceptor> initInterceptors = new ArrayList<>();
    public static final List<ICommonParamsHandler> commonParamsHandlers = new ArrayList<>();
    public static String userId = "";

    /** Registers the host services, as the host does before it loads the plug-in. */
    public static Host install(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Host host = new Host();
        ServiceManager.registerService(ICoreDataService.class, host);
        ServiceManager.registerService(IAppLogService.class, host);
        ServiceManager.registerService(IMonitorService.class, host);
        ServiceManager.registerService(IPluginContext.class, host);
        ServiceManager.registerService(ICloudGameService.class, new CloudGameService());
        ServiceManager.registerService(IRetrofitService.class, new RetrofitService());
        ServiceManager.registerService(ISyncService.class, new SyncService());
        return host;
    }

    /** The host's own init has finished: the registered interceptors are told. */
    public static void finishInit() {
        for (InitInterceptor interceptor : initInterceptors) {
            interceptor.onInit(appContext);
        }
    }

    /** All common params that the registered handlers add. */
    public static Map<String, String> commonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        for (ICommonParamsHandler handler : commonParamsHandlers) {
            params.putAll(handler.getCommonParams());
        }
        return params;
    }

    @Override public Context getAppContext() { return appContext; }
    @Override public Activity getGameActivity() { return gameActivity; }
    /**
     * Fixed version pairs in this stub, where the real host reports its own version and that of
     * the plug-in it loaded.
     */
    @Override public Pair<String, Integer> getHostVersion() { return new Pair<>("1.0.0", 100); }
    @Override public Pair<String, Integer> getPluginVersion() { return new Pair<>("1.0.0.1", 1001); }
    @Override public String getSessionValue() { return "session"; }
    @Override public String getOsdkType() { return "union"; }
    @Override public String getPackageChannel() { return "union_channel"; }
    @Override public String getSettingsResponse() { return settingsJson; }
    @Override public String getTraceId() { return java.util.UUID.randomUUID().toString(); }
    @Override public String getUserId() { return userId; }
    @Override public CommonConfig getConfig() { return ConfigJsonParser.parse(appContext, CommonConfig.class); }
    @Override public String getApkAttribution() { return ""; }
    @Override public String getApkAttributionEx() { return ""; }
    /**
     * A fixed true in this stub, so any code behind a privacy check always runs, while the real
     * host reports whether the player agreed.
     */
    @Override public boolean isPrivacyAgreed() { return true; }
    @Override public boolean isRunningCloud() { return Boolean.getBoolean("union.cloud"); }
    /**
     * Empty bodies here and in the next two methods, so debug info, event params and the unique
     * user id are dropped in this stub, unlike in the real host.
     */
    @Override public void addDebugInfo(String key, String value) { }
    @Override public void addEventExternalParam(String key, Object value) { }
    @Override public void setUserUniqueId(String id) { }
    @Override public void setUserId(String id) { userId = id; }

    @Override
    public void sendLog(boolean isNewUser, String eventName, JSONObject extra) {
        com.bytedance.applog.AppLog.onEventV3(eventName, extra, 0);
    }

    @Override public String getDid() { return AppLog.getInstance("").getDid(); }
    @Override public String getUserID() { return userId; }
    /**
     * A fixed id in this stub, where the real analytics service reports this install's own id.
     */
    @Override public String getIid() { return "7000000000000000002"; }
    @Override public String getOpenUdid() { return "open-udid"; }
    @Override public void setUserUniqueID(String id) { }
    @Override public void setUserID(long id) { userId = String.valueOf(id); }
    @Override public void setHeaderInfo(HashMap<String, Object> info) { }
    @Override public void onEventRegister(String method, boolean isSuccess) { com.bytedance.applog.AppLog.onEventV3("register", new JSONObject(java.util.Collections.singletonMap(method, isSuccess)), 0); }

    /**
     * An empty body in this stub drops the log, where the real monitor service reports it.
     */
    @Override public void monitorCommonLog(String logType, JSONObject logExtra) { }

    @Override public void registerInitInterceptor(InitInterceptor interceptor) { initInterceptors.add(interceptor); }
    @Override public NetUtils getNetUtils() { return this; }
    @Override public void addCommonParamsHandler(ICommonParamsHandler handler) { commonParamsHandlers.add(handler); }
}
