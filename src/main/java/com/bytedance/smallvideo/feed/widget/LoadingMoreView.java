/*
 * Draws one stroked line that bends into a leftward-pointing chevron as a horizontal drag grows.
 * setMoveSpace turns a drag distance into moveProgress and invalidates. onMeasure records the size
 * and segment width, and onDraw reads both to build the path.
 */
package com.bytedance.smallvideo.feed.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.smallvideo.feed.R;
import com.ss.android.common.app.AbsApplication;

public class LoadingMoreView extends View {

    public Path path;
    public Paint paint;
    public static final float edgePadding = UIUtils.dip2Px(AbsApplication.getInst(), 2);
    public int viewWidth = -1;
    public int viewHeight = -1;
    public int segmentWidth = -1;
    /**
     * segmentWidth is viewWidth shifted right by this, so 1 makes the segment half the view width.
     */
    public int shiftBits = 1;
    public int lineColor;
    public float moveProgress = 0.0F;
    /**
     * Upper bound for moveProgress, applied in setMoveSpace.
     */
    public float maxProgress = 0.8F;
    public int screenWidth;

    public LoadingMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        lineColor = AbsApplication.getInst().getResources().getColor(R.color.feed_direct_line_color);

        paint = new Paint();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5);
        paint.setStrokeCap(Paint.Cap.ROUND);
        path = new Path();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onDraw(Canvas canvas) {
        path.reset();
        // At zero progress a straight vertical line is drawn through the centre. Otherwise the
        // middle vertex moves left by segmentWidth * moveProgress, clamped at x = 0. Example:
        // viewWidth 40 gives centre 20 and segmentWidth 20, and progress 0.8 puts the vertex at x
        // = 4.
        if(moveProgress != 0.0F) {
            path.moveTo((viewWidth >> 1), edgePadding);
            float leftMovePoint = (viewWidth >> 1) - segmentWidth * moveProgress;
            if (leftMovePoint < 0) {
                leftMovePoint = 0;
            }
            path.lineTo(leftMovePoint, (viewHeight >> 1));
            path.lineTo((viewWidth >> 1), viewHeight - edgePadding);
            canvas.drawPath(path, paint);

        } else {
            path.moveTo((viewWidth * 0.5F), edgePadding);
            path.lineTo((viewWidth  * 0.5F), viewHeight - edgePadding);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the spec sizes directly; until the first measure, these fields and segmentWidth
        // stay at -1.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        segmentWidth = (viewWidth >> shiftBits);
    }

    public void setMoveSpace(float move) {
        // The sign is dropped, so drags in both directions bend the line the same way. Example:
        // screenWidth 1080 and move -270 give 0.5; move 540 gives 1.0, which is clamped to 0.8.
        moveProgress = 2 * Math.abs(move) / screenWidth;
        if( moveProgress >= maxProgress) {
            moveProgress = maxProgress;
        }
        invalidate();
    }
}
