// Stand-in for the host's activity lifecycle manager: the top activity is the game's; exitApp
// closes the game's activity and ends the process.
package com.bytedance.ttgame.tob.common.host.framework.lifecycle;

import android.app.Activity;
import android.os.Process;
import com.bytedance.ttgame.tob.common.host.Host;

public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** The activity in the foreground: the game's. */
    public Activity getTopActivity() {
        return Host.gameActivity;
    }

    public void exitApp() {
        if (Host.gameActivity != null) {
            Host.gameActivity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
