/*
 * Draws a looping loading arc. The FrameLayout spins itself through a full turn every duration ms.
 * Its single ArcView child runs its own rotation plus a sweep animation that shrinks and regrows
 * the drawn arc. ArcView reads the outer rotation animator's current value on every draw, so it
 * must be handed that animator, and the sweep setter invalidates on each frame to keep redrawing.
 * startSpinning and stopSpinning start or cancel all three animators together, and attach, detach
 * and visibility changes drive them. The public setters restyle the arc's shared Paint.
 */
package com.ss.android.common.ui.newbutton;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.ss.android.uiview.R;

public class CircularProgressView extends FrameLayout {

    public final Interpolator interpolator = new LinearInterpolator();

    public ObjectAnimator rotateAnimator;//整个view旋转动画，用于驱动弧线转动
    public ArcView arcView;//弧线view
    /**
     * Set only by startSpinning and stopSpinning, so repeated start or stop calls do nothing.
     */
    public boolean running;
    /**
     * Read only in the constructor, so changing it later leaves rotateAnimator's timing as it was.
     */
    public int duration = 2000;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // With only an end value, the start is read from the current rotation when the animator
        // starts, so a restart after cancel continues from where the view stopped.
        rotateAnimator = ObjectAnimator.ofFloat(this, "rotation", 360f);
        rotateAnimator.setInterpolator(interpolator);
        rotateAnimator.setDuration(duration);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);

        arcView = new ArcView(context, rotateAnimator);//弧线view
        FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(arcView, params);
    }

    public static class ArcView extends View {

        public final Interpolator interpolator = new LinearInterpolator();

        public int gapAngle = 72;//间隔角度
        public float strokeWidth = 4f;//弧的宽度
        public Paint paint;
        /**
         * Subtracted from the outer animator's value, so the arc starts 18 degrees behind it.
         */
        public float startOffset = 18f;
        public final RectF arcBounds = new RectF();
        public int spinDuration = 2000;//外圈旋转时长
        public ObjectAnimator spinAnimator;//内圈旋转动画
        public int sweepDuration = 1000;//内圈弧度收缩时长
        public ObjectAnimator sweepAnimator;//弧度收缩动画
        public ObjectAnimator outerAnimator;//外圈动画
        public float arcLength;//弧长

        /**
         * Lets sweepAnimator drive arcLength; the setter invalidates, so each animation frame
         * triggers a new draw.
         */
        public Property<ArcView, Float> arcProperty = new Property<ArcView, Float>(Float.class, "arc") {
            @Override
            public Float get(ArcView view) {
                return view.arcLength;
            }

            @Override
            public void set(ArcView view, Float value) {
                view.arcLength = value;
                view.invalidate();
            }
        };//弧线动画

        public ArcView(Context context, ObjectAnimator animator) {
            super(context, null, 0);
            // draw reads this animator on every frame, so it is required.
            if (animator == null) {
                throw new IllegalArgumentException("animator can not be null!");
            }
            this.outerAnimator = animator;
            //绘制
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(getResources().getColor(R.color.ssxinmian20));

            //内圈动画
            spinAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 0f, 360f);
            spinAnimator.setInterpolator(interpolator);
            spinAnimator.setDuration(spinDuration);
            spinAnimator.setRepeatMode(ValueAnimator.RESTART);
            spinAnimator.setRepeatCount(ValueAnimator.INFINITE);

            //弧线动画
            sweepAnimator = ObjectAnimator.ofFloat(this, arcProperty, 360 - gapAngle * 2);
            sweepAnimator.setInterpolator(interpolator);
            sweepAnimator.setDuration(sweepDuration);
            sweepAnimator.setRepeatMode(ValueAnimator.REVERSE);
            sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            //外层转盘转速 (0,360]
            float outerSweepValue = (Float) outerAnimator.getAnimatedValue();
            float startAngle = outerSweepValue - startOffset;
            // The arc's end, startAngle + 360 - gapAngle, stays fixed while arcLength pushes its
            // start forward. For an outer value of 100, startAngle is 82. At arcLength 0 the arc
            // is drawn from 82 with a sweep of 288; at arcLength 216 it is drawn from 298 with a
            // sweep of 72, both ending at 370. These angles add to the rotation already applied by
            // this view and its parent.
            float sweepAngle = 360 - gapAngle - arcLength;
            canvas.drawArc(arcBounds, startAngle + arcLength, sweepAngle, false, paint);
        }

        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Insets by half the stroke plus half a pixel so the stroke, centred on the bounds,
            // stays inside the view; the inset uses strokeWidth as it stands at this size change.
            arcBounds.left = strokeWidth / 2f + 0.5f;
            arcBounds.right = w - strokeWidth / 2f - 0.5f;
            arcBounds.top = strokeWidth / 2f + 0.5f;
            arcBounds.bottom = h - strokeWidth / 2f - 0.5f;
        }
    }

    public final void startSpinning() {
        // Returns at once if already running; otherwise the inner spin and sweep start before the
        // outer rotation.
        if (running) {
            return;
        }
        running = true;
        if (arcView != null) {
            arcView.spinAnimator.start();
            arcView.sweepAnimator.start();
            arcView.invalidate();
        }
        rotateAnimator.start();
        invalidate();
    }

    public final void stopSpinning() {
        if (!running) {
            return;
        }
        // cancel leaves each animated value where it stopped, and the one-value animators resume
        // from there on the next start.
        running = false;
        if (arcView != null) {
            arcView.spinAnimator.cancel();
            arcView.sweepAnimator.cancel();
            arcView.invalidate();
        }
        rotateAnimator.cancel();
        invalidate();
    }

    @Override
    public void onAttachedToWindow() {
        startSpinning();
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        stopSpinning();
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor's visibility changes, with that ancestor as changedView;
        // INVISIBLE and GONE both stop spinning.
        if (visibility == View.VISIBLE) {
            startSpinning();
        } else {
            stopSpinning();
        }
    }

    //外部设置属性
    public void setPaintColor(@ColorRes int colorId) {
        // No invalidate here; while spinning, the sweep setter redraws every frame, so the new
        // colour appears on the next frame.
        if (arcView != null && arcView.paint != null) {
            arcView.paint.setColor(arcView.getResources().getColor(colorId));
        }
    }

    public void setPaintStrokeCap(Paint.Cap strokeCap) {
        if (arcView != null && arcView.paint != null) {
            arcView.paint.setStrokeCap(strokeCap);
        }
    }

    public void setPaintStrokeWidth(float width) {
        if (arcView != null && arcView.paint != null) {
            arcView.paint.setStrokeWidth(width);
            // Mirrored so that the next onSizeChanged insets arcBounds for the new width; bounds
            // already computed are not touched here.
            arcView.strokeWidth = width;
        }
    }

}
