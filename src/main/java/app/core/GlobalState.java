/*
 * Process-wide static slots for the Application and the pluggable services other code reads
 * directly, such as resourceFetcher for error logging, defaultConfig for plugin scanning and
 * provider for container visibility. Fields marked NotNull start with default instances, so
 * callers use them without checks. Fields marked Nullable stay null until assigned, so readers
 * must null-check them, as ResetTask does with provider.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;

import resourceloader.core.monitor.ResourceMonitor;
import valbera.core.callbacks.ContainerController;
import valbera.core.callbacks.DefaultLogger;
import valbera.core.callbacks.EventSink;
import valbera.core.callbacks.HostCapabilities;
import valbera.core.callbacks.Logger2;
import valbera.core.callbacks.MonitorReporter;
import valbera.core.callbacks.NoOpEventSink;
import valbera.core.callbacks.NoOpHostCapabilities;
import valbera.core.callbacks.NoOpMonitorReporter;
import valbera.core.callbacks.ResourceLoader;
import valbera.core.config.BundleConfig;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint({"CI_StaticFieldLeak", "StaticFieldLeak", "CI_ByteDanceKotlinRules_Static_Names", "CI_NotAllowInvokeExecutorsMethods"})
public final class GlobalState {
    
    public static final GlobalState INSTANCE = new GlobalState();
    
    @Nullable
    public static Application application;
    
    // OnlineTemplateProvider logs its download and unzip errors through this logger.
    @NotNull
    public static Logger2 resourceFetcher = new DefaultLogger();
    
    @NotNull
    public static EventSink cacheChecker = new NoOpEventSink();
    
    @NotNull
    public static MonitorReporter sender = new NoOpMonitorReporter();
    
    @Nullable
    public static BundleConfig panelView = null;
    
    @NotNull
    public static HostCapabilities defaultConfig = new NoOpHostCapabilities();
    
    @Nullable
    public static ContainerController provider = null;
    
    @Nullable
    public static ResourceLoader pageLoader;
    
    @Nullable
    public static ResourceMonitor monitor;
    
}
