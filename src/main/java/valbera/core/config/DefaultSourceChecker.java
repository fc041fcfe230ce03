/*
 * Calls StringLogUtils.checkNotNullParams on its three strings, then returns true for any input,
 * and the scene flag is not read.
 */
package valbera.core.config;

import org.jetbrains.annotations.NotNull;

import app.util2.StringLogUtils;

public final class DefaultSourceChecker implements SourceChecker {
    @Override
    public boolean isSourceReady(@NotNull String rootDir, @NotNull String channel, @NotNull String accessKey, boolean scene) {
        StringLogUtils.checkNotNullParams(rootDir, "rootDir", channel, "channel", accessKey, "accessKey");
        return true;
    }
}
