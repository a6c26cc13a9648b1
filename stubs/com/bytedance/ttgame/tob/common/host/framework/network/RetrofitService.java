// Stand-in for the host's network service: builds the Retrofit replacement for a domain with the
// added interceptors and the plug-ins' common params.
package com.bytedance.ttgame.tob.common.host.framework.network;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.ttgame.tob.common.host.Host;
import com.bytedance.ttgame.tob.common.host.framework.callback.IFactory;

import java.util.ArrayList;
import java.util.List;

public class RetrofitService implements IRetrofitService {
    private final List<IFactory<Interceptor>> interceptors = new ArrayList<>();

    @Override
    public void addInterceptor(IFactory<Interceptor> factory) {
        interceptors.add(factory);
    }

    @Override
    public IRetrofit getRetrofit(String domain) {
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(domain).addCallAdapter(ApiLiveData.ADAPTER)
                .commonParamsProvider(url -> Host.commonParams());
        for (IFactory<Interceptor> factory : interceptors) {
            builder.addInterceptor(factory.create());
        }
        Retrofit retrofit = builder.build();
        return retrofit::create;
    }
}
