package network;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Blocking HTTP client; both calls return the response body, annotated non-null.
 */
public interface NetworkClient2 {
    @NotNull
    byte[] get(@NotNull String url, @Nullable Map<String, String> headers);
    @NotNull
    byte[] post(@NotNull String url, @Nullable Map<String, String> headers, @NotNull byte[] data);
}
