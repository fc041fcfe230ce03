/*
 * Receives log messages as a numeric level, a tag and text.
 */
package app.container.log;

import org.jetbrains.annotations.NotNull;

public interface LogListener {

    void log(int level, @NotNull String TAG, @NotNull String msg);
}
