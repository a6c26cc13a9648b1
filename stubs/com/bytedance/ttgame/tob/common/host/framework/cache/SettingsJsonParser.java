// Stand-in for the host's settings reader: one key of the settings JSON the host fetched.
package com.bytedance.ttgame.tob.common.host.framework.cache;

import com.bytedance.ttgame.tob.common.host.Host;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class SettingsJsonParser {
    public static <T> T parse(Class<T> clazz, String key) {
        JsonElement value = JsonParser.parseString(Host.settingsJson).getAsJsonObject().get(key);
        return value == null ? null : new Gson().fromJson(value, clazz);
    }
}
