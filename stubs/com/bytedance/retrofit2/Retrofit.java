// Stand-in for com.bytedance.retrofit2.Retrofit: builds dynamic-proxy implementations of annotated service interfaces.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.intercept.Interceptor;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Retrofit {
    /** Supplies the query parameters added to calls whose @AddCommonParam argument is true. */
    public interface CommonParamsProvider {
        Map<String, String> commonParams(String url);
    }

    private final String baseUrl;
    private final List<Interceptor> interceptors;
    private final List<CallAdapter> callAdapters;
    private final CommonParamsProvider commonParamsProvider;
    private final Gson gson = new Gson();

    private Retrofit(Builder b) {
        this.baseUrl = b.baseUrl;
        this.interceptors = Collections.unmodifiableList(new ArrayList<>(b.interceptors));
        this.callAdapters = Collections.unmodifiableList(new ArrayList<>(b.callAdapters));
        this.commonParamsProvider = b.commonParamsProvider;
    }

    List<Interceptor> interceptors() {
        return interceptors;
    }

    Gson gson() {
        return gson;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("Service must be an interface: " + service);
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            case "toString": return service.getName() + "@" + Integer.toHexString(System.identityHashCode(proxy));
                            default: throw new UnsupportedOperationException(method.getName());
                        }
                    }
                    return invoke(method, args != null ? args : new Object[0]);
                });
    }

    private Object invoke(Method method, Object[] args) {
        RequestBuilder rb = buildRequest(method, args);
        Type returnType = method.getGenericReturnType();
        Class<?> raw = rawType(returnType);
        if (raw == Call.class) {
            Type responseType = returnType instanceof ParameterizedType p
                    ? p.getActualTypeArguments()[0] : TypedInput.class;
            return new RealCall<>(this, rb.build(), responseType);
        }
        for (CallAdapter adapter : callAdapters) {
            Call<?> call = new RealCall<>(this, rb.build(), adapter.responseType(returnType));
            Object adapted = adapter.adapt(call, returnType);
            if (adapted != null) {
                return adapted;
            }
        }
        throw new IllegalStateException("No CallAdapter for " + returnType + " of " + method);
    }

    @SuppressWarnings("unchecked")
    private RequestBuilder buildRequest(Method method, Object[] args) {
        String httpMethod;
        String path;
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        if (get != null) {
            httpMethod = "GET";
            path = get.value();
        } else if (post != null) {
            httpMethod = "POST";
            path = post.value();
        } else {
            throw new IllegalArgumentException("Missing @GET or @POST on " + method);
        }
        boolean form = method.isAnnotationPresent(FormUrlEncoded.class);

        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) { // @Url first, so queries attach to the final URL
            if (find(annotations[i], Url.class) != null && args[i] != null) {
                path = args[i].toString();
            }
        }
        RequestBuilder rb = new RequestBuilder(httpMethod, resolve(baseUrl, path));

        StringBuilder formBody = form ? new StringBuilder() : null;
        boolean addCommon = false;
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            for (Annotation a : annotations[i]) {
                if (a instanceof Query q) {
                    if (arg != null) {
                        rb.addQueryParam(q.value(), String.valueOf(arg), true);
                    }
                } else if (a instanceof QueryMap qm) {
                    if (arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                rb.addQueryParam(e.getKey().toString(), e.getValue().toString(), qm.encode());
                            }
                        }
                    }
                } else if (a instanceof FieldMap) {
                    if (formBody == null) {
                        throw new IllegalArgumentException("@FieldMap needs @FormUrlEncoded: " + method);
                    }
                    if (arg != null) {
                        for (Map.Entry<?, ?> e : ((Map<?, ?>) arg).entrySet()) {
                            if (e.getKey() != null && e.getValue() != null) {
                                if (formBody.length() > 0) {
                                    formBody.append('&');
                                }
                                formBody.append(formEncode(e.getKey().toString())).append('=')
                                        .append(formEncode(e.getValue().toString()));
                            }
                        }
                    }
                } else if (a instanceof Body) {
                    rb.setBody(toBody(arg));
                } else if (a instanceof HeaderList) {
                    if (arg != null) {
                        for (Header h : (List<Header>) arg) {
                            if (h != null) {
                                rb.addHeader(h.getName(), h.getValue());
                            }
                        }
                    }
                } else if (a instanceof ExtraInfo) {
                    rb.setExtraInfo(arg);
                } else if (a instanceof AddCommonParam) {
                    addCommon = Boolean.TRUE.equals(arg);
                }
            }
        }
        if (formBody != null) {
            rb.setBody(new TypedByteArray("application/x-www-form-urlencoded; charset=UTF-8",
                    formBody.toString().getBytes(StandardCharsets.UTF_8)));
        }
        if (addCommon && commonParamsProvider != null) {
            Map<String, String> common = commonParamsProvider.commonParams(rb.getUrl());
            if (common != null) {
                for (Map.Entry<String, String> e : common.entrySet()) {
                    rb.addQueryParam(e.getKey(), e.getValue(), true);
                }
            }
        }
        return rb;
    }

    private TypedInput toBody(Object arg) {
        if (arg == null) {
            return null;
        }
        if (arg instanceof TypedInput t) {
            return t;
        }
        if (arg instanceof byte[] bytes) {
            return new TypedByteArray("application/octet-stream", bytes);
        }
        return new TypedByteArray("application/json; charset=UTF-8",
                gson.toJson(arg).getBytes(StandardCharsets.UTF_8));
    }

    private static <A extends Annotation> A find(Annotation[] list, Class<A> type) {
        for (Annotation a : list) {
            if (type.isInstance(a)) {
                return type.cast(a);
            }
        }
        return null;
    }

    private static Class<?> rawType(Type t) {
        if (t instanceof Class<?> c) {
            return c;
        }
        if (t instanceof ParameterizedType p) {
            return (Class<?>) p.getRawType();
        }
        return Object.class;
    }

    private static String formEncode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * Absolute path: used as is. Path starting with "/": appended to the base URL's scheme://host[:port].
     * Otherwise appended to the base URL (a missing trailing "/" on the base is added).
     */
    static String resolve(String base, String path) {
        if (path == null) {
            path = "";
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        if (base == null) {
            throw new IllegalStateException("No base URL for relative path: " + path);
        }
        if (path.startsWith("/")) {
            int scheme = base.indexOf("://");
            int end = base.length();
            for (int i = scheme < 0 ? 0 : scheme + 3; i < base.length(); i++) {
                char c = base.charAt(i);
                if (c == '/' || c == '?' || c == '#') {
                    end = i;
                    break;
                }
            }
            return base.substring(0, end) + path;
        }
        if (path.isEmpty()) {
            return base;
        }
        return (base.endsWith("/") ? base : base + "/") + path;
    }

    public static final class Builder {
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final List<CallAdapter> callAdapters = new ArrayList<>();
        private CommonParamsProvider commonParamsProvider;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /** Interceptors run in the order added, around the HTTP exchange. */
        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** Asked in the order added for service methods whose return type is not Call. */
        public Builder addCallAdapter(CallAdapter adapter) {
            callAdapters.add(adapter);
            return this;
        }

        public Builder commonParamsProvider(CommonParamsProvider provider) {
            this.commonParamsProvider = provider;
            return this;
        }

        public Retrofit build() {
            return new Retrofit(this);
        }
    }
}
