/*
 * A layout that skews its own drawing by skewX and skewY, given in degrees. Each setter stores an
 * angle and invalidates, and onDraw turns the stored angles into tangent factors on the canvas
 * before the base layout draws. viewHelper is a ViewWrapper built around this layout at
 * construction.
 */
package ui.skew;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import app.player.views.ViewWrapper;

import layout.style.BaseLayout;

public class SkewLayout extends BaseLayout implements Skewable {

    public float skewX;
    public float skewY;
    public ViewWrapper viewHelper = new ViewWrapper(this);

    public SkewLayout(Context context) {
        super(context, null, 0);
    }

    public SkewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getSkewX() {return skewX; }

    public float getSkewY() {
        return skewY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (skewX != 0 || skewY != 0) {
            // Values are stored in degrees and converted to tangent factors. For example, 45
            // becomes 1.
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        // The skew is applied before this call, so whatever the base layout draws here comes out
        // skewed.
        super.onDraw(canvas);
    }

    public void setSkewX(float degree) {
        this.skewX = degree;
        // Invalidating schedules a redraw so onDraw picks up the new angle; near 90 degrees the
        // tangent grows very large and the skew becomes extreme.
        invalidate();
    }

    public void setSkewY(float degree) {
        this.skewY = degree;
        invalidate();
    }
}
