/*
 * Callback handed a non-null RuntimeCpuFactor reading.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface RuntimeCpuFactorListener {
    void onRuntimeCpuFactor(@NotNull RuntimeCpuFactor runtimeCpuFactor);
}
