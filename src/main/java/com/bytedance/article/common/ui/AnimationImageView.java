/*
 * Shows one of two drawables, for a selected and an unselected state, and animates the switch when
 * clicked. The wrapped click listener starts a 100 ms fade-and-shrink. A posted runnable then
 * swaps startRes and endRes, shows the new image and plays a 200 ms fade-and-grow, and a second
 * runnable flips isSelected 200 ms later. The lite-click path chains the same steps through
 * animation listeners instead, and while isInAnimation is set, clicks are dropped and external
 * setSelected calls are only recorded until the animation ends.
 */
package com.bytedance.article.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.bytedance.component.silk.road.mohist.base.view.R;

/**
 * 自定义ImageView，拥有点击动画
 */
public class AnimationImageView extends AppCompatImageView {
    /**
     * Length of the fade-out and shrink phase, and also the delay innerOnClick waits before
     * swapping the drawable.
     */
    private static final int DURATION1 = 100;
    /**
     * Length of the fade-in and grow phase, and also the delay before the posted step flips the
     * state.
     */
    private static final int DURATION2 = 200;
    /**
     * startRes is the image for the current state and endRes the one a click switches to;
     * tryRefreshTheme copies the Day variants into selectedRes and unselectedRes.
     */
    public Drawable startRes, endRes, selectedRes, unselectedRes, selectedResDay, unselectedResDay;
    public AlphaAnimation alphaAnimation1 = new AlphaAnimation(1f, 0f);
    public AlphaAnimation alphaAnimation2 = new AlphaAnimation(0f, 1f);
    /**
     * Grows from 60% to full size around the view centre; this is the second phase.
     */
    public ScaleAnimation scaleAnimation2 =
            new ScaleAnimation(0.6f, 1f, 0.6f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Shrinks from full size to 60% around the view centre; this is the first phase.
     */
    public ScaleAnimation scaleAnimation1 =
            new ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Tension 2 makes the scale run past its target and settle back, which gives a bounce.
     */
    public OvershootInterpolator overshootInterpolator = new OvershootInterpolator(2f);
    /**
     * With false, each child keeps its own interpolator, so only the scale parts overshoot.
     */
    public AnimationSet animationSet1 = new AnimationSet(false), animationSet2 = new AnimationSet(false);
    private boolean isSelected = false;
    /**
     * Set from the start of a click animation until its last step; while it is set, clicks are
     * dropped and setSelected is deferred.
     */
    private boolean isInAnimation = false;
    /**
     * Set only by innerOnLiteClick; it makes the listeners of the two sets drive the chain instead
     * of posted runnables.
     */
    private volatile boolean isLiteClick = false;

    public boolean isChangeState = true;

    /**
     * Posted steps: 1 swaps the images and starts phase two, 2 flips the state, 3 replays phase
     * two without a swap, and 4 only clears the flags.
     */
    private Runnable animationSet1Finish, animationSet2Finish, animationSet3Finish, animationSet4Finish;

    // Selection requested from outside: -1 none pending, 0 unselected, 1 selected
    private int mSetSelectedWhenAnimating = -1;

    public AnimationImageView(Context context) {
        this(context, null);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when no Resources are given; otherwise the drawable is loaded with no theme.
     */
    public static Drawable getDrawable(Resources res, @DrawableRes int resId) {
        if (res == null) {
            return null;
        }
        return res.getDrawable(resId, null);
    }

    /**
     * For true, startRes is the selected image and endRes the unselected one, so a click always
     * animates toward the opposite state.
     */
    private void initRes(boolean isSelected) {
        startRes = isSelected ? selectedRes : unselectedRes;
        endRes = isSelected ? unselectedRes : selectedRes;
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        // Clearing the flag lets a cancelled animation accept clicks again and lets setSelected
        // apply at once.
        isInAnimation = false;
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            final TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AnimationImageView, defStyleAttr, 0);
            int selectedResIdDay = a.getResourceId(R.styleable.AnimationImageView_selectedResDay, 0);
            // A resource id of 0 means the attribute is absent, so that drawable is left
            // unchanged.
            if (selectedResIdDay != 0) {
                selectedResDay = getDrawable(context.getResources(), selectedResIdDay);
            }
            int unselectedResIdDay = a.getResourceId(R.styleable.AnimationImageView_unselectedResDay, 0);
            if (unselectedResIdDay != 0) {
                unselectedResDay = getDrawable(context.getResources(), unselectedResIdDay);
            }
            // Runs before recycle and resolves startRes from the drawables just loaded.
            tryRefreshTheme();
            a.recycle();
        }

        alphaAnimation1.setDuration(DURATION1);
        alphaAnimation2.setDuration(DURATION2);

        scaleAnimation1.setDuration(DURATION1);
        scaleAnimation1.setInterpolator(overshootInterpolator);
        scaleAnimation2.setDuration(DURATION2);
        scaleAnimation2.setInterpolator(overshootInterpolator);

        animationSet1.addAnimation(alphaAnimation1);
        animationSet1.addAnimation(scaleAnimation1);
        animationSet2.addAnimation(alphaAnimation2);
        animationSet2.addAnimation(scaleAnimation2);

        animationSet1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Plain clicks leave isLiteClick false, so here only the lite path swaps the pair
                // and starts phase two.
                if (isLiteClick) {
                    setImageDrawable(endRes);
                    Drawable temp = startRes;
                    startRes = endRes;
                    endRes = temp;
                    startAnimation(animationSet2);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ends the lite path: flips and applies the state, then clears isLiteClick so
                // later plain clicks use the posted runnables again.
                if (isLiteClick) {
                    isInAnimation = false;
                    isSelected = !isSelected;
                    setSelected(isSelected, true);
                    isChangeState = true;
                    isLiteClick = false;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animationSet1Finish = new Runnable() {
            @Override
            public void run() {
                // Example: while selected, startRes is the selected image; after the swap startRes
                // is the unselected one, and phase two fades it in.
                setImageDrawable(endRes);
                Drawable temp = startRes;
                startRes = endRes;
                endRes = temp;
                startAnimation(animationSet2);
                postDelayed(animationSet2Finish, DURATION2);
            }
        };
        animationSet3Finish = new Runnable() {
            @Override
            public void run() {
                startAnimation(animationSet2);
                postDelayed(animationSet4Finish, DURATION2);
            }
        };
        animationSet2Finish = new Runnable() {
            @Override
            public void run() {
                isInAnimation = false;
                // A value stored by setSelected during the animation wins over this flip. Example:
                // selected, clicked, then setSelected(true) mid-animation; the flip gives false,
                // but the stored 1 restores true.
                isSelected = !isSelected;
                setSelected(isSelected, true);
                isChangeState = true;
            }
        };
        animationSet4Finish = new Runnable() {
            @Override
            public void run() {
                isInAnimation = false;
                isChangeState = true;
            }
        };
        // Without attributes startRes is still null here, so the view stays empty until a resource
        // is set.
        setImageDrawable(startRes);
    }

    public void innerOnClick() {
        isInAnimation = true;
        isChangeState = true;
        startAnimation(animationSet1);
        // Timing rests on postDelayed matching the animation durations, not on animation
        // listeners.
        postDelayed(animationSet1Finish, DURATION1);
    }

    /**
     * 只做点击回弹缩放动画，不切换图片
     */
    public void innerOnClickWithoutChange() {
        // Only the view scale changes; the drawable and isSelected stay as they are.
        isChangeState = false;
        isInAnimation = true;
        // Built once and reused: 100 ms down to 80%, a 50 ms pause, then 100 ms back to full size.
        if (multiAnimator == null) {
            PropertyValuesHolder firstHolderX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f);
            PropertyValuesHolder firstHolderY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f);

            PropertyValuesHolder secondHolderX = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1f);
            PropertyValuesHolder secondHolderY = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1f);

