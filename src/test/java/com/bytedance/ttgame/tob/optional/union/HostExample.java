package com.bytedance.ttgame.tob.optional.union;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import jaldalix.optional.union.TestSupport;
import standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        ServiceManager.registerService(IUnionService.class, union);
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

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        print("isLogin", union.isLogin());
        if (Boolean.getBoolean("union.cloud")) {
            // In the cloud the cloud-game module logs in the user union.cloud.user names; switching
            // is refused and a pay answers unpaid.
            if (System.getProperty("union.cloud.user") == null) {
                System.setProperty("union.cloud.user", "20001");
            }
            union.login(game, printing("login"));
            print("isLogin", union.isLogin());
            print("getAgeType", union.getAgeType());
            print("getRiskControlInfo", union.getRiskControlInfo());
            union.switchLogin(game, printing("switchLogin"));
            pay(union, game);
            return;
        }
        // The user's part of login: a phone number on the login screen, then the SMS code (the
        // stand-in server prints it and keeps it in smsCodes).
        union.login(game, printing("login"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        print("login opens", started.getComponent().getClassName());
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        TestSupport.enterPhone(screen, server, "13812345678");
        TestSupport.until(union::isLogin);
        print("isLogin", union.isLogin());
        print("isVerify", union.isVerify());
        print("getRiskControlInfo", union.getRiskControlInfo());
        // The order is created on the stand-in server; the cashier stand-in answers unpaid.
        pay(union, game);
        union.logout(game, printing("logout"));
        TestSupport.until(() -> !union.isLogin());
        print("isLogin", union.isLogin());
    }

    /** A pay of the game's order; waits for the game's callback. */
    private static void pay(IUnionService union, Activity game) throws InterruptedException {
        boolean[] answered = {false};
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId("cp-order-1");
        payInfo.setAmountInCent(600);
        payInfo.setProductId("gems_60");
        payInfo.setProductName("60 gems");
        payInfo.setProductType("gems");
        payInfo.setProductNumber(1);
        union.pay(game, payInfo, new IPayCallback<PayResult>() {
            @Override
            public void onSuccess(PayResult result) {
                print("pay onSuccess", result);
                answered[0] = true;
            }

            @Override
            public void onFailed(PayResult result) {
                print("pay onFailed", result);
                answered[0] = true;
            }
        });
        TestSupport.until(() -> answered[0]);
    }

    /** A game callback that prints what it is told. */
    private static ISwitchCallback<UserInfoResult> printing(String call) {
        return new ISwitchCallback<UserInfoResult>() {
            @Override
            public void onLogout(UserInfoResult result) {
                print(call + " onLogout", result);
            }

            @Override
            public void onSuccess(UserInfoResult result) {
                print(call + " onSuccess", result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                print(call + " onFailed", result);
            }
        };
    }

    private static void print(String call, Object result) {
        System.out.println("[HostExample] " + call + " -> " + result);
    }
}
