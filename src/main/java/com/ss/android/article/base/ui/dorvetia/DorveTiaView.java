/*
 * Overlays a like animation on a tapped target view, using a full-size FloatingLikeView splash and
 * a DiggNumberView counter sized to its content. Callers forward touch events through onTouch
 * along with whether the item is already liked. onClickInternal turns ACTION_UP into either a
 * first like or, within the change interval, one more multi-like. A GestureDetector long press
 * starts a WeakHandler loop that adds one like every 100 ms until the finger lifts.
 * setTargetOffset computes the target's center relative to this container and places both views
 * there, and a scroll listener hides the counter once the target drifts past a threshold.
 */
package com.ss.android.article.base.ui.dorvetia;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.common.utility.collection.WeakHandler;
import com.ss.android.common.lib.AppLogNewUtils;

import app.dorvetia.widget.DiggCallback;
import app.dorvetia.widget.DiggListener;
import app.dorvetia.widget.DiggManager;
import app.dorvetia.widget.DiggNumberView;
import app.dorvetia.widget.DiggResourceManager;
import app.dorvetia.widget.FloatingLikeView;

import java.lang.ref.WeakReference;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements WeakHandler.IHandler so that long-press repeat messages arrive in handleMsg.
 */
public class DorveTiaView extends FrameLayout implements WeakHandler.IHandler {

    /**
     * Bundle key and event name reported when a long-press run ends in handleMsg.
     */
    private static final String CONTINUE_LIKE_PARAM = "click_num";
    private static final String CONTINUE_LIKE_EVENT = "continue_like";
    /* The view being clicked by user. */
    public WeakReference<View> targetViewRef;

    /**
     * Holds the first direct child of a ViewGroup target that implements DiggListener, used only
     * when the target itself does not; it is null otherwise.
     */
    private WeakReference<View> childViewRef;

    /* The last timestamp that the digg view is clicked. */
    private long mLastClickStamp = 0;

    /* The interval for counting multi-digg cliks. */
    private long mChangeInterval = 500;

    /* Duration of the splash animation. */
    private long mDuration = 550;

    /* Target view's position relative to the container. */
    private int mOffsetY, mOffsetX;

    /* Digg animation number. */
    public DiggNumberView mNumberView;

    /* particle animation. */
    public FloatingLikeView mSplashView;

    /* Threshold of scroll to move. */
    private static int SCROLL_THRESHOLD = 20;

    /* Count the number of clicks */
    private int mClickCount = 0;

    /**
     * A single instance shared by the number view and the splash view, so both draw from the same
     * resources.
     */
    private DiggResourceManager mResManager;

    /**
     * Delivers MSG_LONG_PRESS, the only message this view sends, first 10 ms after a long press
     * and then every 100 ms.
     */
    private WeakHandler mHandler;
    private int MSG_LONG_PRESS = 1;
    /**
     * Set true on ACTION_UP or ACTION_CANCEL, by a touch on a different target, or by
     * stopDorveTia; handleMsg stops rescheduling once it sees true.
     */
    private boolean isUp = false;
    /**
     * Mirrors isForcePerformDiggClickEvent from the latest onTouch; a long press performs the digg
     * click only while this is false.
     */
    private boolean isLikeStatus = false;
    private boolean isLongPress = false;
    private boolean isSupportHaptic = false;

    private DiggAnimationCallback diggAnimationCallback;

    /**
     * Posted by notifyDiggAnimationEnd only when diggAnimationCallback is non-null, and passes
     * whether the likes came from a long press; the callback's boolean result is ignored.
     */
    private final Runnable notify = new Runnable() {
        @Override
        public void run() {
            diggAnimationCallback.onDiggAnimationEnd(isLongPress);
        }
    };

