/*
 * Task settings parsed from the settings JSON under "user_task_config", with the field defaults
 * used when load gets nothing back. isUnionModeEnabled checks whether the current platform id from
 * UnionCoreData is in enableUnionModeList.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class UserTaskConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String USER_TASK_CONFIG_KEY = "user_task_config";
    /**
     * By default only platform id 1 is enabled. The default is a fixed-size singleton list, so it
     * cannot be added to.
     */
    @SerializedName("enable_union_mode_list")
    public List<Integer> enableUnionModeList = Collections.singletonList(1);
    @SerializedName("not_allow_cp_start_task_list")
    public List<Integer> notAllowCpStartTaskList = Collections.emptyList();
    @SerializedName("not_allow_auto_start_task_list")
    public List<Integer> notAllowAutoStartTaskList = Collections.emptyList();
    /**
     * The default holds the single value 1; Arrays.asList gives a fixed-size list.
     */
    @SerializedName("not_allow_always_show_list")
    public List<Integer> notAllowAlwaysShowList = Arrays.asList(1);
    /**
     * The default texts are string resources, resolved when each instance is constructed.
     */
    @SerializedName("game_cp_gift_receive_code_text")
    public String gameCpGiftReceiveCodeText = StringResolver.resolve(ZeusTransformUtils.mapRes(
            R.string.osdk_union_task_game_cp_gift_receive_code_text, "string",
            "osdk_union_task_game_cp_gift_receive_code_text"));
    @SerializedName("game_cp_gift_receive_code_copy_text")
    public String gameCpGiftReceiveCodeCopyText = StringResolver.resolve(ZeusTransformUtils.mapRes(
            R.string.osdk_union_task_game_cp_gift_receive_code_copy_text, "string",
            "osdk_union_task_game_cp_gift_receive_code_copy_text"));

    public static UserTaskConfig load() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "9b35987ebf80c1276f93c703960479b1");
        if (result != null) {
            return (UserTaskConfig) result.result;
        }
        UserTaskConfig config = (UserTaskConfig) ZeusTransformUtils.preCheckCast(
                SettingsJsonParser.parse(UserTaskConfig.class, USER_TASK_CONFIG_KEY),
                UserTaskConfig.class, "jaldalix.plugin.union");
        // A null parse result is replaced by a new instance carrying the defaults above.
        if (config == null) {
            return new UserTaskConfig();
        }
        return config;
    }

    public boolean isUnionModeEnabled() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "c4677a4e063e1f46682eaf6a39699838");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A list that parsed to null counts as disabled. With the default list, platform id 1
        // returns true and platform id 2 returns false.
        if (enableUnionModeList == null) {
            return false;
        }
        int currentPlatformId = UnionCoreData.getInstance().getPlatformId();
        return enableUnionModeList.contains(currentPlatformId);
    }
}
