// Stand-in for com.bytedance.retrofit2.intercept.Interceptor: wraps the HTTP exchange; may replace the request before proceeding.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.TypedInput;

public interface Interceptor {
    /** Return chain.proceed(request) (possibly with a modified request) or throw to fail the call. */
    SsResponse<TypedInput> intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        /** Runs the next interceptor, or the HTTP exchange after the last one. The body is the raw response. */
        SsResponse<TypedInput> proceed(Request request) throws Exception;
    }
}
