// Stand-in for com.bytedance.frameworks.baselib.network.http.util.UrlUtils: splits a URL into origin and path.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.util.List;

public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Returns (scheme://host[:port], path) for url; the path is "/" when empty and excludes the
     * query and fragment. The callers pass no queryList (null).
     */
    public static Pair<String, String> parseUrlWithValueList(String url, List<Pair<String, String>> queryList) {
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        int scheme = url.indexOf("://");
        if (scheme <= 0) {
            throw new IllegalArgumentException("Not an absolute URL: " + url);
        }
        int hostEnd = url.length();
        for (int i = scheme + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                hostEnd = i;
                break;
            }
        }
        String base = url.substring(0, hostEnd);
        String rest = url.substring(hostEnd);
        int hash = rest.indexOf('#');
        if (hash >= 0) {
            rest = rest.substring(0, hash);
        }
        int q = rest.indexOf('?');
        String path = q >= 0 ? rest.substring(0, q) : rest;
        if (path.isEmpty()) {
            path = "/";
        }
        return new Pair<>(base, path);
    }
}
