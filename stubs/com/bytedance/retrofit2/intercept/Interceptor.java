// Stand-in for the vendor's HTTP client SDK (retrofit-style): sees and may change each request and response.
package com.bytedance.retrofit2.intercept;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Request;

public interface Interceptor {
    SsResponse intercept(Chain chain) throws Exception;

    interface Chain {
        Request request();

        SsResponse proceed(Request request) throws Exception;

        Call call();
    }
}
