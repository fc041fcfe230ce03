/*
 * Receives an integer status, or resource bytes with their type, size and path.
 */
package resource;

import org.jetbrains.annotations.NotNull;

public interface ResourceCallback {

    void onStatus(int status);

    void onResource(@NotNull byte[] data, @NotNull String type, long size, @NotNull String path);

}
