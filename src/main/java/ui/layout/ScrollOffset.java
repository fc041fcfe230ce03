/*
 * Pairs a mutable Rect, initially empty, with float x and y offsets.
 */
package ui.layout;

import android.graphics.Rect;

public class ScrollOffset {

    public Rect bounds = new Rect();
    public float offsetX;
    public float offsetY;

    public ScrollOffset() {
    }

}
