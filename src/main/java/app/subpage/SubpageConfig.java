/*
 * Mutable per-subpage flags; by default index is -1 and autoStart is true.
 */
package app.subpage;

public final class SubpageConfig {
    public boolean autoStart = true;
    public int index = -1;
    public boolean pending;
    public boolean visible;
}
