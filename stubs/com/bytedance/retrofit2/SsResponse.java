// Stand-in for the vendor's HTTP client SDK (retrofit-style): a response with its converted body.
package com.bytedance.retrofit2;

import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.client.Response;

import java.util.List;

public final class SsResponse<T> {
    private final Response rawResponse;
    private final T body;

    private SsResponse(Response raw, T body) {
        this.rawResponse = raw;
        this.body = body;
    }

    public static <T> SsResponse<T> success(T body, Response raw) {
        return new SsResponse<>(raw, body);
    }

    public static <T> SsResponse<T> error(Response raw) {
        return new SsResponse<>(raw, null);
    }

    public Response raw() {
        return rawResponse;
    }

    public int code() {
        return rawResponse == null ? 0 : rawResponse.getStatus();
    }

    public List<Header> headers() {
        return rawResponse == null ? null : rawResponse.getHeaders();
    }

    public boolean isSuccessful() {
        int c = code();
        return c >= 200 && c < 300;
    }

    public T body() {
        return body;
    }
}
