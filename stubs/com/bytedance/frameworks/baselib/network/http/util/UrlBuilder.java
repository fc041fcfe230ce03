// Stand-in for the vendor's network SDK: builds a URL from a base and query parameters.
package com.bytedance.frameworks.baselib.network.http.util;

import com.ss.android.http.legacy.message.BasicNameValuePair;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class UrlBuilder {
    private String url;
    private final List<BasicNameValuePair> params = new ArrayList<>();

    public UrlBuilder() {
    }

    public UrlBuilder(String url) {
        this.url = url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public List<BasicNameValuePair> getParamList() {
        return params;
    }

    public void addParam(String name, String value) {
        params.add(new BasicNameValuePair(name, value));
    }

    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }

    public void addParam(String name, double value) {
        addParam(name, String.valueOf(value));
    }

    public String build() {
        if (params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        sb.append(sb.indexOf("?") < 0 ? '?' : '&');
        for (int i = 0; i < params.size(); i++) {
            BasicNameValuePair p = params.get(i);
            if (i > 0) sb.append('&');
            sb.append(encode(p.getName())).append('=').append(encode(p.getValue()));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return build();
    }
}
