/*
 * Receives a result as a code, two integer arguments and a non-null message.
 */
package d.c.f0.e0.callbacks;

import org.jetbrains.annotations.NotNull;

public interface ResultCallback {
    void onResult(int code, int arg1, int arg2, @NotNull String message);
}
