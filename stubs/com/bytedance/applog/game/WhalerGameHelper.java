// Stand-in for the analytics SDK's game-play events: each call is recorded as an AppLog event.
package com.bytedance.applog.game;

import java.util.HashMap;

public class WhalerGameHelper {
    public enum Result { SUCCESS, FAIL, UNCOMPLETED }

    public static void levelUp(int level, int exp, String method, int afterLevel, HashMap<String, Object> extra) {
        GameReportHelper.record("levelup", "lev", level, "get_exp", exp, "method", method, "aflev", afterLevel);
    }

    public static void getCoins(String coinType, String method, int coinNum, HashMap<String, Object> extra) {
        GameReportHelper.record("get_coins", "coin_type", coinType, "method", method, "coin_num", coinNum);
    }

    public static void costCoins(String coinType, String method, int coinNum, HashMap<String, Object> extra) {
        GameReportHelper.record("cost_coins", "coin_type", coinType, "method", method, "coin_num", coinNum);
    }

    public static void startPlay(String ectypeName, HashMap<String, Object> extra) {
        GameReportHelper.record("start_play", "ectype_name", ectypeName);
    }

    public static void endPlay(String ectypeName, Result result, int duration, HashMap<String, Object> extra) {
        GameReportHelper.record("end_play", "ectype_name", ectypeName, "result", result.name(), "duration", duration);
    }
}
