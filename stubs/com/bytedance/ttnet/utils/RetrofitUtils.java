// Stand-in for com.bytedance.ttnet.utils.RetrofitUtils: creates a service bound to a base URL.
package com.bytedance.ttnet.utils;

import com.bytedance.retrofit2.Retrofit;

public final class RetrofitUtils {
    private RetrofitUtils() {
    }

    /** A service whose relative paths resolve against host (e.g. "https://example.com"). */
    public static <T> T createSsService(String host, Class<T> service) {
        return new Retrofit.Builder().baseUrl(host).build().create(service);
    }
}
