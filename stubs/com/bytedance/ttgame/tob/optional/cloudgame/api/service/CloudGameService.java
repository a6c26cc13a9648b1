// Stand-in for the cloud-game module: a login returns the cloud user that the setting
// union.cloud.user names (none: the login fails); a pay answers unpaid.
package com.bytedance.ttgame.tob.optional.cloudgame.api.service;

import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGameLoginData;
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayInfo;
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayResult;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginCallback;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGamePayCallback;

public class CloudGameService implements ICloudGameService {
    private CloudGameLoginData user;
    private boolean running = true;

    @Override
    public boolean isLogin() {
        return user != null;
    }

    @Override
    public void login(CloudGameLoginCallback callback) {
        String userId = System.getProperty("union.cloud.user", "");
        if (userId.isEmpty()) {
            callback.onResult(-1, "no cloud user", null);
            return;
        }
        user = new CloudGameLoginData(Long.parseLong(userId), "cloud-token-" + userId);
        callback.onResult(0, "success", user);
    }

    @Override
    public int getAgeType() {
        return user == null ? -1 : user.getAgeType();
    }

    @Override
    public void pay(CloudGamePayInfo payInfo, CloudGamePayCallback callback) {
        callback.onResult(new CloudGamePayResult(-1, "unpaid", payInfo.getCpOrderId(), payInfo.getProductId()));
    }

    @Override
    public String getRiskControlInfo() {
        return "{\"cloud\":true}";
    }

    @Override
    public boolean isRunningCloud() {
        return running;
    }

    @Override
    public void exitCloud() {
        running = false;
    }

    @Override
    public String getCpExtra() {
        return System.getProperty("union.cloud.cp_extra", "");
    }
}
