/*
 * Contract for a client that sends one request from a path, URI, string list, optional body and
 * extra string, and returns raw bytes.
 */
package app.belvorix.net.api;

import android.net.Uri;

import belvorix.net.NetResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface NetworkClient2 {
    @NotNull
    public NetResponse<byte[]> doRequest(@NotNull String path, @NotNull Uri uri, @NotNull List<String> list, @Nullable byte[] body, @NotNull String extra);
}
