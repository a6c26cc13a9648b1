// Stand-in for com.bytedance.retrofit2.RequestBuilder: a mutable request, handed to ExpandCallback.onAsyncPreRequest before sending.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Request;
import com.bytedance.retrofit2.mime.TypedInput;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class RequestBuilder {
    private final String method;
    private String url;
    private final List<Header> headers = new ArrayList<>();
    private TypedInput body;
    private Object extraInfo;

    public RequestBuilder(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public RequestBuilder(Request request) {
        this(request.getMethod(), request.getUrl());
        headers.addAll(request.getHeaders());
        body = request.getBody();
        extraInfo = request.getExtraInfo();
    }

    public String getUrl() {
        return url;
    }

    /** Appends name=value to the URL's query string, URL-encoding both when encode is true. */
    public RequestBuilder addQueryParam(String name, String value, boolean encode) {
        if (name == null || value == null) {
            return this;
        }
        String n = encode ? encodeQuery(name) : name;
        String v = encode ? encodeQuery(value) : value;
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String base = hash >= 0 ? url.substring(0, hash) : url;
        char sep = base.indexOf('?') < 0 ? '?' : (base.endsWith("?") || base.endsWith("&") ? 0 : '&');
        url = base + (sep == 0 ? "" : String.valueOf(sep)) + n + "=" + v + fragment;
        return this;
    }

    public RequestBuilder addHeader(String name, String value) {
        headers.add(new Header(name, value));
        return this;
    }

    public RequestBuilder setBody(TypedInput body) {
        this.body = body;
        return this;
    }

    public RequestBuilder setExtraInfo(Object extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public Request build() {
        return new Request(method, url, headers, body, extraInfo);
    }

    static String encodeQuery(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
