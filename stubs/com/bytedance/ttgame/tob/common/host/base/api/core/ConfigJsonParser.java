// Stand-in for the host's config reader: parses the game's config JSON that the host holds.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.Host;
import com.google.gson.Gson;

public class ConfigJsonParser {
    public static <T> T parse(Context context, Class<T> clazz) {
        return new Gson().fromJson(Host.configJson, clazz);
    }
}
