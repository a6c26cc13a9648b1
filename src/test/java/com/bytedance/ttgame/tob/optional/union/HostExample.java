package com.bytedance.ttgame.tob.optional.union;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.optional.union.TestSupport;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: starts the stand-in server, registers the host services, loads the plug-in's service, prepares and
 * initialises it, then makes the game's plain calls and prints each result.
 * Run: mvn -B test -Dtest=HostExample (add -Dunion.cloud=true for cloud mode).
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() throws Exception {
        StandInServer server = StandInServer.start();
        print("stand-in server", server.baseUrl);
        Host.install(RuntimeEnvironment.getApplication());
        UnionService union = new UnionService();
        union.onPrepare(RuntimeEnvironment.getApplication());
        union.onInit(RuntimeEnvironment.getApplication());
        Host.finishInit();

        union.getDataReporter().onEventLoginRequest("phone");
        print("getDataReporter().onEventLoginRequest", com.bytedance.applog.AppLog.events);
        TestSupport.until(() -> union.getCloudValueByName("logo_url", String.class) != null);
        print("getCloudValueByName(logo_url)", union.getCloudValueByName("logo_url", String.class));
        print("getCloudValueByName(pay_status)", union.getCloudValueByName("pay_status", Boolean.class));
        print("getCloudValueByName(no_such_value)", union.getCloudValueByName("no_such_value", String.class));
        print("isRunningCloud", union.isRunningCloud());
        union.exitCloud();
        print("exitCloud", "done");
        print("getCpExtra", "\"" + union.getCpExtra() + "\"");
    }

    private static void print(String call, Object result) {
        System.out.println("[HostExample] " + call + " -> " + result);
    }
}
