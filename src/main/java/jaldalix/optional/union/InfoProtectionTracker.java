/*
 * Tracks the info-protection window in two steps. recordWindowShow appends each show time to a
 * cached list, because the events are held until the user agrees. Then reportPendingEvents, on the
 * disk executor, sends one window-show log event per cached time, clears the list and sends one
 * agree-click event. Each event's JSON carries the game name, app id, SDK type and time, all read
 * from UnionCoreData.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoProtectionTracker {
    public static final String EVENT_WINDOW_SHOW = "info_protection_window_show";
    public static final String EVENT_AGREE_CLICK = "info_protection_agree_click";
    public static final String KEY_WINDOW_SHOW_TIME = "info_protection_window_show_time";

    /**
     * Shared static formatter used only on the calling thread; the background task receives
     * strings that were already formatted.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    // Caches the show time so it can be reported once the user agrees
    public static void recordWindowShow() {
        List<String> times = CachedDataUtils.getList(KEY_WINDOW_SHOW_TIME);
        if (times == null) {
            times = new ArrayList<>();
        }
        // Each call adds one entry, so showing the window three times before agreement caches
        // three timestamps.
        String currentTime = dateFormat.format(new Date());
        times.add(currentTime);
        CachedDataUtils.setList(KEY_WINDOW_SHOW_TIME, times);
    }

    public static void reportPendingEvents() {
        // Captured before scheduling so the agree event records the click moment rather than when
        // the disk task runs.
        String agreeTime = dateFormat.format(new Date());

        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                List<String> showTimes = CachedDataUtils.getList(KEY_WINDOW_SHOW_TIME);
                // With two cached times, two window-show events are sent, each with its own time,
                // and then one agree event.
                if (showTimes != null && showTimes.size() > 0) {
                    for (Object item : showTimes) {
                        String showTime = (String) ZeusTransformUtils.preCheckCast(item, String.class, "jaldalix.plugin.union");
                        JSONObject logJson = buildEventJson(showTime);
                        UnionCoreData.getInstance().sendLogEvent(EVENT_WINDOW_SHOW, logJson);
                    }
                }
                // Removed after sending, and also when the list was missing or empty, so no show
                // time is reported twice.
                CachedDataUtils.remove(KEY_WINDOW_SHOW_TIME);
                UnionCoreData.getInstance().sendLogEvent(EVENT_AGREE_CLICK, buildEventJson(agreeTime));
            }
        });
    }

    /**
     * A JSONException is swallowed, so the caller may receive an object holding only the keys put
     * before the failure.
     */
    private static JSONObject buildEventJson(String time) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_name", AppInfoUtil.getAppName((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")));
            jsonObject.put("app_id", UnionCoreData.getInstance().getGameConfig().appId);
            jsonObject.put("osdk_type", UnionCoreData.getInstance().getSdkType());
            jsonObject.put("time", time);
        } catch (JSONException e) {
            // ignore
        }
        return jsonObject;
    }
}
