// Stand-in for the vendor's HTTP client SDK (retrofit-style): an HTTP request.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedOutput;

import java.util.ArrayList;
import java.util.List;

public class Request {
    private final String method;
    private final String url;
    private final List<Header> headers;
    private final TypedOutput body;

    public Request(String method, String url, List<Header> headers, TypedOutput body) {
        this.method = method;
        this.url = url;
        this.headers = headers == null ? new ArrayList<>() : new ArrayList<>(headers);
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public TypedOutput getBody() {
        return body;
    }

    public Header getFirstHeader(String name) {
        for (Header h : headers) if (h.getName() != null && h.getName().equalsIgnoreCase(name)) return h;
        return null;
    }

    public Builder newBuilder() {
        return new Builder(this);
    }

    public static class Builder {
        private String method = "GET";
        private String url;
        private List<Header> headers = new ArrayList<>();
        private TypedOutput body;

        public Builder() {
        }

        Builder(Request r) {
            method = r.method;
            url = r.url;
            headers = new ArrayList<>(r.headers);
            body = r.body;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(List<Header> headers) {
            this.headers = headers == null ? new ArrayList<>() : new ArrayList<>(headers);
            return this;
        }

        public Builder method(String method, TypedOutput body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public Request build() {
            return new Request(method, url, headers, body);
        }
    }
}
