/*
 * Keeps the latest value of each of nine device and feed factors, starting from the constructor
 * arguments. It implements a listener interface for each factor type, and every callback just
 * replaces the matching field with the factor it receives, so readers see whichever value arrived
 * last. The four onChanged overloads are told apart only by their parameter type.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

/**
 * All fields are public vars, so they can also be replaced directly, not only through the
 * callbacks.
 */
class CynelixFactorStrategy(
        var cpuFactor: RuntimeCpuFactor,
        var innerStorageFactor: InnerStorageFactor,
        var externalStorageFactor: ExternalStorageFactor,
        var batteryFactor: BatteryFactor,
        var memoryFactor: MemoryFactor,
        var fpsFactor: FpsFactor,
        var shortVideoPlayFactor: FeedShortVideoPlayFactor,
        var littleVideoPlayFactor: FeedLittleVideoPlayFactor,
        var hotSearchClickedFactor: FeedHotSearchClickedFactor
    ) : CatowerStrategyDisplay(), RuntimeCpuFactorListener, InnerStorageListener, ExternalStorageFactorListener, DeviceFactorListener,
    FpsListener, FactorListener, FeedLittleVideoPlayListener, FeedHotSearchClickedListener, MemoryFactorListener {


    /**
     * Nothing is compared or validated; a repeated or identical factor simply overwrites the field
     * again.
     */
    override fun onRuntimeCpuFactor(factor: RuntimeCpuFactor) {
        cpuFactor = factor
    }

    override fun onChanged(factor: InnerStorageFactor) {
        innerStorageFactor = factor
    }

    override fun onExternalStorageFactor(factor: ExternalStorageFactor) {
        externalStorageFactor = factor
    }

    override fun onChanged(factor: BatteryFactor) {
        batteryFactor = factor
    }

    override fun onChanged(factor: MemoryFactor) {
        memoryFactor = factor
    }

    override fun onFpsChanged(factor: FpsFactor) {
        fpsFactor = factor
    }

    /**
     * This overload is the only path here that updates shortVideoPlayFactor.
     */
    override fun onChanged(factor: FeedShortVideoPlayFactor) {
        shortVideoPlayFactor = factor
    }

    override fun onFeedLittleVideoPlay(factor: FeedLittleVideoPlayFactor) {
        littleVideoPlayFactor = factor
    }

    override fun onFeedHotSearchClicked(factor: FeedHotSearchClickedFactor) {
        hotSearchClickedFactor = factor
    }
}
