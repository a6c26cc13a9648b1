// Stand-in for the host's plug-in context: init hooks and the common params of the network layer.
package com.bytedance.ttgame.tob.common.host.base.api.core;

import com.bytedance.ttgame.tob.framework.service.annotation.IService;

import java.util.Map;

public interface IPluginContext extends IService {
    void registerInitInterceptor(InitInterceptor interceptor);

    NetUtils getNetUtils();

    interface NetUtils {
        void addCommonParamsHandler(ICommonParamsHandler handler);

        interface ICommonParamsHandler {
            /** Params added to each request that asks for common params. */
            Map<String, String> getCommonParams();
        }
    }
}
