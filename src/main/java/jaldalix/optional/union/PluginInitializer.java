package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.gameprotect.GameProtect;
import com.bytedance.gameprotect.UserConfig;

/**
 * Starts the plug-in's own parts once the host has initialised it.
 */
public class PluginInitializer {
    public static void init(Context context) {
        PluginEntry.getInstance().init(context);
        // A stand-alone game (login mode 1) logs a guest in by itself.
        if (LoginConfig.getInstance().loginMode == 1) {
            StandAloneDeviceLoginManager.getInstance().init(context);
        }
        UpdatePopupWindow.start();
        // The play clock waits for the anti-addiction state that each login posts.
        PlayDurationManager.getInstance();
        // The security part (emulator / frame-capture checks, pay environment) starts with the game's app id.
        UserConfig config = new UserConfig();
        config.appContext = context;
        config.appId = UnionCoreData.getInstance().getGameConfig().appId;
        GameProtect.init(config);
    }
}