            ObjectAnimator firstAnimator = ObjectAnimator.ofPropertyValuesHolder(this, firstHolderX, firstHolderY).setDuration(100);
            firstAnimator.setInterpolator(new OvershootInterpolator(1f));
            ObjectAnimator secondAnimator = ObjectAnimator.ofPropertyValuesHolder(this, secondHolderX, secondHolderY).setDuration(100);
            secondAnimator.setInterpolator(new OvershootInterpolator(1f));
            secondAnimator.setStartDelay(50);
            multiAnimator = new AnimatorSet();
            multiAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    isInAnimation = false;
                    // A setSelected made during the bounce is applied now; the stored value
                    // overrides the passed isSelected.
                    if (mSetSelectedWhenAnimating != -1) {
                        setSelected(isSelected, true);
                    }
                }
            });
            multiAnimator.playSequentially(firstAnimator, secondAnimator);
        }
        multiAnimator.start();
    }

    public AnimatorSet multiAnimator;

    public void innerOnLiteClick() {
        // No runnables are posted; the set listeners finish the chain and reset isLiteClick.
        isLiteClick = true;
        isInAnimation = true;
        isChangeState = true;
        startAnimation(animationSet1);
    }

    public boolean isInAnimation() {
        return isInAnimation;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * When true, clicks skip the animation and go straight to the listener.
     */
    public void setInterruptAnimation(boolean interruptAnimation) {
        this.mInterruptAnimation = interruptAnimation;
    }

    private boolean mInterruptAnimation = false;

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // A null listener is ignored and leaves any earlier wrapped listener in place.
        if (listener == null) {
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While an animation runs, the click is dropped and the listener is not called.
                if (isInAnimation) {
                    return;
                }
                if (mInterruptAnimation) {
                    isInAnimation = false;
                } else {
                    innerOnClick();
                }
                listener.onClick(v);
            }
        });
    }

    public void setResource(@DrawableRes int selectedResId, @DrawableRes int unselectedResId) {
        setResource(selectedResId, unselectedResId, false);
    }

    public void setResource(@DrawableRes int selectedResId, @DrawableRes int unselectedResId, boolean notSwitchStatic) {
        // Both ids become the day pair, and tryRefreshTheme shows the image for the current state.
        selectedResDay = getDrawable(getContext().getResources(), selectedResId);
        unselectedResDay = getDrawable(getContext().getResources(), unselectedResId);
        tryRefreshTheme();
    }

    public void setResourceDrawable(Drawable selectedRes, Drawable unselectedRes) {
        this.selectedResDay = selectedRes;
        this.unselectedResDay = unselectedRes;
        tryRefreshTheme();
    }

    @Override
    public void setSelected(boolean isSelected) {
        // External calls record the request so that it survives a running animation.
        setSelected(isSelected, false);
    }

    public void tryRefreshTheme(boolean isDarkModeChanged) {
        tryRefreshTheme();
    }

    /**
     * 记录用户期望把点赞点赞到的状态
     */
    private void setSelected(boolean isSelected, boolean isAnimation) {
        // Example: setSelected(false) during a click stores 0 and returns at the next check; the
        // finishing step then applies false.
        if (!isAnimation) {
            mSetSelectedWhenAnimating = isSelected ? 1 : 0;
        }
        if (isInAnimation) {
            return;
        }
        if (mSetSelectedWhenAnimating != -1) {
            isSelected = mSetSelectedWhenAnimating == 1;
            mSetSelectedWhenAnimating = -1;
        }
        this.isSelected = isSelected;
        initRes(this.isSelected);
        setImageDrawable(startRes);
    }

    public void tryRefreshTheme() {
        // The Day drawables are the only source for the active pair, so this must run after they
        // change.
        selectedRes = selectedResDay;
        unselectedRes = unselectedResDay;
        initRes(isSelected);
        if (startRes == null) {
            setImageDrawable(null);
        } else {
            setImageDrawable(startRes);
        }
    }
}
