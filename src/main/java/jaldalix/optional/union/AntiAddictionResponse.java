/*
 * Holds an anti-addiction reply that Gson fills from JSON. The data covers a limit, accumulated
 * time and trial time, an operation code, and rest, ban and curfew times. AntiAddictionData can
 * also be seeded from a stored UserInfoData.AntiAddictionInfo, which supplies only the four health
 * counters. toJson writes every field back under the same keys. When a user is present, it also
 * adds the account service's user type and HealthInfoManager's refresh time.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.pojo.BaseResponse;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.api.IAccountService;
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData;
import com.google.gson.annotations.SerializedName;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import org.json.JSONObject;

/**
 * 防沉迷返回
 */
public class AntiAddictionResponse extends BaseResponse {

    /**
     * Nested payload; it stays null when the reply has no data key.
     */
    @SerializedName("data")
    public AntiAddictionData data;

    public static class AntiAddictionData {
        @SerializedName("open_id")
        public String openId;
        @SerializedName("character_id")
        public String characterId;

        @SerializedName("max_time")
        public int maxTime;
        @SerializedName("accumu_time")
        public int accumuTime;
        @SerializedName("try_time")
        public int tryTime;

        @SerializedName("operation")
        public int operation;
        @SerializedName("time_node")
        public int timeNode;

        @SerializedName("force_exit_rest_time")
        public int forceExitRestTime;
        @SerializedName("force_exit_rest_end_time")
        public long forceExitRestEndTime;

        @SerializedName("ban_end_time")
        public long banEndTime;

        @SerializedName("curfew_begin_time")
        public long curfewBeginTime;
        @SerializedName("curfew_end_time")
        public long curfewEndTime;

        /**
         * No-arg constructor for Gson; every field starts at zero or null until the JSON values
         * are set.
         */
        public AntiAddictionData() {
        }

        /**
         * Copies only operation, accumulated time, max time and trial time, each cast to int. A
         * null info leaves every field at its default. The ids, time node and the rest, ban and
         * curfew times stay unset either way.
         */
        public AntiAddictionData(UserInfoData.AntiAddictionInfo antiAddictionInfo) {
            if (antiAddictionInfo != null) {
                this.operation = (int) antiAddictionInfo.healthOperation;
                this.accumuTime = (int) antiAddictionInfo.healthAccumuTime;
                this.maxTime = (int) antiAddictionInfo.healthMaxTime;
                this.tryTime = (int) antiAddictionInfo.healthTryTime;
            }
        }

        /**
         * Prints only the two ids, the three time counters, the operation and the time node; the
         * rest, ban and curfew fields are left out.
         */
        @Override
        public String toString() {
            return "open_id: " + this.openId +
                    ", character_id " + this.characterId +
                    ", max_time "+ this.maxTime +
                    ", accumu_time " +  this.accumuTime +
                    ", try_time " + this.tryTime +
                    ", operation " + this.operation +
                    ", time_node " + timeNode;
        }

        /**
         * The keys match the SerializedName names, so this JSON uses the same layout Gson reads.
         * Any Throwable is printed, for example when the account service lookup fails, and the
         * object filled so far is returned. This method never throws.
         */
        public JSONObject toJson() {
            JSONObject antiAddictionJson = new JSONObject();
            try {
                antiAddictionJson.put("open_id", openId);
                antiAddictionJson.put("character_id", characterId);
                antiAddictionJson.put("max_time", maxTime);
                antiAddictionJson.put("accumu_time", accumuTime);
                antiAddictionJson.put("try_time", tryTime);
                antiAddictionJson.put("operation", operation);
                antiAddictionJson.put("time_node", timeNode);
                antiAddictionJson.put("force_exit_rest_time", forceExitRestTime);
                antiAddictionJson.put("force_exit_rest_end_time", forceExitRestEndTime);
                antiAddictionJson.put("ban_end_time", banEndTime);
                antiAddictionJson.put("curfew_begin_time", curfewBeginTime);
                antiAddictionJson.put("curfew_end_time", curfewEndTime);
                // The service is looked up again on every call rather than cached, and its cast
                // goes through preCheckCast with the plugin name.
                IAccountService service = (IAccountService) ZeusTransformUtils.preCheckCast(
                        ServiceManager.getService(IAccountService.class), IAccountService.class, "jaldalix.plugin.union");
                UserInfo2 userInfo = service.getUserInfo();
                // is_device and health_refresh_time are added only when getUserInfo returns a
                // user. is_device is true just for user type 1, so type 2 gives false.
                if (userInfo != null) {
                    antiAddictionJson.put("is_device", userInfo.getUserType() == 1);
                    antiAddictionJson.put("health_refresh_time", HealthInfoManager.getInstance().getHealthRefreshTime());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return antiAddictionJson;
        }
    }
}
