package com.ss.android.common.view;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.UIUtils;
import com.ss.android.image.R;

/**
 * Avatar view that can show a live state: a ring around the avatar that pulses, a "直播" tip under
 * it and a line under the tip. Sizes come from the UserAvatarLiveView attributes and can be changed
 * by the setters; init rebuilds the live views with the current sizes.
 */
public class UserAvatarLiveView extends UserAvatarView {

    protected float mFontScaleFactor = 1.0F;
    protected int mVerifyWidth;
    protected int mVerifyHeight;
    protected int mInnerTextSize;
    protected int mLiveTipWidth;
    protected int mLiveTipHeight;
    protected float mLiveTipTranslationY;
    protected float mAvatarBorderWidth;
    protected int mVerifyWrapperOffset;
    protected int mLiveCircleWidth;
    protected int mLiveCircleHeight;
    protected int mLiveCircleStroke;
    protected int mShowLivingLine;
    protected boolean isLiveAnimScaleIn = true;
    protected float mTitleLeftMargin;

    private View mLiveCircleView;
    private TextView mLiveTipView;
    private View mLiveLineView;
    private ObjectAnimator mLiveAnimator;
    private boolean mLiving;

    public UserAvatarLiveView(@NonNull Context context) {
        this(context, null);
    }

    public UserAvatarLiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarLiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFontScaleFactor = context.getResources().getConfiguration().fontScale;
        initAttrs(context, attrs);
        init(context);
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarLiveView);
        mVerifyHeight = (int) array.getDimension(R.styleable.UserAvatarLiveView_v_height, UIUtils.dip2Px(context, 12.0F));
        mVerifyWidth = (int) array.getDimension(R.styleable.UserAvatarLiveView_v_width, UIUtils.dip2Px(context, 12.0F));
        mInnerTextSize = (int) array.getDimension(R.styleable.UserAvatarLiveView_inner_text_size, UIUtils.dip2Px(context, 11.0F));
        mLiveTipWidth = (int) array.getDimension(R.styleable.UserAvatarLiveView_live_tip_width, UIUtils.dip2Px(context, 48.0F));
        mLiveTipHeight = (int) array.getDimension(R.styleable.UserAvatarLiveView_live_tip_height, UIUtils.dip2Px(context, 18.0F));
        mLiveTipTranslationY = array.getDimension(R.styleable.UserAvatarLiveView_live_tip_translationY, UIUtils.dip2Px(context, 6.0F));
        mAvatarBorderWidth = array.getDimension(R.styleable.UserAvatarLiveView_avatar_border_width, 0.0F);
        mVerifyWrapperOffset = (int) UIUtils.dip2Px(context, 2.0F);
        mLiveCircleWidth = (int) array.getDimension(R.styleable.UserAvatarLiveView_animation_live_circle_width, UIUtils.dip2Px(context, 76.0F));
        mLiveCircleHeight = (int) array.getDimension(R.styleable.UserAvatarLiveView_animation_live_circle_height, UIUtils.dip2Px(context, 76.0F));
        mLiveCircleStroke = (int) array.getDimension(R.styleable.UserAvatarLiveView_animation_live_circle_stroke, UIUtils.dip2Px(context, 2.5F));
        mShowLivingLine = array.getInt(R.styleable.UserAvatarLiveView_animation_live_line_visibility, 0);
        isLiveAnimScaleIn = array.getBoolean(R.styleable.UserAvatarLiveView_is_anim_live_circle_scale_in, true);
        mTitleLeftMargin = array.getDimension(R.styleable.UserAvatarLiveView_inner_text_left_margin, UIUtils.dip2Px(context, 0.0F));
        array.recycle();
    }

    /**
     * Removes the live views made before and makes them again with the current sizes; a live state
     * shown before stays shown.
     */
    public void init(Context context) {
        stopLiveAnimation();
        if (mLiveCircleView != null) {
            removeView(mLiveCircleView);
            removeView(mLiveTipView);
            removeView(mLiveLineView);
        }

        mLiveCircleView = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.TRANSPARENT);
        ring.setStroke(mLiveCircleStroke, Color.parseColor("#FE2C55"));
        mLiveCircleView.setBackground(ring);
        addView(mLiveCircleView, new FrameLayout.LayoutParams(mLiveCircleWidth, mLiveCircleHeight, Gravity.CENTER));

        mLiveTipView = new TextView(context);
        mLiveTipView.setText("直播");
        mLiveTipView.setTextColor(Color.WHITE);
        mLiveTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mInnerTextSize);
        mLiveTipView.setGravity(Gravity.CENTER);
        mLiveTipView.setIncludeFontPadding(false);
        GradientDrawable tipBackground = new GradientDrawable();
        tipBackground.setColor(Color.parseColor("#FE2C55"));
        tipBackground.setCornerRadius(mLiveTipHeight / 2.0F);
        mLiveTipView.setBackground(tipBackground);
        mLiveTipView.setPadding((int) mTitleLeftMargin, 0, 0, 0);
        mLiveTipView.setTranslationY(mLiveTipTranslationY);
        addView(mLiveTipView, new FrameLayout.LayoutParams(mLiveTipWidth, mLiveTipHeight, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));

        mLiveLineView = new View(context);
        mLiveLineView.setBackgroundColor(Color.parseColor("#FE2C55"));
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(mLiveTipWidth, mLiveCircleStroke, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        addView(mLiveLineView, lineParams);
        mLiveLineView.setTranslationY(mLiveTipTranslationY + mLiveCircleStroke);

        showLive(mLiving);
    }

    /**
     * The last argument tells whether the user is living; the live views are hidden when not.
     */
    @Override
    public void bindData(String avatarUrl, String verify, long userId, String trim, boolean remoteQuery, boolean isLive) {
        bindData(avatarUrl, verify, userId, trim, remoteQuery);
        if (!isLive) {
            showLive(false);
        }
    }

    /**
     * Shows the live ring, tip and (when its visibility allows) line, and starts the ring's pulse.
     */
    public void setLiveTikTokView() {
        showLive(true);
    }

    private void showLive(boolean living) {
        mLiving = living;
        if (mLiveCircleView == null) {
            return;
        }
        int visibility = living ? VISIBLE : GONE;
        mLiveCircleView.setVisibility(visibility);
        mLiveTipView.setVisibility(visibility);
        mLiveLineView.setVisibility(living ? mShowLivingLine : GONE);
        if (living) {
            startLiveAnimation();
        } else {
            stopLiveAnimation();
        }
    }

    private void startLiveAnimation() {
        stopLiveAnimation();
        // Scale in runs the ring from large to the avatar's size, otherwise from the avatar out.
        float from = isLiveAnimScaleIn ? 1.1F : 0.9F;
        mLiveAnimator = ObjectAnimator.ofPropertyValuesHolder(mLiveCircleView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, 1.0F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, 1.0F));
        mLiveAnimator.setDuration(800);
        mLiveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLiveAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mLiveAnimator.start();
    }

    private void stopLiveAnimation() {
        if (mLiveAnimator != null) {
            mLiveAnimator.cancel();
            mLiveAnimator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mLiving && mLiveCircleView != null && mLiveAnimator == null) {
            startLiveAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        stopLiveAnimation();
        super.onDetachedFromWindow();
    }

    public void setLiveLineVisibility(int visibility) {
        mShowLivingLine = visibility;
        if (mLiveLineView != null && mLiving) {
            mLiveLineView.setVisibility(visibility);
        }
    }

    public int getInnerTextSize() {
        return mInnerTextSize;
    }

    public void setInnerTextSize(int size) {
        mInnerTextSize = size;
    }

    public int getLiveCircleHeight() {
        return mLiveCircleHeight;
    }

    public void setLiveCircleHeight(int height) {
        mLiveCircleHeight = height;
    }

    public int getLiveCircleStroke() {
        return mLiveCircleStroke;
    }

    public void setLiveCircleStroke(int stroke) {
        mLiveCircleStroke = stroke;
    }

    public int getLiveCircleWidth() {
        return mLiveCircleWidth;
    }

    public void setLiveCircleWidth(int width) {
        mLiveCircleWidth = width;
    }

    public int getLiveTipHeight() {
        return mLiveTipHeight;
    }

    public void setLiveTipHeight(int height) {
        mLiveTipHeight = height;
    }

    public float getLiveTipTranslationY() {
        return mLiveTipTranslationY;
    }

    public void setLiveTipTranslationY(float translationY) {
        mLiveTipTranslationY = translationY;
    }

    public int getLiveTipWidth() {
        return mLiveTipWidth;
    }

    public void setLiveTipWidth(int width) {
        mLiveTipWidth = width;
    }

    public float getTitleLeftMargin() {
        return mTitleLeftMargin;
    }

    public void setTitleLeftMargin(float margin) {
        mTitleLeftMargin = margin;
    }

    public boolean getLiveAnimScaleIn() {
        return isLiveAnimScaleIn;
    }

    public void setLiveAnimScaleIn(boolean scaleIn) {
        isLiveAnimScaleIn = scaleIn;
    }
}
