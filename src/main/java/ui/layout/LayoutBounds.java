/*
 * Holds four integer edges (left, top, right, bottom) and an enabled flag; the constructor only
 * stores the five values.
 */
package ui.layout;

public class LayoutBounds {

    public int left;
    public int top;
    public int right;
    public int bottom;
    public boolean enabled;

    public LayoutBounds(int left, int top, int right, int bottom, boolean enabled) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.enabled = enabled;
    }
}
