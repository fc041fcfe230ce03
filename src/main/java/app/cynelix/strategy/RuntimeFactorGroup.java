/*
 * Keeps four strategy instances, each built with its no-argument constructor, as public final
 * fields that other code reads directly. Because every instance is registered at construction, one
 * group object corresponds to one set of registry calls.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

/**
 * Creates runtime strategies with their initial values and registers each one with CynelixRegistry
 * on construction.
 */
public final class RuntimeFactorGroup {
    @NotNull
    public final WebViewPreloadStrategy webViewPreloadStrategy = new WebViewPreloadStrategy();

    @NotNull
    public final PauseImageLoadingStrategy pauseImageLoadingStrategy = new PauseImageLoadingStrategy();

    @NotNull
    public final UploadVideoPerformanceStrategy uploadVideoPerformanceStrategy = new UploadVideoPerformanceStrategy();

    @NotNull
    public final VideoPreloadStrategy videoPreloadStrategy = new VideoPreloadStrategy();

    /**
     * Registration follows field order. The fields are initialized before this body runs, so none
     * of the four references is null here.
     */
    public RuntimeFactorGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.webViewPreloadStrategy);
        CynelixRegistry.registerStrategy(this.pauseImageLoadingStrategy);
        CynelixRegistry.registerStrategy(this.uploadVideoPerformanceStrategy);
        CynelixRegistry.registerStrategy(this.videoPreloadStrategy);
    }
}
