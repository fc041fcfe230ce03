// Stand-in for the vendor's network SDK URL helpers: splits a URL into base and path plus its query.
package com.bytedance.frameworks.baselib.network.http.util;

import android.util.Pair;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UrlUtils {
    /** ("scheme://host[:port]", "/path"), the query's parameters put into query; null for a bad URL. */
    public static Pair<String, String> parseUrl(String url, Map<String, String> query) {
        URI uri = toUri(url);
        if (uri == null) return null;
        for (String[] kv : params(uri)) {
            if (query != null) query.put(kv[0], kv[1]);
        }
        return split(uri);
    }

    /** As parseUrl, keeping every value of a repeated parameter in order. */
    public static Pair<String, String> parseUrlWithValueList(String url, Map<String, List<String>> query) {
        URI uri = toUri(url);
        if (uri == null) return null;
        for (String[] kv : params(uri)) {
            if (query == null) continue;
            List<String> values = query.get(kv[0]);
            if (values == null) query.put(kv[0], values = new ArrayList<>());
            values.add(kv[1]);
        }
        return split(uri);
    }

    /** True when value matches pattern, where "*" in the pattern stands for any run of characters. */
    public static boolean matchPattern(String value, String pattern) {
        if (value == null || pattern == null) return false;
        StringBuilder regex = new StringBuilder();
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) regex.append(".*");
            regex.append(java.util.regex.Pattern.quote(parts[i]));
        }
        return value.matches(regex.toString());
    }

    private static URI toUri(String url) {
        try {
            URI uri = new URI(url);
            return uri.getScheme() == null || uri.getHost() == null ? null : uri;
        } catch (Exception e) {
            return null;
        }
    }

    private static Pair<String, String> split(URI uri) {
        String base = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
        return new Pair<>(base, path);
    }

    private static List<String[]> params(URI uri) {
        List<String[]> out = new ArrayList<>();
        String q = uri.getRawQuery();
        if (q == null || q.isEmpty()) return out;
        for (String p : q.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = i < 0 ? p : p.substring(0, i);
            String v = i < 0 ? "" : p.substring(i + 1);
            try {
                out.add(new String[]{URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8")});
            } catch (Exception e) {
                out.add(new String[]{k, v});
            }
        }
        return out;
    }
}
