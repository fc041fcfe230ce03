/*
 * Process-wide static cache slot whose value starts as "0" and whose time starts at 0.
 */
package d.c.f0.util.state;

import org.jetbrains.annotations.NotNull;

public final class CacheState {
    public static long cachedTime;
    @NotNull
    public static String cachedValue = "0";
}
