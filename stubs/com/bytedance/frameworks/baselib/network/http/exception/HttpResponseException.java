// Stand-in for the vendor's network stack SDK: a non-2xx HTTP answer with its status code.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class HttpResponseException extends IOException {
    private final int statusCode;

    public HttpResponseException(int statusCode, String message) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
