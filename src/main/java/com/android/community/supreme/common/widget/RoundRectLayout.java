/*
 * Lays out children like a FrameLayout but clips everything it draws to a rectangle whose chosen
 * corners are rounded. The corners are picked with a bit mask. draw() builds or reuses a cached
 * Path sized to the current width and height, clips the canvas to it, and then lets the normal
 * drawing run inside the clip.
 */
package com.android.community.supreme.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.community.supreme.R;

public class RoundRectLayout extends FrameLayout {
    public static final int MODE_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    /**
     * Bottom-right uses bit 3 and bottom-left bit 2, so the masks don't follow corner order, but
     * all four stay distinct and CORNER_ALL is 15.
     */
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT
            | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    private int mRadius = 150;
    /**
     * By default only the top-left and bottom-right corners are rounded, giving a mask of 1 | 8 =
     * 9.
     */
    private int mRoundMode = CORNER_TOP_LEFT | CORNER_BOTTOM_RIGHT;
    private Path mPath;

    /**
     * These fields hold the size, radius and mode used for the last path build, which
     * checkPathChanged compares against.
     */
    private int mWidth, mHeight, mLastRadius, mLastRoundMode;

    public RoundRectLayout(Context context) {
        super(context);
        init();
    }

    public RoundRectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundRectLayout);
        // A value of -1 means the attribute is absent, which keeps the default mode and 150 px
        // radius; any set size rounds all four corners with that radius.
        int cornerRadius = ta.getDimensionPixelSize(0, -1);
        if (cornerRadius != -1) {
            mRoundMode = CORNER_ALL;
            mRadius = cornerRadius;
        }
        ta.recycle();
        init();
    }

    /**
     * The path is cached and rebuilt only when the width, height, radius or corner mode differs
     * from the last build.
     */
    private void checkPathChanged() {
        if (getWidth() == mWidth && getHeight() == mHeight && mLastRadius == mRadius
                && mLastRoundMode == mRoundMode) {
            return;
        }
        mWidth = getWidth();
        mHeight = getHeight();
        mLastRadius = mRadius;
        mLastRoundMode = mRoundMode;
        mPath.reset();

        RectF rect = new RectF(0, 0, mWidth, mHeight);
        // The eight values are (x, y) radius pairs for top-left, top-right, bottom-right and
        // bottom-left, the order Path.addRoundRect reads. With mode 9 and radius 150, indexes 0,
        // 1, 4 and 5 become 150 and the rest stay 0.
        float radii[] = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        if ((mRoundMode & CORNER_TOP_LEFT) != 0) {
            radii[0] = radii[1] = mRadius;
        }
        if ((mRoundMode & CORNER_TOP_RIGHT) != 0) {
            radii[2] = radii[3] = mRadius;
        }
        if ((mRoundMode & CORNER_BOTTOM_RIGHT) != 0) {
            radii[4] = radii[5] = mRadius;
        }
        if ((mRoundMode & CORNER_BOTTOM_LEFT) != 0) {
            radii[6] = radii[7] = mRadius;
        }

        mPath.addRoundRect(rect, radii, Path.Direction.CW);
    }

    private void init() {
        // A transparent background clears the skip-draw flag that a ViewGroup has by default, so
        // the overridden draw() is actually called.
        setBackgroundColor(0);
        mPath = new Path();
        mPath.setFillType(Path.FillType.EVEN_ODD);
    }

    @Override
    public void draw(Canvas canvas) {
        if (mRoundMode != MODE_NONE) {
            // Saving before clipping lets restoreToCount remove the clip, so later drawing by the
            // parent is not clipped.
            int count = canvas.save();
            // The path is checked here because the view's size is only final at draw time.
            checkPathChanged();
            canvas.clipPath(mPath);
            super.draw(canvas);
            canvas.restoreToCount(count);
        } else {
            super.draw(canvas);
        }
    }

    public int getCornerRadius() {
        return mRadius;
    }

    public void setCornerRadius(int radius) {
        // This does not invalidate the view; the new radius takes effect on the next draw, when
        // checkPathChanged sees the difference.
        mRadius = radius;
    }

    public void setRoundMode(int mode) {
        mRoundMode = mode;
    }
}
