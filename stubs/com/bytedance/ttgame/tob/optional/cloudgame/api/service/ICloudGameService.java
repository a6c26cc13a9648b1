// Stand-in for the cloud-game module's service (a sibling module of the host, not rebuilt here).
package com.bytedance.ttgame.tob.optional.cloudgame.api.service;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;
import com.bytedance.ttgame.tob.optional.cloudgame.api.bean.CloudGamePayInfo;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGameLoginCallback;
import com.bytedance.ttgame.tob.optional.cloudgame.api.callback.CloudGamePayCallback;

public interface ICloudGameService extends IService {
    boolean isLogin();

    void login(CloudGameLoginCallback callback);

    int getAgeType();

    void pay(CloudGamePayInfo payInfo, CloudGamePayCallback callback);

    String getRiskControlInfo();

    boolean isRunningCloud();

    void exitCloud();

    String getCpExtra();
}
