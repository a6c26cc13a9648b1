// Stand-in for com.bytedance.retrofit2.SsResponse: an HTTP response with a converted body or a raw error body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.mime.TypedInput;

public final class SsResponse<T> {
    private final int code;
    private final T body;
    private final TypedInput errorBody;

    private SsResponse(int code, T body, TypedInput errorBody) {
        this.code = code;
        this.body = body;
        this.errorBody = errorBody;
    }

    /** A 2xx response with its body. */
    public static <T> SsResponse<T> success(int code, T body) {
        return new SsResponse<>(code, body, null);
    }

    /** A non-2xx response; body() is null and the raw body is in errorBody(). */
    public static <T> SsResponse<T> error(int code, TypedInput errorBody) {
        return new SsResponse<>(code, null, errorBody);
    }

    public int code() {
        return code;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public T body() {
        return body;
    }

    public TypedInput errorBody() {
        return errorBody;
    }
}
