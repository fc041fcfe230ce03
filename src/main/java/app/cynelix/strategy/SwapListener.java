package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface SwapListener {
    /**
     * Called with two non-null OverallDeviceLevel values, first and second.
     */
    void onSwap(@NotNull OverallDeviceLevel first, @NotNull OverallDeviceLevel second);
}
