// Stand-in for the host's core data service: what the host knows of the app, the game and its user.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import org.json.JSONObject;

public interface ICoreDataService extends IService {
    Context getAppContext();

    Activity getGameActivity();

    Pair<String, Integer> getHostVersion();

    Pair<String, Integer> getPluginVersion();

    String getSessionValue();

    String getOsdkType();

    String getPackageChannel();

    String getSettingsResponse();

    String getTraceId();
    String getUserId();
    CommonConfig getConfig();

    String getApkAttribution();

    String getApkAttributionEx();

    boolean isPrivacyAgreed();

    boolean isRunningCloud();

    void addDebugInfo(String key, String value);

    void addEventExternalParam(String key, Object value);

    void setUserUniqueId(String id);

    void setUserId(String id);

    void sendLog(boolean isNewUser, String eventName, JSONObject extra);
}
