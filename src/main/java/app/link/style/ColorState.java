/*
 * Mutable holder that pairs an enabled flag with an integer count.
 */
package app.link.style;

public final class ColorState {
    public boolean enabled;
    public int count;

    public ColorState(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
