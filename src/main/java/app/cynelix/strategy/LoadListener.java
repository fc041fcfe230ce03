/*
 * Single-method callback that receives a non-null DayBusyFactor on completion.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface LoadListener {
    void onComplete(@NotNull DayBusyFactor result);
}
