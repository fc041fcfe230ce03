// Stand-in for the vendor's HTTP client SDK (retrofit-style): one request, run now or in the background.
package com.bytedance.retrofit2;

public interface Call<T> extends Cloneable {
    SsResponse<T> execute() throws Exception;

    void enqueue(Callback<T> callback);

    void cancel();

    boolean isCanceled();

    Call<T> clone();
}
