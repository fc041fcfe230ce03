/*
 * Static, nullable slots for the shared bundle config and the application instance.
 */
package valbera.core.config;

import android.app.Application;

import org.jetbrains.annotations.Nullable;

public final class ConfigHolder {
    @Nullable
    public static BundleConfig config;
    @Nullable
    public static Application application;
    
}
