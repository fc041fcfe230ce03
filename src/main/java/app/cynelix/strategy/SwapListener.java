package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface SwapListener {
    /**
     * Called with two non-null DeviceLevel3 values, first and second.
     */
    void onSwap(@NotNull DeviceLevel3 first, @NotNull DeviceLevel3 second);
}
