/*
 * Receives the outcome of ApiCall.enqueue: either the error that stopped the call or its response.
 */
package app.belvorix.net.api;

import belvorix.net.NetResponse;

import org.jetbrains.annotations.NotNull;

public interface ApiCallback<T> {
    public void onFailure(@NotNull ApiCall<T> call, @NotNull Throwable error);

    public void onSuccess(@NotNull ApiCall<T> call, @NotNull NetResponse<T> response);
}
