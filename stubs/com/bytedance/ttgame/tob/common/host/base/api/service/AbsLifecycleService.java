// Stand-in for the host's service base class: the host calls onPrepare, then onInit.
package com.bytedance.ttgame.tob.common.host.base.api.service;

import android.content.Context;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public abstract class AbsLifecycleService implements IService {
    protected Context context;

    public void onPrepare(Context context) {
        this.context = context;
    }

    public void onInit(Context context) {
        this.context = context;
    }
}
