// Stand-in for the host's network service: one Retrofit per domain, with the interceptors that
// plug-ins add.
package com.bytedance.ttgame.tob.common.host.framework.network;

import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.tob.common.host.framework.callback.IFactory;
import com.bytedance.ttgame.tob.framework.service.annotation.IService;

public interface IRetrofitService extends IService {
    void addInterceptor(IFactory<Interceptor> factory);

    IRetrofit getRetrofit(String domain);
}
