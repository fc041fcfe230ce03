/*
 * A typed network call: enqueue reports through a callback, and execute returns the response
 * directly.
 */
package app.belvorix.net.api;

import belvorix.net.NetResponse;

import org.jetbrains.annotations.NotNull;

public interface ApiCall<T> {
    public void enqueue(@NotNull ApiCallback<T> callback);

    @NotNull
    public NetResponse<T> execute();
}
