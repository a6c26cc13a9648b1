// Stand-in for the host's activity lifecycle manager: exitApp closes the game's activity and ends
// the process.
package com.bytedance.ttgame.tob.common.host.framework.lifecycle;

import android.os.Process;
import com.bytedance.ttgame.tob.common.host.Host;

public class ActivityLifecycleManager {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    public void exitApp() {
        if (Host.gameActivity != null) {
            Host.gameActivity.finish();
        }
        Process.killProcess(Process.myPid());
    }
}
