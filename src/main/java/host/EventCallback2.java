package host;

import org.jetbrains.annotations.Nullable;

public interface EventCallback2 {
    /**
     * Receives a numeric event code, an optional message and a timestamp.
     */
    void report(int code, @Nullable String message, long timestamp);
}
