// Stand-in for the vendor's HTTP client SDK (retrofit-style): the raw HTTP response.
package com.bytedance.retrofit2.client;

import com.bytedance.retrofit2.mime.TypedInput;

import java.util.ArrayList;
import java.util.List;

public class Response {
    private final String url;
    private final int status;
    private final String reason;
    private final List<Header> headers;
    private final TypedInput body;

    public Response(String url, int status, String reason, List<Header> headers, TypedInput body) {
        this.url = url;
        this.status = status;
        this.reason = reason;
        this.headers = headers == null ? new ArrayList<>() : headers;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public List<Header> getHeaders() {
        return headers;
    }

    public List<Header> headers() {
        return headers;
    }

    public TypedInput getBody() {
        return body;
    }
}
