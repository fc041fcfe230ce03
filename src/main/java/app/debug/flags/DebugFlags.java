/*
 * A single mutable static switch, false until code sets it.
 */
package app.debug.flags;

public final class DebugFlags {

    public static boolean enabled = false;
}
