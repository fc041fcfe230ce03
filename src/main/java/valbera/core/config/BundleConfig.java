/*
 * Holds bundle settings: an enabled flag, root directory, channel, access key and optional preload
 * channels. Its source checker defaults to DefaultSourceChecker.
 */
package valbera.core.config;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BundleConfig {
    public boolean enabled;
    @NotNull
    public String rootDir = "";
    @Nullable
    public ArrayList<String> preloadChannels;
    @NotNull
    public String channel = "";
    @NotNull
    public String accessKey = "";
    @NotNull
    public SourceChecker sourceChecker = new DefaultSourceChecker();
    
}