    /**
     * Compares the target's current center with the offsets stored by the last setTargetOffset
     * call. The threshold is twice the scaled touch slop, for example 2 × 24 px = 48 px, so a
     * scroll of 60 px hides the counter.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangeListener = new
            ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (null == targetViewRef) {
                        return;
                    }

                    View targetView = targetViewRef.get();
                    if (null == targetView) {
                        return;
                    }

                    Rect digg = new Rect();
                    targetView.getGlobalVisibleRect(digg);
                    Rect share = new Rect();
                    DorveTiaView.this.getGlobalVisibleRect(share);

                    int offsetY = digg.centerY() - share.top;
                    int offsetX = digg.centerX() - share.left;

                    if (Math.abs(offsetX - mOffsetX) > SCROLL_THRESHOLD
                            || Math.abs(offsetY - mOffsetY) > SCROLL_THRESHOLD) {
                        // Calls playDiggAnimation, then cancels the scale and fade animators and
                        // hides the counter if it is still visible.
                        mNumberView.playDiggAnimation();
                        mNumberView.scaleAnimator.cancel();
                        mNumberView.fadeAnimator.cancel();
                        if(mNumberView.getVisibility() == View.VISIBLE){
                            mNumberView.setVisibility(INVISIBLE);
                        }
                    }
                }
            };

    public DorveTiaView(@NonNull Context context) {
        this(context, null);
    }

    public DorveTiaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public DorveTiaView(@NonNull Context context, @Nullable AttributeSet attrs, int
            defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        init(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and removed again on detach, so the listener is tied to
        // the window lifetime.
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangeListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangeListener);
    }

    private final GestureDetector mGesture = new GestureDetector(new GestureDetector
            .SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            // Refreshes the target (same target, so the counts are kept), re-centers the views,
            // and likes the item once through the target or its DiggListener child if it was not
            // liked yet. It passes 4 to onNumberChanged, where the tap paths pass 3.
            isLongPress = true;
            mHandler.removeMessages(MSG_LONG_PRESS);
            ensureTargetView(targetViewRef.get());
            setTargetOffset();
            DiggManager.getInstance().onNumberChanged(4);
            if (!isLikeStatus) {
                if (null != targetViewRef) {
                    View targetView = targetViewRef.get();
                    if (targetView instanceof DiggListener) {
                        ((DiggListener) targetView).performDiggClick();
                    } else if (null != childViewRef) {
                        View childView = childViewRef.get();
                        if (childView instanceof DiggListener) {
                            ((DiggListener) childView).performDiggClick();
                        }
                    }
                }
            }

            // The first repeat tick fires after 10 ms; handleMsg then reschedules every 100 ms.
            mHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 10);
        }
    });

    /**
     * Initialize the DorveTia view.
     */
    private void init(Context context) {
        mResManager = createDorveTiaResourceManager();

        mNumberView = createDiggNumberView(context);
        mNumberView.setMultiResourceManager(mResManager);

        mSplashView = new FloatingLikeView(context);
        mSplashView.setDuration(mDuration);
        mSplashView.setLikeResourceManager(mResManager);

        FrameLayout.LayoutParams nFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The splash is added first and the counter after it, so FrameLayout draws the counter on
        // top.
        addView(mSplashView, nFl);

        FrameLayout.LayoutParams sFl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup
                        .LayoutParams.WRAP_CONTENT);
        addView(mNumberView, sFl);

        mHandler = new WeakHandler(this);

        // This field is static, so the view constructed most recently sets the threshold for every
        // instance.
        SCROLL_THRESHOLD = 2 * ViewConfiguration.get(context).getScaledTouchSlop();

        DiggCallback callback = DiggManager.getInstance().listener;
        isSupportHaptic = false;

