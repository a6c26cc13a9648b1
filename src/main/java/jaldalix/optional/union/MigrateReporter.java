/*
 * Sends migration log events through UnionCoreData.getInstance().sendLogEvent. reportStatusError
 * runs synchronously and records a from/to status pair together with the union modes and migration
 * flags read from MigrateManager.INSTANCE. reportMigrateData returns at once after handing the
 * list to ReportUserInfoTask on the AppExecutors disk IO executor. That task later sends one
 * common_migrate_live event per entry through reportUserInfo.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.List;

import org.json.JSONObject;

public class MigrateReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String STATUS_ERROR_EVENT = "migrate_status_error";
    private static final String LIVE_MIGRATE_EVENT = "common_migrate_live";

    /**
     * from and to are recorded exactly as given; this method performs no check on them.
     */
    public static void reportStatusError(int from, int to) {
        if (PatchProxy.proxy(new Object[]{new Integer(from), new Integer(to)}, null, changeQuickRedirect, true, "e0c95004b0587129415a8f0ef8578281") != null) {
            return;
        }
        JSONObject param = new JSONObject();
        // A JSONException from any put is swallowed, so the event is still sent with whatever keys
        // were added before the failure.
        try {
            param.put("from_status", from);
            param.put("to_status", to);
            param.put("real_union_mode", MigrateManager.INSTANCE.getResolvedUnionMode());
            param.put("cached_union_mode", MigrateManager.INSTANCE.getUnionMode());
            param.put("config_union_mode", MigrateManager.INSTANCE.getConfigUnionMode());
            // These two flags are sent as the strings "1" or "0", while is_verified in
            // reportUserInfo is sent as the integer 1 or 0.
            param.put("migrate_to_live", MigrateManager.INSTANCE.getMigrateConfig().migrateToLive ? "1" : "0");
            param.put("back_to_normal", MigrateManager.INSTANCE.getMigrateConfig().backToNormal ? "1" : "0");
        } catch (Exception exception) {
        }
        UnionCoreData.getInstance().sendLogEvent(STATUS_ERROR_EVENT, param);
    }

    public static void reportMigrateData(List<UserInfoData> infoList) {
        if (PatchProxy.proxy(new Object[]{infoList}, null, changeQuickRedirect, true, "32ed2f3d12ba010fd616f59c7af0ef67") != null) {
            return;
        }
        final List<UserInfoData> list = (List) ZeusTransformUtils.wrapperContextForParams(infoList, List.class, "jaldalix.plugin.union");
        // The caller's thread is not blocked, and within the task the entries are reported in list
        // order.
        AppExecutors.getInstance().diskIO().execute(new ReportUserInfoTask(list));
    }

    static void reportUserInfo(UserInfoData info, int index, int size) {
        if (PatchProxy.proxy(new Object[]{info, new Integer(index), new Integer(size)}, null, changeQuickRedirect, true, "32bb4a5ffbb14d07ff00417ec8a4bbdb") != null) {
            return;
        }
        // A null entry produces no event, yet the task's index still advances past it.
        if (info == null) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            // info_size is the whole list size and info_index the 0-based position. For example, a
            // list of 3 yields indexes 0, 1 and 2, each with size 3.
            param.put("info_size", size);
            param.put("info_index", index);
            param.put("sdk_open_id", info.sdkOpenId);
            param.put("user_id", info.userId);
            param.put("passport_uid", info.ttUserId);
            param.put("is_verified", info.isVerified ? 1 : 0);
            param.put("user_type", info.userType);
            param.put("login_time", info.loginTime);
            param.put("mobile", info.mobile);
            param.put("aweme_name", info.awemeName);
            param.put("toutiao_name", info.toutiaoName);
            param.put("login_way", info.loginWay);
            param.put("login_type", info.loginType);
            param.put("age_type", info.ageType);
        } catch (Exception exception) {
        }
        // Each entry becomes its own event rather than part of one batched event.
        UnionCoreData.getInstance().sendLogEvent("common_migrate_live", param);
    }

    // Reports every user info entry of the list on a background thread.
    static final class ReportUserInfoTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        final List list;

        ReportUserInfoTask(List list) {
            this.list = (List) ZeusTransformUtils.wrapperContextForParams(list, List.class, "jaldalix.plugin.union");
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "799df4e4cb84baabf99a9e56bbae5f74") != null) {
                return;
            }
            int index = 0;
            // A null or empty list sends nothing.
            if (list != null && list.size() != 0) {
                for (Object info : list) {
                    MigrateReporter.reportUserInfo((UserInfoData) ZeusTransformUtils.preCheckCast(info, UserInfoData.class, "jaldalix.plugin.union"), index, list.size());
                    index++;
                }
            }
        }
    }
}
