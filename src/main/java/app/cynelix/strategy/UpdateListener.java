/*
 * Single-method callback that receives one non-null DeviceFactor per call.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface UpdateListener {
    void onUpdate(@NotNull DeviceFactor factor);
}
