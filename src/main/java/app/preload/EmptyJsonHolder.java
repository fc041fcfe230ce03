/*
 * Declares a static INSTANCE field and creates one JSONObject during class initialization.
 */
package app.preload;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public final class EmptyJsonHolder {
    @NotNull
    public static final EmptyJsonHolder INSTANCE = null;

    static {
        new JSONObject();
    }
}
