/*
 * Draws a round gyroscope indicator: a filled background disc, a stroked ring, a fan-shaped arc
 * that turns and narrows with the horizontal progress, and a small triangle with a center dot.
 * Binding to a GLPanoramaView or a PanoramaImageView sets how many degrees the fan turns per unit
 * of progress. Each horizontal progress update is stored and triggers a redraw. All geometry is
 * computed in onMeasure from the measured width, as thirtieths of half that width.
 */
package com.bytedance.article.common.ui.panorama;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.article.common.ui.panorama.GLPanorama.GLPanoramaView;
import com.ss.android.uiview.R;

public class GyroscopeIndicatorView extends View {
    /**
     * The fan sweeps FAN_MAX_DEGREE at zero progress and shrinks linearly to FAN_MIN_DEGREE when
     * the progress magnitude reaches 1.
     */
    private static final float FAN_MAX_DEGREE = 120f;
    private static final float FAN_MIN_DEGREE = 75f;
    private float mWidth;
    private float mCircleRadius;
    private float mBgRadius;
    private float mCenterCircleRadius;
    private float mCircleStrokeWidth;
    private float mFanOuterRadius;
    private float mFanInnerRadius;

    private RectF mFanRect = new RectF();

    private Paint mBackgroundPaint;
    private Paint mForegroundPaint;

    private float mHorizontalProgress;

    private Path mTrianglePath = new Path();

    /**
     * Degrees of fan rotation per unit of progress: 90 for PanoramaImageView and 180 for
     * GLPanoramaView.
     */
    private int mFanFactor = 90;

    public GyroscopeIndicatorView(Context context) {
        this(context, null);
    }

    public GyroscopeIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackgroundPaint
                .setColor(
                        context.getResources().getColor(R.color.gyroscope_indicator_bg_color));
        mBackgroundPaint.setStyle(Style.FILL);

        mForegroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mForegroundPaint
                .setColor(context.getResources()
                        .getColor(R.color.gyroscope_indicator_stroke_color));
    }

    public void bindGLPanoramaView(GLPanoramaView glPanoramaView) {
        mFanFactor = 180;
        // Vertical progress is ignored; only the horizontal value moves the fan.
        glPanoramaView.setOnProgressChangeListener(new OnProgressChangeListener() {

            @Override
            public void onHorizontalProgressChange(float progress) {
                mHorizontalProgress = progress;
                invalidate();
            }

            @Override
            public void onVerticalProgressChange(float progress) {
            }
        });
    }

    public void bindPanoramaView(PanoramaImageView panoramaImageView) {
        mFanFactor = 90;
        panoramaImageView.setOnProgressChangedListener(new OnProgressChangeListener() {

            @Override
            public void onHorizontalProgressChange(float progress) {
                mHorizontalProgress = progress;
                invalidate();
            }

            @Override
            public void onVerticalProgressChange(float progress) {
            }
        });
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 背景
        canvas.drawCircle(mWidth / 2, mWidth / 2, mBgRadius, mBackgroundPaint);

        // 圆圈
        mForegroundPaint.setStyle(Style.STROKE);
        mForegroundPaint.setStrokeWidth(mCircleStrokeWidth);
        canvas.drawCircle(mWidth / 2, mWidth / 2, mCircleRadius, mForegroundPaint);

        // 扇形
        float fanStartAngle = ((-mHorizontalProgress) * mFanFactor - 90)
                - (FAN_MAX_DEGREE - (Math.abs(mHorizontalProgress) * (FAN_MAX_DEGREE - FAN_MIN_DEGREE))) / 2;
        float sweepAngle = FAN_MAX_DEGREE - (Math.abs(mHorizontalProgress) * (FAN_MAX_DEGREE - FAN_MIN_DEGREE));
        // The arc is stroked along the midpoint radius, so a stroke as wide as the outer minus
        // inner radius fills the band between them.
        mForegroundPaint.setStrokeWidth(mFanOuterRadius - mFanInnerRadius);
        canvas.drawArc(mFanRect, fanStartAngle, sweepAngle, false, mForegroundPaint);

        // 图标
        mForegroundPaint.setStyle(Style.FILL);
        canvas.drawPath(mTrianglePath, mForegroundPaint);
        canvas.drawCircle(mWidth / 2, mWidth / 2, mCenterCircleRadius, mForegroundPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width is used, so the drawing assumes a square view. For a width of 60:
        // background radius 30, ring 21, ring stroke 2, fan from 5 to 16, center dot 3.
        mWidth = getMeasuredWidth();
        mBgRadius = mWidth / 2;
        mCircleRadius = 21 * mBgRadius / 30;
        mCircleStrokeWidth = 2 * mBgRadius / 30;
        mFanOuterRadius = 16 * mBgRadius / 30;
        mFanInnerRadius = 5 * mBgRadius / 30;
        mCenterCircleRadius = 3 * mBgRadius / 30;

        // For the same width of 60 the fan rectangle has a radius of 10.5, spanning 19.5 to 40.5
        // on both axes.
        float fanRectRadius = (mFanInnerRadius + mFanOuterRadius) / 2;
        mFanRect.set(mBgRadius - fanRectRadius, mBgRadius - fanRectRadius,
                mBgRadius + fanRectRadius, mBgRadius + fanRectRadius);
        mTrianglePath.reset();
        // Apex at (30, 5) for width 60, with the base from (26, 9) to (34, 9), so the triangle
        // sits above the center, inside the fan's inner radius at zero progress.
        mTrianglePath.moveTo(mWidth / 2, 5 * mBgRadius / 30);
        mTrianglePath.rLineTo(-4 * mBgRadius / 30, 4 * mBgRadius / 30);
        mTrianglePath.rLineTo(8 * mBgRadius / 30, 0);
        mTrianglePath.close();
    }
}
