/*
 * Holds a callback and a set of subscriber classes to ignore, and ConfigHolder eagerly creates one
 * default instance.
 */
package app.event;

import androidx.annotation.Nullable;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModuleConfig {
    public EventCallback2 listener;
    @Nullable
    public Set<Class<? extends EventSubscriber>> ignoredClasses = new LinkedHashSet<>();

    public ModuleConfig() {
    }

    public static class ConfigHolder {
        public ModuleConfig config = new ModuleConfig();
    }
}
