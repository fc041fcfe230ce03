/*
 * Draws one line of text repeatedly across the view and scrolls it by moving the whole view with
 * setTranslationX. onDraw tiles copies one text width apart, so a shift of exactly one text width
 * looks identical. That lets onAnimationUpdate loop seamlessly as the animator fraction runs from
 * 0 to 1. The Boolean view tag acts as the running flag: it is true from construction, false after
 * stopScroll, and checked on every frame. setText must run first, because it measures the width
 * that drawing and translation depend on.
 */
package com.ss.android.ugc.detail.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.ugc.detail.R;

import app.util2.StringLogUtils;

public class MarqueeView extends View implements ValueAnimator.AnimatorUpdateListener {
    public TextPaint mTextPaint;
    public float mStartTranslation;
    public float mCurrentTranslation;
    public float mTextWidth;
    public ValueAnimator mAnimator;
    public String mText;
    public int mSpeed = 50;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(50);
        mTextPaint.setAntiAlias(true);
        mStartTranslation = 0;
        mCurrentTranslation = 0;

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.smallvideo_MarqueeView);
        // Speed is read as a dimension, so it arrives in pixels, with 50 as the fallback; the 28
        // px size fallback below replaces the 50 set above.
        mSpeed = a.getDimensionPixelSize(R.styleable.smallvideo_MarqueeView_smallvideo_speed, (int) mSpeed);
        int colorId = a.getColor(R.styleable.smallvideo_MarqueeView_smallvideo_txt_color, Color.TRANSPARENT);
        int txtSize = a.getDimensionPixelSize(R.styleable.smallvideo_MarqueeView_smallvideo_txt_size, 28);
        int txtShadowId = a.getColor(R.styleable.smallvideo_MarqueeView_smallvideo_txt_shadow, Color.TRANSPARENT);
        a.recycle();

        mTextPaint.setTextSize(txtSize);
        mTextPaint.setShadowLayer(1, 1, 1, txtShadowId);
        mTextPaint.setColor(colorId);
        // The tag must stay a Boolean, because onAnimationUpdate casts it without checking.
        setTag(true);
    }

    public void stopScroll() {
        if (mAnimator != null) {
            // Listeners are removed before cancelling so no further update runs, then the
            // translation returns to 0; without an animator the call does nothing.
            mAnimator.removeAllUpdateListeners();
            mAnimator.cancel();
            setTag(false);
            mCurrentTranslation = 0f;
            mStartTranslation = 0f;
            setTranslationX(mCurrentTranslation);
            mAnimator = null;
        }
    }

    public TextPaint getPaint() {
        return mTextPaint;
    }

    public void onAnimationUpdate(ValueAnimator animation) {
        if (!((boolean) getTag())) {
            return;
        }
        float value = animation.getAnimatedFraction();
        // Example: with text width 200 and start 0, fraction 0.5 gives -100, and fraction 1 gives
        // -200, which equals minus the width and is not wrapped.
        mCurrentTranslation = mStartTranslation - value * mTextWidth;
        if (mCurrentTranslation < -mTextWidth) {
            mCurrentTranslation += mTextWidth;
        }
        setTranslationX(mCurrentTranslation);
    }

    public void onDetachedFromWindow() {
        stopScroll();
        super.onDetachedFromWindow();
    }

    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(mText)) {
            if (mTextWidth != 0) {
                // The zero-width guard above matters because mTextWidth is the loop step; copies
                // are drawn at 0, w, 2w… while below the view width, with the baseline at minus
                // ascent so the text top meets the view top.
                for (float i = 0; i < getWidth(); i += mTextWidth) {
                    canvas.drawText(mText, i, -mTextPaint.ascent(), mTextPaint);
                }
            }
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is exactly one text line, descent minus ascent; width takes the spec size
        // whatever its mode.
        int bottom = (int) (mTextPaint.descent() - mTextPaint.ascent());
        int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, bottom);
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public void setText(String text) {
        mText = StringLogUtils.concatStrings(text, "    ");
        mTextWidth = mTextPaint.measureText(mText);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        // The negative right margin lets the LinearLayout parent lay the view out one text width
        // wider, so copies still reach the edge after shifting left; params that are not
        // LinearLayout.LayoutParams throw ClassCastException.
        layoutParams.rightMargin = -(int) mTextWidth;
        this.setLayoutParams(layoutParams);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
    }

    public void setTextSize(int size) {
        // mTextWidth and the margin are computed only in setText, so they reflect a new size only
        // after setText runs again.
        mTextPaint.setTextSize(size);
    }
}
