/*
 * Controls a rendering container's lifecycle: readiness checks, deferred work via runWhenReady,
 * visibility, reload and release. It also exposes a session ID, a debug flag, tags, extras and
 * view state. It accepts a copy-on-write list of resource configs as interceptors. Of the object
 * results, only tags and session ID may be null.
 */
package valbera.core.callbacks;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import resource.ResourceBase;
import resource.config.base.ResourceConfigBase;
import valbera.core.state.ViewState;

public interface ContainerController {
    @Nullable
    String getSessionId();
    
    boolean isReady();
    
    void release();
    
    void setVisible(boolean visible);
    
    boolean checkOptions(@NotNull ResourceBase resources);
    
    boolean isDebugMode();
    
    @Nullable
    List<String> getTags();
    
    @NotNull
    Map<String, Object> getExtras();
    
    @NotNull
    ViewState getViewState();
    
    void setInterceptors(@NotNull CopyOnWriteArrayList<ResourceConfigBase> configs);
    
    void reload();
    
    void runWhenReady(@NotNull Function0<Unit> callback);
}
