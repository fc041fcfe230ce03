/*
 * RelativeLayout that can clip everything it paints, including its background and child views, to
 * a rounded rectangle the size of the layout. Radii come from setmRadius and setClip switches
 * clipping on or off. Each draw rebuilds the path from the current width and height and then hands
 * over to the parent's draw.
 */
package com.bytedance.article.common.model.comment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ugc.view.R;

/**
 * 圆角RelativeLayout
 */
public class ClipRelativeLayout extends RelativeLayout
{

    public Path mPath = new Path();
    public RectF mRectF = new RectF();

    private boolean mClip;

    private float[] mRadius;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 构造方法
     *
     * @param context
     */
    public ClipRelativeLayout(Context context)
    {
        // Each constructor chains down to the three-argument one, so init runs whichever
        // constructor is used.
        this(context, null);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     */
    public ClipRelativeLayout(Context context, @Nullable AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public ClipRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context)
    {
        paint.setStrokeWidth(UIUtils.dip2Px(context, 0.5f));
        paint.setColor(getResources().getColor(R.color.ssxinjiangexian2));
    }

    /**
     * Clipping here rather than in onDraw means the clip covers the background and children as
     * well as the layout's own content.
     */
    @Override
    public void draw(Canvas canvas)
    {
        if (mClip)
        {
            // Reset each frame so that a size change does not leave older rectangles in the path.
            mPath.reset();
            mRectF.set(0, 0, getWidth(), getHeight());
            // If no radii were set, the path stays empty and the clip removes all drawing.
            if (mRadius != null)
            {
                mPath.addRoundRect(mRectF, mRadius, Path.Direction.CW);
            }
            canvas.clipPath(mPath);
        }
        super.draw(canvas);
    }

    /**
     * 设置切割状态
     *
     * @param clip
     */
    public void setClip(boolean clip)
    {
        this.mClip = clip;
    }

    /**
     * 设置圆角
     *
     * @param pRadius
     */
    public void setmRadius(float[] pRadius)
    {
        // Needs exactly eight values, as x/y pairs per corner in Path.addRoundRect order; anything
        // else, null included, is ignored and the previous radii stay. The array is stored by
        // reference, not copied.
        if ((pRadius != null) && (pRadius.length == 8))
        {
            this.mRadius = pRadius;
        }
    }

}
