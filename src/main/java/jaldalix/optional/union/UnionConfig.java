/*
 * Holds game settings read from JSON keys named by @SerializedName. It adds login-failure style,
 * game type, health-service switch, default login type and a nested client-key block to the common
 * config.
 */
package jaldalix.optional.union;

import com.bytedance.ttgame.tob.common.host.base.api.core.CommonConfig;
import com.google.gson.annotations.SerializedName;

public class UnionConfig extends CommonConfig {
   
   @SerializedName("login_fail_style")
   public int loginFailStyle = 0;

   @SerializedName("game_type")
   public int gameType;

   @SerializedName("disable_health_service")
   public boolean disableHealthService;

   @SerializedName("default_login_type")
   public int defaultLoginType;

   @SerializedName("aweme_config")
   public AwemeConfig awemeConfig = new AwemeConfig();

   /** The game's app on the aweme open platform. */
   public static class AwemeConfig {
      @SerializedName("client_key")
      public String clientKey = "";
   }
}
