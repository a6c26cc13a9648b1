// Stand-in for the host's network answer: the HTTP code with the parsed body, or the failure.
package com.bytedance.ttgame.tob.common.host.framework.network;

import com.bytedance.retrofit2.SsResponse;

public class ApiResponse<T> {
    public final int code;
    public final T body;
    public final String errorMessage;

    public ApiResponse(SsResponse<T> response) {
        code = response.code();
        body = response.isSuccessful() ? response.body() : null;
        errorMessage = response.isSuccessful() ? null : "http " + response.code();
    }

    public ApiResponse(Throwable error) {
        code = 500;
        body = null;
        errorMessage = String.valueOf(error.getMessage());
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300 && body != null;
    }
}
