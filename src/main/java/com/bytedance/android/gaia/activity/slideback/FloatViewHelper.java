/*
 * Drives the long-press float panel shown during a slide-back gesture, and the animation that
 * shrinks the sliding page into a float ball. Touch events come in through resetMotionEvent, which
 * starts the hold timer on ACTION_DOWN, and processTouchEvent, which shows, places or fades out
 * the panel view. On release, handleFloatViewRelease either adds the page to the float through
 * doAddFloatItem or calls handleReleaseAnimation, and both reach addFloatItem to animate the page
 * toward the ball. Static flags record which animations are running and are shared by every
 * instance. dispatchAnimationEnd finishes the hand-off only after all of those flags are clear.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.bytedance.common.utility.UIUtils;

import app.slide.view.SlideBaseLayout;
import app.slide.view.SlideLayoutParams;

import java.util.ArrayList;
import java.util.List;

public class FloatViewHelper {
    public static final int SIZE_FLOAT_VIEW = 94; // 悬浮窗口大小
    /**
     * Distance in dp that doShowFloat places the panel above the pointer. It also sets the
     * horizontal thresholds: 90 / 6 = 15 dp of drift and a 90 / 3 = 30 dp left offset.
     */
    public static final int DIS_OF_FLOAT_TOUCH = 90;
    public static final int PADDING_OF_HIT_FLOAT_VIEW = 50;
    /**
     * processTouchEvent hides the panel while the layout's slide offset is below this value.
     */
    private static final float SLIDE_FLOAT_OFFSET = 0.125f; // 浮窗显示最小滑动比例
    /**
     * The STATE_FLOAT_* values are returned by handleFloatViewRelease and handleReleaseAnimation.
     * NOTHING means the page was already exiting or its collapse animation started. SCROLL_LEFT
     * means the full dialog was shown or float permission was refused.
     */
    public static final int STATE_FLOAT_NORMAL = 0; //状态正常
    public static final int STATE_FLOAT_SCROLL_LEFT = 1;
    public static final int STATE_FLOAT_NOTHING = 2;
    public static final long ANIMATION_TIME_300 = 300;
    public static final long ANIMATION_TIME_600 = 600; // 标准动画执行时间
    public static final long ANIMATION_TIME_480 = 480; 
    public static final long ANIMATION_TIME_380 = 380; 


    /**
     * A cubic Bézier ease-out curve with control points (0.34, 0.69) and (0.1, 1), used for the
     * panel fade and the page animations.
     */
    public static Interpolator STANDARD_INTERPOLATOR = PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1f);

    /**
     * Set together with CB_FLOAT_FULL_HIT when the float was full at release. getFullCallBack
     * hands out the stored retry only while this is true.
     */
    private static boolean FLAG_FLOAT_FULL_HIT = false;
    private static Runnable CB_FLOAT_FULL_HIT = null;
    /**
     * Set by the entry-animation listeners in handleReleaseAnimation and doAddFloatItem, and read
     * by isAnimationRunning and dispatchAnimationEnd.
     */
    public static boolean MAIN_ANIMATOR_RUNNING = false;
    public static boolean CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = false;
    public static boolean CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = false;

    public static boolean FLOAT_BALL_SPRING_X_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING = false;
    public static boolean FLOAT_BALL_LOTTIE_RUNNING = false;
    public static boolean CURRENT_ACTIVITY_FINISHING = false; //收起屏幕动画时无法做别的事情

    /**
     * Covers the main, float-ball and finishing flags, but not the two page-translation flags that
     * dispatchAnimationEnd also checks.
     */
    public static boolean isAnimationRunning() {
        return MAIN_ANIMATOR_RUNNING
                || FLOAT_BALL_LOTTIE_RUNNING
                || FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING
                || FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING
                || FLOAT_BALL_SPRING_X_ANIMATION_RUNNING
                || FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING
                || CURRENT_ACTIVITY_FINISHING;
    }

    /**
     * dispatchAnimationEnd does nothing unless this is true.
     */
    public static boolean ADD_FLOAT_VIEW_BY_GESTURE = false;

    /**
     * Chooses the 85 dp placement branch in doShowFloat. doHideFloat resets it to false.
     */
    public static boolean showHigherThanPointer = false;

    public SlideBaseLayout mFloatView; // 长按面板布局
    /**
     * Pointer position from the latest ACTION_MOVE, in this layout's coordinates.
     */
    public int mX = 0; // 记录X坐标
    public int mY = 0; // 记录Y坐标
    public int mLastY = 0; // 记录上一次移动位置
    /**
     * Set by the hit test in doShowFloat when the pointer lies within the panel bounds plus 50 dp
     * of padding on every side.
     */
    public boolean mSelect = false; // 长按面板是否选中
    public boolean mHasSelect = false; // 长按面板是否被选中过
    public boolean mCanShowFloat = false; // 是否可以显示长按面板
    public boolean mShowFloat = false; // 长按面板是否显示
    public boolean mShowing = false; // 长按面板是否显示

    public ObjectAnimator mShowAlphaAnimator;
    public ObjectAnimator mHideAlphaAnimator;
    public ObjectAnimator mTransYAnimator;
    public AnimatorSet mAnimatorSet;

    public SpringForce mForce;
    public SpringAnimation mSpringX;
    public SpringAnimation mSpringY;

    /**
     * Shared by all instances. When addFloatItem runs with collapseFloat false, it leaves its two
     * scale animators here, and doAddFloatItem then plays them and empties the list.
     */
    private static final List<Animator> ANIMATORS = new ArrayList<>();

    /**
     * Recorded on ACTION_DOWN by resetMotionEvent. resetMotionEvent must see the down event before
     * processTouchEvent, or the hold time is measured from an earlier gesture.
     */
    private long mTouchStartTime;

    public FloatViewGroup mSlideLayout;
    public ISlideFloat slideFloat;


    public FloatViewHelper(FloatViewGroup activity) {
        mSlideLayout = activity;
    }

    /**
     * Starts several animations together. The snapshot slides back to translationX 0 while the
     * slide offset runs to 1. Springs move the page's centre onto the ball's centre, and the page
     * scales down. If collapseFloat is true, the scaling runs now with listener attached and the
     * ball animation plays. Otherwise the scale animators are left in ANIMATORS for the caller and
     * listener goes unused.
     */
    public static void addFloatItem(FloatViewGroup slideLayout, View snapshotView, View slideableView, boolean collapseFloat, int[] pos, Animator.AnimatorListener listener) {
        AnimatorSet ballScaleSet = new AnimatorSet();
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(snapshotView, "translationX", snapshotView.getTranslationX(), 0f);
        ValueAnimator round = ValueAnimator.ofFloat(slideLayout.getSlideOffset(), 1f);
        round.addUpdateListener((ValueAnimator animation) -> {
            slideLayout.setSlideOffset((float) animation.getAnimatedValue());
            snapshotView.invalidate();
        });
        ballScaleSet.setInterpolator(STANDARD_INTERPOLATOR);
        ballScaleSet.setDuration(ANIMATION_TIME_600);
        ballScaleSet.playTogether(translateAnimator, round);
        ballScaleSet.start();

        // Size of the ball, 54 dp, used to find its centre from its top-left location.
        int floatSize = (int) UIUtils.dip2Px(snapshotView.getContext(), 54);
        // slideableView 左上角
        int[] xy = new int[2];
        slideableView.getLocationOnScreen(xy);
        int y1 = xy[1]; int x1 = xy[0]; int centerX1 = slideableView.getWidth() / 2 + x1; int centerY1 = slideableView.getHeight() / 2 + y1;
        // A non-null pos overrides the ball location reported by getSlideFloat.
        if (pos != null) {
            xy[0] = pos[0];
            xy[1] = pos[1];
        } else {
            slideLayout.getSlideFloat().getFloatLocation(xy);
        }
        int y2 = xy[1]; int x2 = xy[0]; int halfSize = floatSize / 2;
        // Vertical distance from the page centre to the ball centre, used as the Y spring target.
        // The X target is worked out the same way.
        int dy = y2 + halfSize - centerY1;
        // A strong upward kick that grows with distance. For example, dy = 200 gives -(1000 +
        // 50000) = -51000 px/s.
        float initialVelocity = -(Math.abs(dy * 5) + 50000);

        SpringAnimation xAnimation = new SpringAnimation(slideableView, SpringAnimation.TRANSLATION_X, x2 + halfSize - centerX1);
        xAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
        xAnimation.getSpring().setStiffness(215f);
        SpringAnimation yAnimation = new SpringAnimation(slideableView, SpringAnimation.TRANSLATION_Y, dy);
        yAnimation.getSpring().setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY);
        yAnimation.getSpring().setStiffness(215f);
        yAnimation.setStartVelocity(initialVelocity);
        // Each spring clears its own flag and then tries dispatchAnimationEnd, so the hand-off
        // happens only when the last running animation ends.
        xAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = false;
                dispatchAnimationEnd(slideLayout);
            }
        });
        yAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
                CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = false;
                dispatchAnimationEnd(slideLayout);
            }
        });
        // Both flags are raised before either spring starts, so the first spring to end still sees
        // the other one as running.
        CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING = true;
        CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING = true;
        xAnimation.start();
        yAnimation.start();

        int width = snapshotView.getContext().getResources().getDisplayMetrics().widthPixels;
        int height = snapshotView.getContext().getResources().getDisplayMetrics().heightPixels;
        float size = UIUtils.dip2Px(snapshotView.getContext(), 54);
        // Shrinks the page toward the ball size. For example, 54 dp = 162 px on a 1080 px wide
        // screen gives scaleX 162 / 2160 = 0.075. On a 2400 px tall screen, scaleY is 486 / 9600 ≈
        // 0.051.
        ObjectAnimator ball_scale_x_2 = ObjectAnimator.ofFloat(slideableView, "scaleX", 1f, size / (width*2f));
        ObjectAnimator ball_scale_y_2 = ObjectAnimator.ofFloat(slideableView, "scaleY", 1f, size*3 / (height*4f));
        CURRENT_ACTIVITY_FINISHING = true;
        if (collapseFloat) {
            slideLayout.getSlideFloat().playAnimation();
            AnimatorSet collapseActivitySet = new AnimatorSet();
            collapseActivitySet.addListener(listener);
            collapseActivitySet.setInterpolator(STANDARD_INTERPOLATOR);
            collapseActivitySet.setDuration(ANIMATION_TIME_600);
            collapseActivitySet.playTogether(ball_scale_x_2, ball_scale_y_2);
            collapseActivitySet.start();
        } else {
            ANIMATORS.add(ball_scale_x_2);
            ANIMATORS.add(ball_scale_y_2);
        }
    }

    /**
     * On ACTION_UP it runs the hit handling. On ACTION_MOVE it shows the panel only if floating is
     * enabled, the slide offset is at least 0.125 and at least 300 ms have passed since
     * ACTION_DOWN. For example, offset 0.2 at 250 ms hides the panel, but the same offset at 350
     * ms shows it.
     */
    public void processTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                hitFloat(true);
                break;
            case MotionEvent.ACTION_MOVE:
                long currentTime = System.currentTimeMillis();
                long moveTime = currentTime - mTouchStartTime;
                mX = (int) event.getX();
                mY = (int) event.getY();
                // hideFloat runs while mShowFloat still holds its previous value. If the panel was
                // showing, the fade therefore begins only on the next move that fails the check.
                if (!canShowFloat() || mSlideLayout.getSlideOffset() < SLIDE_FLOAT_OFFSET ||
                        moveTime < ANIMATION_TIME_300) {
                    // 滑动比例0.125和长按300ms后才显示长按面板
                    hideFloat();
                    mShowFloat = false;
                } else {
                    // Must be set before showFloat, which does nothing unless it is true.
                    mShowFloat = true;
                    mLastY = mY;
                    showFloat();
                    hitFloat(false);
                }
                break;
        }
    }

    public void resetMotionEvent(MotionEvent event) {
        int action = MotionEventCompat.getActionMasked(event);
        if (action == MotionEvent.ACTION_DOWN) {
            mTouchStartTime = System.currentTimeMillis();
            mShowFloat = false;
            mHasSelect = false;
        }
    }

    /**
     * Creates the panel on first use, then positions it at the latest pointer position.
     */
    private void showFloat() {
        if (mShowFloat) {
            if (mFloatView == null) {
                initFloatView(mSlideLayout.getContext());
            }
            doShowFloat(mX, mY, mLastY, mSlideLayout.getHeight());
        }
    }

    /**
     * Does nothing when no panel exists or while the panel should stay shown.
     */
    private void hideFloat() {
        if (mFloatView == null || mShowFloat) {
            return;
        }
        doHideFloat();
    }

    private void hitFloat(boolean up) {
        if (mShowFloat && mFloatView != null) {
            doHitFloat(mX, mY, up);
        }
    }

    /**
     * 长按面板状态显示
     *
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private void doShowFloat(int x, int y, int lastY, int height) {
        // Skipped once the layout is exiting. Vertically, the panel goes 85 dp above the pointer
        // in the higher mode, provided the pointer is left of the screen edge minus 37 dp.
        // Otherwise it goes 90 dp above. If that would be negative, for example lastY 200 px minus
        // 270 px at density 3, it moves to height minus 90 dp instead.
        if (!mSlideLayout.isExit()) {
            if (FloatViewHelper.showHigherThanPointer && x < (UIUtils.getScreenWidth(mSlideLayout.getContext()) - UIUtils.dip2Px(mSlideLayout.getContext(), 5 + 32))) {
                int adjustPix = 70;
                if (UIUtils.getScreenHeight(mSlideLayout.getContext()) > 1300) {
                    adjustPix = 68;
                }
                if (mFloatView.getY() + (adjustPix) != lastY - UIUtils.dip2Px(mSlideLayout.getContext(), 85)) {
                    UIUtils.setViewVisibility(mFloatView, View.VISIBLE);
                    mFloatView.setY(lastY - UIUtils.dip2Px(mSlideLayout.getContext(), 85));
                }
            } else {
                if (mFloatView.getY() + (DIS_OF_FLOAT_TOUCH + PADDING_OF_HIT_FLOAT_VIEW) != lastY) {
                    UIUtils.setViewVisibility(mFloatView, View.VISIBLE);
                    if (lastY - UIUtils.dip2Px(mSlideLayout.getContext(), DIS_OF_FLOAT_TOUCH) < 0) {
                        mFloatView.setY(height - UIUtils.dip2Px(mSlideLayout.getContext(), DIS_OF_FLOAT_TOUCH));
                    } else {
                        mFloatView.setY(lastY - UIUtils.dip2Px(mSlideLayout.getContext(), DIS_OF_FLOAT_TOUCH));
                    }
                }
            }
            // Repositions horizontally only after the pointer drifts more than 15 dp from the
            // panel's left edge. The panel then sits 30 dp left of the pointer, which avoids
            // jitter on small moves.
            if (Math.abs(x - mFloatView.getX()) > UIUtils.dip2Px(mSlideLayout.getContext(), DIS_OF_FLOAT_TOUCH / 6)) {
                mFloatView.setX(x - UIUtils.dip2Px(mSlideLayout.getContext(), DIS_OF_FLOAT_TOUCH / 3));
            }
            if (x >= mFloatView.getX() - UIUtils.dip2Px(mSlideLayout.getContext(), PADDING_OF_HIT_FLOAT_VIEW) && x <= mFloatView.getX() + mFloatView.getWidth() + UIUtils.dip2Px(mSlideLayout.getContext(), PADDING_OF_HIT_FLOAT_VIEW)
                    && lastY >= mFloatView.getY() - UIUtils.dip2Px(mSlideLayout.getContext(), PADDING_OF_HIT_FLOAT_VIEW) && lastY <= mFloatView.getY() + mFloatView.getHeight() + UIUtils.dip2Px(mSlideLayout.getContext(), PADDING_OF_HIT_FLOAT_VIEW)
            ) {
                mSelect = true;
            } else {
                mSelect = false;
            }
            // The panel is made visible only on the first selection in each gesture, because
            // resetMotionEvent clears mHasSelect on ACTION_DOWN.
            if (mSelect && !mHasSelect) {
                mHasSelect = true;
                UIUtils.setViewVisibility(mFloatView, View.VISIBLE);
            }
            mShowing = true;
        }
    }

    /**
     * 隐藏长按面板，带透明度动画
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private void doHideFloat() {
        // Clears the higher-placement mode even when the layout is exiting.
        FloatViewHelper.showHigherThanPointer = false;
        if (mSlideLayout.isExit()) {
            return;
        }
        // Reuses one fade animator and returns while it is still running, so repeated ACTION_MOVE
        // calls do not restart the fade.
        if (mHideAlphaAnimator == null) {
            mHideAlphaAnimator = ObjectAnimator.ofFloat(mFloatView, "alpha", 1, 0);
            mHideAlphaAnimator.setInterpolator(STANDARD_INTERPOLATOR);
            mHideAlphaAnimator.setDuration(ANIMATION_TIME_300);
        } else {
            if (mHideAlphaAnimator.isRunning()) {
                return;
            }
            mHideAlphaAnimator.setFloatValues(1, 0);
        }

        mSelect = false;
        // Listeners are replaced each time so only one set is ever attached. The panel becomes
        // GONE whether the fade ends or is cancelled.
        mHideAlphaAnimator.removeAllListeners();
        mHideAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                UIUtils.setViewVisibility(mFloatView, View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UIUtils.setViewVisibility(mFloatView, View.GONE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
        mHideAlphaAnimator.start();
    }

    /**
     * 处理长按面板的命中
     *
     * @param x      x坐标
     * @param y      y坐标
     * @param isUp   是否为抬起事件
     */
    @SuppressWarnings("PointlessBooleanExpression")
    private void doHitFloat(float x, float y, boolean isUp) {
        mSelect = false;
    }

    /**
     * 释放时处理长按面板
     *
     * @return STATE_FLOAT_* 状态
     */
    @SuppressWarnings("unused")
    public int handleFloatViewRelease() {
        // A one-element array lets the Runnable write the result. With no panel, it returns 0
        // (STATE_FLOAT_NORMAL). If the panel is selected and float permission is granted,
        // doAddFloatItem runs at once. If permission is refused, the panel is hidden and the
        // result is SCROLL_LEFT. If the panel is not selected, the page is unlocked and the
        // release animation runs.
        final int[] result = {0};
        if (mFloatView != null) {
            if (mSelect) {
                if (mSlideLayout.isExit()) {
                    return STATE_FLOAT_NOTHING;
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        result[0] = doAddFloatItem();
                    }
                };
                if (slideFloat.ensureFloatPermission(null, true)) {
                    runnable.run();
                } else {
                    if (mShowFloat) {
                        mShowFloat = false;
                        hideFloat();
                    }
                    mSelect = false;
                    result[0] = STATE_FLOAT_SCROLL_LEFT;
                }
            } else {
                SlideLayoutParams lp =
                        (SlideLayoutParams) mSlideLayout.getSlideableView().getLayoutParams();
                lp.locked = false;
                result[0] = handleReleaseAnimation(mSlideLayout, true, true, null);
            }
        }
        return result[0];
    }

    /**
     * Same as the full overload with hasShadow true and no explicit target position.
     */
    public static int handleReleaseAnimation(FloatViewGroup group, boolean animReturn, boolean animEntry, OnAnimationFinishCallBack callBack) {
        return handleReleaseAnimation(group, animReturn, true, animEntry, null, callBack);
    }

    /**
     * Any pending full retry is dropped first. When the float is full, it stores a retry that runs
     * only once the float is no longer full. The retry passes hasShadow false so the full check is
     * skipped, and falls back to the float's full-remove callback. It then shows the dialog and
     * returns SCROLL_LEFT. Otherwise the page is locked, marked as exiting and animated toward the
     * ball.
     */
    public static int handleReleaseAnimation(FloatViewGroup group, boolean animReturn, boolean hasShadow, boolean animEntry, int[] pos, OnAnimationFinishCallBack callBack) {
        FLAG_FLOAT_FULL_HIT = false;
        CB_FLOAT_FULL_HIT = null;
        if (group == null || group.getSlideableView() == null) {
            return STATE_FLOAT_NORMAL;
        }
        if (group.isExit()) {
            return STATE_FLOAT_NORMAL;
        }
        if (hasShadow && group.getSlideFloat() != null && group.getSlideFloat().isFull(group.getContext())) {
            FLAG_FLOAT_FULL_HIT = true;
            CB_FLOAT_FULL_HIT = new Runnable() {
                @Override
                public void run() {
                    if (!group.getSlideFloat().isFull(group.getContext())) {
                        handleReleaseAnimation(group, true, false, true, null, callBack == null ? group.getSlideFloat().getFullRemoveCallBack() : callBack);
                    }
                }
            };
            group.getSlideFloat().showFullBackDialog(group);
            group.setSelect(false);
            return STATE_FLOAT_SCROLL_LEFT;
        }
        group.setSelect(true);
        if (animReturn) {
            group.dispatchOnPanelSlide(group.getSlideableView());
            group.getPreviousSnapshotView().invalidate();
        }
        SlideLayoutParams lp = (SlideLayoutParams) group.getSlideableView().getLayoutParams();
        lp.locked = true;
        group.invalidate();
        // minWidth and maxWidth are reused to hold the page's current left and top.
        lp.minWidth = group.getSlideableView().getLeft();
        lp.maxWidth = group.getSlideableView().getTop();
        // Once this flag is set, later calls return STATE_FLOAT_NORMAL at the isExit check, so a
        // second release during the animation is ignored.
        group.setExitFlag();
        if (pos == null && group.getSlideFloat() == null) {
            return STATE_FLOAT_NORMAL;
        } else {
            addFloatItem(group, group.getPreviousSnapshotView(), group.getSlideableView(), animEntry, pos,
                    (animEntry ? new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            group.setSlideOffset(1f);
                            group.dispatchOnPanelSlide(group.getSlideableView());
                            if (callBack != null) {
                                callBack.onFinish();
                            }
                            FloatViewHelper.MAIN_ANIMATOR_RUNNING = false;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            FloatViewHelper.MAIN_ANIMATOR_RUNNING = true;
                        }
                    } : null));
            return STATE_FLOAT_NOTHING;
        }
    }

    /**
     * Empties ANIMATORS, then calls handleReleaseAnimation with animEntry false so addFloatItem
     * leaves the page scale animators there. If the collapse started, those animators play
     * together over 480 ms with a decelerating curve, and the method returns STATE_FLOAT_NOTHING.
     */
    private int doAddFloatItem() {
        int result = STATE_FLOAT_NORMAL;
        ANIMATORS.clear();
        slideFloat.getFloatCount();
        if (handleReleaseAnimation(mSlideLayout, false, false, null) == STATE_FLOAT_NOTHING) {
            AnimatorSet set = new AnimatorSet();
            int[] pos = new int[2];
            slideFloat.getFloatLocation(pos);
            {
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        FloatViewHelper.MAIN_ANIMATOR_RUNNING = false;
                        dispatchAnimationEnd(mSlideLayout);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        FloatViewHelper.MAIN_ANIMATOR_RUNNING = true;
                    }
                });
                slideFloat.onFloatShow();
            }
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(ANIMATION_TIME_480);
            set.playTogether(ANIMATORS);
            // playTogether has already taken the animators, so the shared list can be emptied for
            // the next call.
            ANIMATORS.clear();
            set.start();
            result = STATE_FLOAT_NOTHING;
        }
        return result;
    }

    /**
     * Called at the end of each animation and proceeds only when gesture-adding is on and every
     * running flag is clear. It shows the float and reports the release, then posts the panel
     * hiding and offset reset to the next pass of the message loop.
     */
    public static void dispatchAnimationEnd(final FloatViewGroup group) {
        if (group == null) {
            return;
        }
        if (!ADD_FLOAT_VIEW_BY_GESTURE
                || MAIN_ANIMATOR_RUNNING
                || CURRENT_VIEW_TRANS_X_ANIMATION_RUNNING
                || CURRENT_VIEW_TRANS_Y_ANIMATION_RUNNING
                || FLOAT_BALL_LOTTIE_RUNNING
                || FLOAT_BALL_COUNT_SPRING_X_ANIMATION_RUNNING
                || FLOAT_BALL_COUNT_SPRING_Y_ANIMATION_RUNNING
                || FLOAT_BALL_SPRING_X_ANIMATION_RUNNING
                || FLOAT_BALL_SPRING_Y_ANIMATION_RUNNING
        ) {
            return;
        }
        group.getSlideFloat().show();
        group.getSlideFloat().onViewReleased(group);
        group.post(new Runnable() {
            @Override
            public void run() {
                UIUtils.setViewVisibility(group.getFloatView(), View.GONE);
                group.invalidate();
                group.setSlideOffset(1f);
                group.dispatchOnPanelSlide(group.getSlideableView());
            }
        });
    }

    /**
     * Needs slideFloat to be set through initSlideFloat first, or nothing happens. It adds
     * mFloatView to the layout as a collapsible 94 dp square that stays GONE until shown.
     */
    public void initFloatView(Context context) {
        if(slideFloat == null) {
            return;
        }
        slideFloat.onInitFloatView(context);
        final int floatViewSize = (int) UIUtils.dip2Px(context, FloatViewHelper.SIZE_FLOAT_VIEW);
        SlideLayoutParams fp = new SlideLayoutParams(floatViewSize, floatViewSize);
        fp.collapsible = true;
        mSlideLayout.addView(mFloatView, fp);
        UIUtils.setViewVisibility(mFloatView, View.GONE);
    }

    /**
     * A null argument is ignored. Otherwise floating is enabled only if the float reports that
     * this page can be added.
     */
    public void initSlideFloat(ISlideFloat slideFloat) {
        if(slideFloat == null) {
            return;
        }
        this.slideFloat = slideFloat;
        mCanShowFloat = slideFloat.canAddToFloat();
    }

    /**
     * Ignored until initSlideFloat has set slideFloat.
     */
    public void setCanShowFloat(boolean canShowFloat) {
        if(slideFloat == null) {
            return;
        }
        mCanShowFloat = canShowFloat;
    }

    private boolean canShowFloat() {
        return mCanShowFloat && slideFloat != null;
    }

    /**
     * Returns the stored full retry at most once and clears it, or returns null when none is
     * pending.
     */
    public static Runnable getFullCallBack() {
        if (!FLAG_FLOAT_FULL_HIT) {
            return null;
        }
        FLAG_FLOAT_FULL_HIT = false;
        Runnable result = CB_FLOAT_FULL_HIT;
        CB_FLOAT_FULL_HIT = null;
        return result;
    }
    public static void cleanFullCallBack() {
        FLAG_FLOAT_FULL_HIT = false;
        CB_FLOAT_FULL_HIT = null;
    }

    /**
     * Runs when handleReleaseAnimation's entry animation ends, or is passed into the full retry.
     */
    public interface OnAnimationFinishCallBack {
        void onFinish();
    }
}
