package app.feed.article.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

/**
 * Base of the link cards inside a post: a vertical layout clipped to a rounded rectangle. The
 * corners to round are a bit mask (1 top-left, 2 top-right, 4 bottom-left, 8 bottom-right; 15 is
 * all four), all with one radius; mode 0 or radius 0 draws square.
 */
public class RoundRectCardBase extends LinearLayout {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float cornerRadius;
    private int roundMode;

    public RoundRectCardBase(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public int getRoundMode() {
        return roundMode;
    }

    public void setRoundMode(int mode) {
        roundMode = mode;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (roundMode == 0 || cornerRadius <= 0) {
            super.draw(canvas);
            return;
        }
        float r = cornerRadius;
        float[] radii = {
                (roundMode & 1) != 0 ? r : 0, (roundMode & 1) != 0 ? r : 0,
                (roundMode & 2) != 0 ? r : 0, (roundMode & 2) != 0 ? r : 0,
                (roundMode & 8) != 0 ? r : 0, (roundMode & 8) != 0 ? r : 0,
                (roundMode & 4) != 0 ? r : 0, (roundMode & 4) != 0 ? r : 0};
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        path.addRoundRect(rect, radii, Path.Direction.CW);
        int count = canvas.save();
        canvas.clipPath(path);
        super.draw(canvas);
        canvas.restoreToCount(count);
    }
}
