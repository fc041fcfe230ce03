package com.ss.android.common.ui.newtoast;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.common.ui.newbutton.CircularProgressView;
import com.ss.android.uiview.R;

import app.misc.common.view.animation.spring.PullReporter;

/**
 * Draws a rounded, 80% black background. The type picks the size and which children are visible.
 */
public class ToastView extends LinearLayout {
    /**
     * These are shared by all instances. Only one is ever created, chosen by SDK level.
     */
    private static OvershootInterpolator OVERSHOOT_INTERPOLATOR;
    private static PullReporter SPRING_INTERPOLATOR;
    public enum TYPE {
        ONELINE_TEXT,
        DOUBLELINE_TEXT,
        ONLYLOADING,
        LOADINGANDTEXT,
        DONEANDTEXT
    }
    private TYPE mType;

    private TextView mTextView;
    private TextView mTextView2;
    private CircularProgressView mProgressView;
    private ImageView mImageView;

    private Context mContext;
    private Paint mPaint;
    private RectF mRectF;
    private int mCornerSize;

    public ToastView(Context context) {
        this(context, null);
    }

    public ToastView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ToastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInterpolator();
        mContext = context;
        // The corner radius is 6 dp, rounded to the nearest pixel.
        mCornerSize = (int) (UIUtils.dip2Px(mContext, 6f) + 0.5f);
        mRectF = new RectF();
        mPaint = new Paint();

        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // Giving the layout a background clears its skip-draw flag. Without it, onDraw does not
        // run and no rounded background appears.
        setBackgroundColor(Color.TRANSPARENT);

        inflate(mContext, R.layout.new_toast_view_layout, this);
        mTextView = (TextView)findViewById(R.id.toast_message);
        mTextView2 = (TextView)findViewById(R.id.toast_message2);
        mProgressView = (CircularProgressView)findViewById(R.id.toast_loading);
        mImageView = (ImageView)findViewById(R.id.toast_success);

        // The arc inset uses this width only because onSizeChanged runs later, at layout.
        mProgressView.setPaintStrokeWidth(6f);
    }

    private void initInterpolator() {
        // API 22 and up gets the spring, and older versions get the overshoot. viewScale picks by
        // whether SPRING_INTERPOLATOR is non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (SPRING_INTERPOLATOR == null) {
                synchronized (ToastView.class) {
                    if (SPRING_INTERPOLATOR == null) {
                        SPRING_INTERPOLATOR = new PullReporter(0.7f);
                    }
                }
            }
        } else {
            if (OVERSHOOT_INTERPOLATOR == null) {
                synchronized (ToastView.class) {
                    if (OVERSHOOT_INTERPOLATOR == null) {
                        OVERSHOOT_INTERPOLATOR = new OvershootInterpolator();
                    }
                }
            }
        }
    }

    /** 打勾放大动画 */
    private void viewScale() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(mImageView, "scaleX", 0, 1);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(mImageView, "scaleY", 0, 1);
        // The spring runs 500 ms and the overshoot 300 ms.
        if (SPRING_INTERPOLATOR != null) {
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(SPRING_INTERPOLATOR);
        } else {
            animatorSet.setDuration(300);
            animatorSet.setInterpolator(OVERSHOOT_INTERPOLATOR);
        }
        animatorSet.play(animatorX).with(animatorY);
        animatorSet.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.black));
        mPaint.setAntiAlias(true);
        // setColor also sets alpha, so alpha must be set after it. 204 of 255 is 80% opacity.
        mPaint.setAlpha(204);
        mRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        canvas.drawRoundRect(mRectF, mCornerSize, mCornerSize, mPaint);
        // The background is painted before super so dividers and children land on top.
        super.onDraw(canvas);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
        invalidate();
    }

    public void setText(CharSequence text1, CharSequence text2) {
        mTextView.setText(text1);
        // The second line is set only when the type is already DOUBLELINE_TEXT.
        if (mType == TYPE.DOUBLELINE_TEXT) {
            mTextView2.setText(text2);
        }
        invalidate();
    }

    public void setTextColor(@ColorInt int color) {
        mTextView.setTextColor(color);
        mTextView2.setTextColor(color);
    }

    public void setTextSize(float size) {
        mTextView.setTextSize(size);
        mTextView2.setTextSize(size);
    }

    public void setType(TYPE type) {
        this.mType = type;
        // The parent must be a FrameLayout for these params to apply.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Views are only made visible, never hidden. Setting a second type keeps the first type's
        // views visible. Sizes in dp are 168x64, 168x80, 108x64, 108x80 and 108x80. At density 2,
        // 168 dp is 336 px.
        switch (type) {
            case ONELINE_TEXT:
                layoutParams.width = (int) (UIUtils.dip2Px(mContext, 168) + 0.5f);
                layoutParams.height = (int) (UIUtils.dip2Px(mContext, 64f) + 0.5f);
                mTextView.setVisibility(VISIBLE);
                break;
            case DOUBLELINE_TEXT:
                layoutParams.width = (int) (UIUtils.dip2Px(mContext, 168) + 0.5f);
                layoutParams.height = (int) (UIUtils.dip2Px(mContext, 80) + 0.5f);
                mTextView.setVisibility(VISIBLE);
                mTextView2.setVisibility(VISIBLE);
                break;
            case ONLYLOADING:
                layoutParams.width = (int) (UIUtils.dip2Px(mContext, 108) + 0.5f);
                layoutParams.height = (int) (UIUtils.dip2Px(mContext, 64f) + 0.5f);
                mProgressView.setVisibility(VISIBLE);
                break;
            case LOADINGANDTEXT:
                layoutParams.width = (int) (UIUtils.dip2Px(mContext, 108) + 0.5f);
                layoutParams.height = (int) (UIUtils.dip2Px(mContext, 80) + 0.5f);
                mProgressView.setVisibility(VISIBLE);
                mTextView.setVisibility(VISIBLE);
                break;
            case DONEANDTEXT:
                layoutParams.width = (int) (UIUtils.dip2Px(mContext, 108) + 0.5f);
                layoutParams.height = (int) (UIUtils.dip2Px(mContext, 80) + 0.5f);
                mTextView.setVisibility(VISIBLE);
                mImageView.setVisibility(VISIBLE);
                // The checkmark scales from 0 to 1 as soon as the type is set, even before the
                // toast is shown.
                viewScale();
                break;
        }
        setLayoutParams(layoutParams);
        requestLayout();
    }
}
