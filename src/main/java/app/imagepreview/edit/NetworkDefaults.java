/*
 * Holds process-wide mutable network settings, which the static initializer sets to an 8000 ms
 * timeout and enabled.
 */
package app.imagepreview.edit;

import java.util.ArrayList;

public final class NetworkDefaults {
    public static final NetworkDefaults INSTANCE = null;

    public static int timeoutMs;

    public static boolean enabled;

    static {
        new ArrayList();
        timeoutMs = 8000;
        enabled = true;
    }
}
