/*
 * Single-method callback that receives one non-null PitayaNetworkFactor per call.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ReceiveListener {
    void onReceive(@NotNull PitayaNetworkFactor factor);
}
