/*
 * A plain view that draws itself skewed by skewX and skewY degrees. The setters store an angle and
 * invalidate, and onDraw applies the skew before the base view draws.
 */
package ui.skew;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

public class SkewView extends View implements Skewable {

    public float skewX;
    public float skewY;

    public SkewView(Context context) {
        super(context, null, 0);
    }

    public float getSkewX() {return skewX; }

    public float getSkewY() {
        return skewY;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Skipped when both values are 0. Degrees become tangent factors, so 45 becomes 1.
        if (skewX != 0 || skewY != 0) {
            canvas.skew((float) Math.tan(Math.toRadians(skewX)), (float) Math.tan(Math.toRadians(skewY)));
        }
        super.onDraw(canvas);
    }

    public void setSkewX(float degree) {
        this.skewX = degree;
        // Invalidating makes the next onDraw use the new angle.
        invalidate();
    }

    public void setSkewY(float degree) {
        this.skewY = degree;
        invalidate();
    }

}
