/*
 * Image view that, when clipping is on, limits all of its drawing to a rounded rectangle the size
 * of the view before the parent class draws. Callers set corner radii through setRoundRadius or
 * setmRadius and switch clipping on with setClip. The radii persist between frames, and the path
 * is rebuilt on each draw from the current width and height. init creates the path, rectangle and
 * draw filter that onDraw reuses, so it must have run before a clipped draw.
 */
package com.bytedance.article.common.model.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bytedance.common.utility.UIUtils;
import com.facebook.drawee.generic.TTGenericDraweeHierarchy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.uiview.R;

public class ClipNightModeAsyncImageView extends NightModeAsyncImageView
{

    private Path mPath;

    private RectF mRectF;

    private boolean mClip;

    private float[] mRadius;

    private Paint paint;

    private PaintFlagsDrawFilter mPaintFlagsDrawFilter;

    public ClipNightModeAsyncImageView(Context context, TTGenericDraweeHierarchy generichierarchy)
    {
        super(context, generichierarchy);
    }

    public ClipNightModeAsyncImageView(Context context)
    {
        super(context);
    }

    public ClipNightModeAsyncImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ClipNightModeAsyncImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attributeset)
    {
        super.init(context, attributeset);
        mPath = new Path();
        mRectF = new RectF();
        paint = new Paint(1);
        mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStrokeWidth(UIUtils.dip2Px(context, 0.5f));
        paint.setColor(getResources().getColor(R.color.ssxinxian10));
    }

    public boolean isClip()
    {
        return mClip;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        if (mClip)
        {
            // The path is reset on every draw because the view size can change between frames;
            // without the reset, rectangles from earlier frames would pile up in the same path.
            mPath.reset();
            mRectF.set(0.0f, 0.0f, getWidth(), getHeight());
            // With no radii set, the path stays empty, and clipping to it leaves no area to draw
            // into.
            if (mRadius != null)
            {
                mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            }
            // The filter adds anti-aliasing and bitmap filtering to every paint used on this
            // canvas, which smooths the curved clip edge and the scaled image.
            canvas.setDrawFilter(mPaintFlagsDrawFilter);
            canvas.clipPath(mPath);
        }
        super.onDraw(canvas);
    }

    public void setClip(boolean clip)
    {
        this.mClip = clip;
    }

    /**
     * Copies one radius into all eight slots (an x and a y value for each of the four corners), so
     * 6 becomes {6,6,6,6,6,6,6,6}; zero or a negative value keeps whatever radii were set before.
     */
    public void setRoundRadius(int radius)
    {
        if (radius > 0)
        {
            float[] arrayOfFloat = new float[8];
            float cornerRadius = radius;
            arrayOfFloat[0] = cornerRadius;
            arrayOfFloat[1] = cornerRadius;
            arrayOfFloat[2] = cornerRadius;
            arrayOfFloat[3] = cornerRadius;
            arrayOfFloat[4] = cornerRadius;
            arrayOfFloat[5] = cornerRadius;
            arrayOfFloat[6] = cornerRadius;
            arrayOfFloat[7] = cornerRadius;
            setmRadius(arrayOfFloat);
        }
    }

    /**
     * Takes x/y pairs in Path.addRoundRect order: top-left, top-right, bottom-right, bottom-left.
     * Null or any length other than 8 is ignored without notice, and the array is kept by
     * reference, so later edits by the caller change the next clip.
     */
    public void setmRadius(float[] pRadius)
    {
        if ((pRadius != null) && (pRadius.length == 8))
        {
            this.mRadius = pRadius;
        }
    }

}
