/*
 * Resolves a compressed image for a full name in three ways, each wrapped in a CompressResult;
 * only compress declares IOException.
 */
package app.common.base.publish.image.strategy;

import java.io.IOException;

import app.publish.result2.CompressResult;

import org.jetbrains.annotations.NotNull;

public interface CompressedFileProvider {

    @NotNull
    CompressResult getFile(@NotNull String fullName);

    @NotNull
    CompressResult compress(@NotNull String fullName) throws IOException;

    @NotNull
    CompressResult getCacheFile(@NotNull String fullName);
}
