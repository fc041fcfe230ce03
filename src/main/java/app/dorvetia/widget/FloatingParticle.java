/*
 * Follows the line at the given angle to the band's top, clamped to its left or right edge. It
 * then doubles the vertical offset and sets the opposite gravity, so the parabola in onDraw ends
 * there at rest.
 */
package app.dorvetia.widget;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
* 立起粒子
*/
public class FloatingParticle {
    public Drawable drawable;
    public int startX;
    public int startY;
    public double horizontalDistance;
    public double verticalSpeed;
    public double gravity;

    public FloatingParticle(Drawable drawable, int startX, int startY, Rect bounds, double angle) {
        this.drawable = drawable;
        this.startX = startX;
        this.startY = startY;
        // For example, band height 600 at π/4 gives 600 px to the right; angles past π/2 go left.
        double distance = bounds.height() / Math.tan(angle);
        double endX = Math.min(Math.max(0, distance + startX), bounds.right);
        double endY = startY - (endX - startX) * Math.tan(angle);
        this.horizontalDistance = endX - startX;
        this.verticalSpeed = endY - startY;//初始速度
        this.verticalSpeed *= 2;
        gravity = 0 - verticalSpeed;
    }


}
