// Stand-in for the host's Retrofit handle of one domain.
package com.bytedance.ttgame.tob.common.host.framework.network;

public interface IRetrofit {
    <T> T create(Class<T> service);
}