        callback = DiggManager.getInstance().listener;
        mChangeInterval = 500L;
    }

    private void ensureTargetView(View targetView) {
        View previousTarget = null;
        if (null != targetViewRef) {
            previousTarget = targetViewRef.get();
        }
        // The reference is always replaced, but the child lookup and the count reset run only when
        // the target actually changes, including a change from null.
        targetViewRef = new WeakReference<>(targetView);

        if (previousTarget != targetView) {
            childViewRef = null;
            if (targetView instanceof ViewGroup && !(targetView instanceof DiggListener)) {
                ViewGroup parent = (ViewGroup) targetView;
                int cc = parent.getChildCount();
                // Scans direct children only, and the first DiggListener found wins.
                for (int i = 0; i < cc; ++i) {
                    View child = parent.getChildAt(i);
                    if (child instanceof DiggListener) {
                        childViewRef = new WeakReference<>(child);
                        break;
                    }
                }
            }
            // A new target starts a fresh sequence, so the next forced tap lands in the reset
            // branch of onClickInternal.
            mLastClickStamp = 0;
            mClickCount = 0;
        }
    }

    public void setDiggAnimationCallback(DiggAnimationCallback diggAnimationCallback) {
        this.diggAnimationCallback = diggAnimationCallback;
    }

    /**
     * Invoked to create a Multi-Digg resource manager.
     *
     * @return the resource manager.
     */
    public DiggResourceManager createDorveTiaResourceManager() {
        // Called from init during construction, so a subclass override runs before that subclass's
        // own field initializers.
        return new DiggResourceManager();
    }

    /**
     * Create a new number view manually.
     *
     * @return the number view.
     */
    public DiggNumberView createDiggNumberView(Context context) {
        // Also called from init during construction, with the same ordering rule as the resource
        // manager factory.
        return new DiggNumberView(context);
    }

    /* Set target view's position relative to the container. */
    private void setTargetOffset() {
        View digg = null;
        if (null != targetViewRef) {
            digg = targetViewRef.get();
        }
        if (null == digg) {
            return;
        }

        Rect r1 = new Rect();
        digg.getGlobalVisibleRect(r1);
        Rect r2 = new Rect();
        DorveTiaView.this.getGlobalVisibleRect(r2);

        // Example: a target at global (100,400)-(160,460) in a container whose global top-left is
        // (0,300) gives center offsets X=130 and Y=130.
        mOffsetY = r1.centerY() - r2.top;
        mOffsetX = r1.centerX() - r2.left;

        // The counter and the splash both start from the same center point.
        calculateNumberView();
        FloatingLikeView splash = mSplashView;
        splash.startX = mOffsetX;
        splash.startY = mOffsetY;
        /* Side check against the splash view's bounds; its result is not used. */
        int halfWidth = splash.getMeasuredWidth() / 2;
        if ((mOffsetX >= halfWidth || mOffsetY <= splash.edgeSize)
                && (mOffsetX >= halfWidth || mOffsetY >= splash.getMeasuredHeight() - splash.edgeSize)
                && mOffsetX > halfWidth) {
            int edge = splash.edgeSize;
        }
    }

    public void setDuration(long duration) {
        // Non-positive values are ignored; the duration drives both the splash animation and the
        // delay of the end callback.
        if (duration > 0) {
            mDuration = duration;
            if (mSplashView != null) {
                mSplashView.setDuration(duration);
            }
        }
    }

    private boolean onGestureTouch(View targetView, MotionEvent event) {
        // Only events for the current target reach the gesture detector, and the method returns
        // true on ACTION_UP or ACTION_CANCEL.
        if ((null != targetViewRef) && (targetViewRef.get() == targetView)) {
            isUp = (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL);
            mGesture.onTouchEvent(event);
            if (isUp) {
                isLongPress = false;
            }
            return isUp;
        } else {
            // Any other view counts as a release, so a running long-press loop ends at its next
            // tick.
            isUp = true;
            isLongPress = false;
            return false;
        }
    }

    public void stopDorveTia() {
        isUp = true;
        isLongPress = false;
        // Removing the pending message ends the loop with no final tick, so the continue_like
        // event and onDiggClicked are not sent.
        mHandler.removeMessages(MSG_LONG_PRESS);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // There is no call to super here, so the splash and counter children get no touches. Every
        // event returns false except ACTION_MOVE during a long press.
        if (isLongPress) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isLongPress = false;
                    isUp = true;
                    // The logged time is wall-clock milliseconds, alongside the raw action code.
                    JSONObject params = new JSONObject();
                    try {
                        params.put("is_up", isUp);
                        params.put("time", System.currentTimeMillis());
                        params.put("action", ev.getAction());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AppLogNewUtils.onEventV3("animation_not_stop", params);
                    return false;
            }
        }
        return false;
    }

    private void handleMultiLike(View targetView) {
        if(isSupportHaptic) targetView.performHapticFeedback(HapticFeedbackConstants
                .VIRTUAL_KEY,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        // Stamping now lets the next forced tap within mChangeInterval continue the same sequence.
        mLastClickStamp = System.currentTimeMillis();
        mNumberView.setNumber(mClickCount);
        mSplashView.setNumber(mClickCount);
    }

    private boolean onClickInternal(View targetView, boolean isForcePerformDiggClickEvent, MotionEvent event) {
        ensureTargetView(targetView);

        boolean isHandleClickEvent = false;
        if (null != targetViewRef && targetViewRef.get() != null) {

            boolean isGestureUp = onGestureTouch(targetView, event);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                long now = System.currentTimeMillis();
                if (isForcePerformDiggClickEvent) {
                    // Example with a 500 ms interval: a first tap at 1000 sets count 1 and stamp
                    // 1000. A forced tap at 1400 (400 ms later) raises the count to 2 and restamps
                    // 1400, while one at 2000 resets both to 0. After a reset the stamp is 0, so
                    // forced taps keep resetting until a non-forced tap or a long-press tick sets
                    // the stamp again.
                    if (now - mLastClickStamp > mChangeInterval) {
                        // reset
                        mClickCount = 0;
                        mLastClickStamp = 0;
                        setTargetOffset();
                    } else {
                        // perform digg click
                        DiggCallback callback = DiggManager.getInstance().listener;
                        DiggManager.getInstance().onNumberChanged(3);
                        ++mClickCount;
                        setTargetOffset();
                        handleMultiLike(targetView);
                        showDiggAnimation();
                        notifyDiggAnimationEnd();
                        // Only this continued multi-like path returns true for ACTION_UP.
                        isHandleClickEvent = true;
                    }
                } else {
                    DiggManager.getInstance().onNumberChanged(3);
                    mClickCount = 1;
                    mLastClickStamp = now;
                    setTargetOffset();
                    if (isSupportHaptic)
                        targetView.performHapticFeedback(HapticFeedbackConstants
                                .VIRTUAL_KEY,HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                    mSplashView.setNumber(mClickCount);
                    notifyDiggAnimationEnd();
                }
                // Runs on every ACTION_UP whichever branch was taken, and on ACTION_CANCEL below.
                DiggManager.getInstance().onDiggClicked();
                return isHandleClickEvent;
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                DiggManager.getInstance().onDiggClicked();
            }
            return isGestureUp;
        }
        return false;
    }


    private void showDiggAnimation() {
        // Callers reach this only after the target reference has been set; the target wins over
        // the child.
        View diggTarget = targetViewRef.get();
        if(diggTarget instanceof DiggListener){
            ((DiggListener) diggTarget).showDiggAnimation();
        } else if (null != childViewRef) {
            View digg = childViewRef.get();
            if (digg instanceof DiggListener) {
                ((DiggListener) digg).showDiggAnimation();
            }
        }
    }

    public boolean onTouch(View targetView, boolean isForcePerformDiggClickEvent, MotionEvent event) {
        // Throws NullPointerException if DiggManager has no instance.
        Objects.requireNonNull(DiggManager.getInstance());
        isLikeStatus = isForcePerformDiggClickEvent;
        // Before the container has been measured there is no layout to place the views in. Only
        // the target and gesture state are tracked, no like is counted, and the method returns
        // false. The layout listener simply unregisters itself on the first layout pass.
        if (getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            final ViewTreeObserver observer = getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    observer.removeOnGlobalLayoutListener(this);
                }
            });
            ensureTargetView(targetView);
            onGestureTouch(targetView, event);
            return false;
        }
        return onClickInternal(targetView, isForcePerformDiggClickEvent, event);
    }

    private void notifyDiggAnimationEnd() {
        if (diggAnimationCallback == null) {
            return;
        }
        // Removing the pending callback before posting again means only the last click fires it.
        // With 550 ms and clicks at 0 and 300 ms, the callback runs once, at 850 ms.
        removeCallbacks(notify);
        postDelayed(notify, mDuration);
    }

    @Override
    public void handleMsg(Message msg) {
        // Each tick animates, adds one like on top of the existing count, and updates both views.
        // The tick that first sees isUp still adds its like before reporting the final count.
        if (msg.what == MSG_LONG_PRESS) {
            if (targetViewRef != null) {
                View targetView = targetViewRef.get();
                if (targetView != null) {
                    showDiggAnimation();
                    ++mClickCount;
                    handleMultiLike(targetView);
                    if (!isUp) {
                        mHandler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 100);
                        JSONObject params = new JSONObject();
                        try {
                            params.put("sendMessage_is_up", isUp);
                            params.put("sendMessage_time", System.currentTimeMillis());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppLogNewUtils.onEventV3("animation_not_stop_2", params);

                    } else {
                        Log.d("DorveTiaView clicked",String.valueOf(mClickCount));
                        Bundle params = new Bundle();
                        params.putInt(CONTINUE_LIKE_PARAM, mClickCount);
                        AppLogNewUtils.onEventV3Bundle(CONTINUE_LIKE_EVENT, params);
                        DiggManager.getInstance().onDiggClicked();
                    }
                }
            }
        }
    }

    public interface DiggAnimationCallback {
        /**
         * Called once the digg animation duration has passed.
         *
         * @param isLongPressGive whether the digg came from a long press
         */
        boolean onDiggAnimationEnd(boolean isLongPressGive);
    }

    public void calculateNumberView() {
        DiggNumberView digg = mNumberView;
        // Clamps the counter's center into [0, measured size − half the counter size] on each
        // axis. Example: width 1080 and counter 200 give an upper bound of 980, so X=1000 becomes
        // 980 and X=−30 becomes 0. If the container is smaller than half the counter, the bound
        // falls back to the clamped offset.
        int offsetX = Math.max(0, mOffsetX);
        DiggResourceManager resourceManager = digg.resourceManager;
        if (resourceManager != null) {
            // The expected width is re-measured for the current click count, so the bound follows
            // the number's width.
            digg.expectedWidth = (int) resourceManager.measureWidth(digg.getContext(), digg.descriptionMargin,
                    digg.innerMargin, mClickCount);
        }
        int width = digg.expectedWidth;
        int height = digg.getExpectedHeight();
        int offsetY = Math.max(0, mOffsetY);

        int wb = getMeasuredWidth() - width / 2;
        int hb = getMeasuredHeight() - height / 2;

        if (wb <= 0)
            wb = offsetX;
        if (hb <= 0)
            hb = offsetY;
        // 在显示区域内
        offsetX = Math.min(wb, Math.max(offsetX, mOffsetX));
        offsetY = Math.min(hb, Math.max(offsetY, mOffsetY));
        boolean isAnimationHidden = false;
        // Nothing moves or replays when the position is unchanged.
        if (digg.centerX != offsetX || digg.baseY != offsetY) {
            isAnimationHidden = true;
        }
        digg.animationPending = isAnimationHidden;
        digg.centerX = offsetX;
        digg.baseY = offsetY;
        if (isAnimationHidden) {
            if (digg.getVisibility() != View.VISIBLE) {
                // A hidden counter is moved so its left edge sits at the center minus half its
                // width, but no less than edgeMargin; for X=980 and width 200 that gives 880. A
                // visible counter is only hidden here.
                digg.setTranslationX(Math.max(digg.edgeMargin, offsetX - digg.getExpectedWidth()
                        / 2));
                digg.setTranslationY(offsetY - digg.getExpectedHeight() / 2);
            } else
                digg.setVisibility(View.INVISIBLE);
            digg.playDiggAnimation();
        }
    }

    /**
     * Set the interval for performing continuous multi-clicks.
     *
     * @param interval numbers larger than 0 will be effective.
     */
    public void setChangeInterval(long interval) {
        // The value is compared against now − mLastClickStamp in onClickInternal; 800 would let a
        // 700 ms gap continue a sequence.
        if (interval > 0) {
            mChangeInterval = interval;
        }
    }

}
