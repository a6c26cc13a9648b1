// Stand-in for com.bytedance.retrofit2.client.Request: an immutable outgoing HTTP request seen by interceptors.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.mime.TypedInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedInput body;
    private final Object extraInfo;

    public Request(String method, String url, List<Header> headers, TypedInput body, Object extraInfo) {
        this.method = method;
        this.url = url;
        this.headers = Collections.unmodifiableList(
                headers != null ? new ArrayList<>(headers) : new ArrayList<>());
        this.body = body;
        this.extraInfo = extraInfo;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    /** Unmodifiable; use newBuilder() to change. */
    public List<Header> getHeaders() {
        return headers;
    }

    /** First header with this name (case-insensitive), or null. */
    public Header getFirstHeader(String name) {
        for (Header h : headers) {
            if (h.getName() != null && h.getName().equalsIgnoreCase(name)) {
                return h;
            }
        }
        return null;
    }

    /** Null when the request has no body. */
    public TypedInput getBody() {
        return body;
    }

    /** The @ExtraInfo argument, or null. */
    public Object getExtraInfo() {
        return extraInfo;
    }

    /** A mutable copy of this request. */
    public RequestBuilder newBuilder() {
        return new RequestBuilder(this);
    }
}
