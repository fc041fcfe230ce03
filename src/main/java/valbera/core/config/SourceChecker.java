/*
 * Decides whether a source is ready for a root, channel and key.
 */
package valbera.core.config;

import org.jetbrains.annotations.NotNull;

public interface SourceChecker {
    boolean isSourceReady(@NotNull String rootDir, @NotNull String channel, @NotNull String accessKey, boolean scene);
}
