// Stand-in for the host's init hook: the host calls each registered interceptor when its own
// init has finished.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import android.content.Context;

public interface InitInterceptor {
    void onInit(Context context);
}
