// Stand-in for the analytics SDK's game events: each call is recorded as an AppLog event.
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class GameReportHelper {
    static void record(String event, Object... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        AppLog.onEventV3(event, params, 0);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        record("login", "method", method, "is_success", isSuccess);
    }

    public static void onEventAccessAccount(String accountType, boolean isSuccess) {
        record("access_account", "account_type", accountType, "is_success", isSuccess);
    }

    public static void onEventCreateGameRole(String roleId) {
        record("create_gamerole", "gamerole_id", roleId);
    }

    public static void onEventViewContent(String type, String name, String id) {
        record("view_content", "content_type", type, "content_name", name, "content_id", id);
    }

    public static void onEventAddToFavorite(String type, String name, String id, int num, boolean isSuccess) {
        record("add_to_favourite", "content_type", type, "content_name", name, "content_id", id,
                "content_num", num, "is_success", isSuccess);
    }

    public static void onEventAddCart(String type, String name, String id, int num, boolean isSuccess) {
        record("add_cart", "content_type", type, "content_name", name, "content_id", id,
                "content_num", num, "is_success", isSuccess);
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
                                       String virtualCurrency, String currency, boolean isSuccess, int amount) {
        record("check_out", "content_type", type, "content_name", name, "content_id", id, "content_num", num,
                "is_virtual_currency", isVirtualCurrency, "virtual_currency", virtualCurrency,
                "currency", currency, "is_success", isSuccess, "currency_amount", amount);
    }

    public static void onEventQuest(String questId, String questType, String questName, int questNum,
                                    boolean isSuccess, String description) {
        record("quest", "quest_id", questId, "quest_type", questType, "quest_name", questName,
                "quest_no", questNum, "is_success", isSuccess, "description", description);
    }

    public static void onEventUpdateLevel(int level) {
        record("update_level", "level", level);
    }
}
