/*
 * Frame layout that clips its own drawing and its children to a rectangle with selected corners
 * rounded, using a clip path cached with the size, radius and mode it was built for.
 */
package app.view.round;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

public class RoundedFrameLayout extends FrameLayout {

    public Path clipPath;
    /**
     * Size, radius and mode from the last path build. They start at 0, and since mode 0 skips the
     * clip, the first clipped draw always rebuilds the path.
     */
    public int width;
    public int height;
    public int lastRadius;
    private int lastMode;

    public int cornerRadius;
    // Bit flags: 1 top-left, 2 top-right, 8 bottom-right, 4 bottom-left; 0 disables clipping
    public int roundMode;

    public RoundedFrameLayout(Context context) {
        super(context);
        this.cornerRadius = 150;
        // The value 9 sets bits 1 and 8, so the top-left and bottom-right corners are rounded,
        // giving radii [r,r,0,0,r,r,0,0] in draw.
        this.roundMode = 9;
        // A non-null background stops Android from skipping this view's draw(Canvas) for a layout
        // with nothing of its own to draw, so the clip override actually runs.
        setBackgroundColor(0);
        this.clipPath = new Path();
        this.clipPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.roundMode != 0) {
            int save = canvas.save();
            // The path is rebuilt only when width, height, radius or mode differ from the last draw.
            if (getWidth() != this.width || getHeight() != this.height || this.lastRadius != this.cornerRadius
                    || this.lastMode != this.roundMode) {
                this.width = getWidth();
                this.height = getHeight();
                this.lastRadius = this.cornerRadius;
                this.lastMode = this.roundMode;
                this.clipPath.reset();
                RectF rectF = new RectF(0.0f, 0.0f, this.width, this.height);
                float[] radii = new float[8];
                int mode = this.roundMode;
                // radii holds x,y radius pairs clockwise from top-left, which is why bit 8 fills
                // indices 4 and 5 and bit 4 fills indices 6 and 7.
                if ((mode & 1) != 0) {
                    radii[0] = this.cornerRadius;
                    radii[1] = this.cornerRadius;
                }
                if ((mode & 2) != 0) {
                    radii[2] = this.cornerRadius;
                    radii[3] = this.cornerRadius;
                }
                if ((mode & 8) != 0) {
                    radii[4] = this.cornerRadius;
                    radii[5] = this.cornerRadius;
                }
                if ((mode & 4) != 0) {
                    radii[6] = this.cornerRadius;
                    radii[7] = this.cornerRadius;
                }
                clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
            }
            canvas.clipPath(clipPath);
            super.draw(canvas);
            canvas.restoreToCount(save);
        } else {
            super.draw(canvas);
        }
    }

    public int getCornerRadius() {
        return this.cornerRadius;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setRoundMode(int roundMode) {
        this.roundMode = roundMode;
    }
}
