/*
 * Decides whether a host view is actually on screen and turns changes of that state into callbacks
 * on the bound Impression. The host view forwards its lifecycle events (attach, detach, temporary
 * detach, visibility and size changes), and a scroll listener on the view tree adds more. Most of
 * these lead to computeVisibility, which checks the view's global visible rectangle against the
 * root view and the content size. A change of the shared mIsVisibleToUser flag goes to
 * invokeListeners, which fires listeners at once or after the impression's minimum viewable
 * duration, using a main-looper Handler. After onDataRefreshed, one detach is held back for 300 ms
 * so that a quick re-attach keeps the view counted as visible.
 */
package com.bytedance.article.common.impression;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

import com.bytedance.article.common.impression.settings.ImpressionSettingConfig;
import com.bytedance.article.common.impression.settings.ImpressionSettings;
import com.bytedance.article.common.impression.utils.ContextUtil;
import com.bytedance.news.common.settings.SettingsManager;

/**
 * This class helps to compute impression.
 *
 */
@TargetApi(3)
public class ImpressionHelper {
    /**
     * Milliseconds a detach is deferred after onDataRefreshed; a performAttach within this window
     * cancels the deferred detach.
     */
    private static final int DELAY_CHECK_DETACH_INTERVAL = 300;
    private Impression mImpression;
    private View mRootView;
    private View mImpressionView;
    private boolean mIsAttached;
    private boolean mAddedOnScrollChangedListener = false;
    /**
     * Last computed on-screen state; computeWhenVisible invokes listeners only when this flag
     * changes.
     */
    private boolean mIsVisibleToUser;
    /**
     * True while a deferred detach is posted; further performDetach calls return early until the
     * task runs or performAttach cancels it.
     */
    private boolean mIsPendingDetached;
    /**
     * Set by onDataRefreshed and cleared by the next attach or detach, so only that one detach is
     * deferred.
     */
    private boolean mTemporaryIgnoreViewDetached;

    /**
     * Bound to the main looper, so the delayed impression and detach tasks run on the UI thread.
     */
    private Handler mHandler;
    @ImpressionManager.MonitorLevel
    private int mMonitorLevel = 0;

    /**
     * Content area size used as the visible bounds; refreshed on construction and on every size
     * change.
     */
    private int mContentWidth;
    private int mContentHeight;

    /**
     * Read from settings; when true, visibility is measured in a task posted to the view instead
     * of synchronously.
     */
    private boolean usePostEvent;

    private ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            computeVisibility();
        }
    };

    /**
     * Posted with the impression's minimum viewable duration; invokeListeners removes it first, so
     * hiding the view before the delay ends cancels the impression.
     */
    private Runnable mPendingImpressionTask = new Runnable() {
        @Override
        public void run() {
            invokeImpressionListener();
        }
    };

    private Runnable mPendingCheckDetachTask = new Runnable() {
        @Override
        public void run() {
            // Clearing the pending flag first lets performDetach pass its early return and report
            // the view as hidden if it is still visible.
            mIsPendingDetached = false;
            performDetach();
        }
    };

    /**
     * Starts or pauses duration recording on whichever impression is bound at call time, and only
     * when it records duration.
     */
    private OnVisibilityChangedListener mImpressionVisibilityChangedListener = new OnVisibilityChangedListener() {
        @Override
        public void onVisibilityChanged(boolean visibility) {
            if (mImpression != null && mImpression.needRecordDuration()) {
                if (visibility) {
                    mImpression.start();
                } else {
                    mImpression.pause();
                }
            }
        }
    };

    public ImpressionHelper(@NonNull View view) {
        mImpressionView = view;
        mHandler = new Handler(Looper.getMainLooper());
        initSettings();
        recomputeContentSize();
    }

    private void addOnScrollChangedListener() {
        // The flag keeps the listener registered at most once across repeated attach and
        // visibility callbacks.
        if (!mAddedOnScrollChangedListener) {
            mAddedOnScrollChangedListener = true;
            mImpressionView.getViewTreeObserver().addOnScrollChangedListener(mOnScrollChangedListener);
        }
    }

    public void bindImpression(Impression impression) {
        if (mImpression != impression) {
            // This runs before mImpression is replaced, so the hidden notification and the
            // duration pause go to the old impression.
            if (mIsVisibleToUser) {
                if (mImpression != null && mImpression.mOnVisibilityChangedListener != null) {
                    mImpression.mOnVisibilityChangedListener.onVisibilityChanged(false);
                }
                mImpressionVisibilityChangedListener.onVisibilityChanged(false);
                mIsVisibleToUser = false;
            }
            mImpression = impression;
            mMonitorLevel = mImpression != null ? mImpression.mMonitorLevel : 0;
        }
        // Runs even when the same impression is bound again, re-measuring for the current state.
        computeVisibility();
    }

    private void computeWhenVisible() {
        Rect rect = new Rect();
        boolean isGlobalVisible = false;
        try {
            isGlobalVisible = mImpressionView.getGlobalVisibleRect(rect);
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean isVisible = false;
        if (isGlobalVisible) {
            int top = rect.top;
            int bottom = rect.bottom;
            int left = rect.left;
            int right = rect.right;
            // Clearing the cache makes getRootViewInner fetch the root once per measurement and
            // reuse it for the bounds checks below.
            mRootView = null;
            // The visible rectangle must overlap both the root view and the content area on both
            // axes; with mContentHeight 1700, a rect whose top is 1800 is not visible.
            isVisible = bottom > 0 && bottom > getRootViewInner().getTop() && top < mContentHeight && top < getRootViewInner().getBottom() &&
                    right > 0 && right > getRootViewInner().getLeft() && left < mContentWidth && left <= getRootViewInner().getRight();
            float minViewablityPercentage = mImpression != null ? mImpression.mMinViewablityPercentage : 0.0f;
            if (isVisible && minViewablityPercentage > 0.0f) {
                // Uses the smaller axis ratio: a 200x400 view showing 200x100 gives min(1.0, 0.25)
                // = 0.25, which fails a threshold of 0.5; the comparison is strict, so a ratio
                // equal to the threshold also fails.
                float visiblePercentage = Math.min((float) rect.width() / mImpressionView.getWidth(), (float) rect.height() / mImpressionView.getHeight());
                isVisible = visiblePercentage > minViewablityPercentage;
            }
        }
        // Repeated scroll events while the view stays visible change nothing and fire no
        // listeners.
        if (mIsVisibleToUser != isVisible) {
            mIsVisibleToUser = isVisible;
            invokeListeners(mIsVisibleToUser);
        }
    }

    private View getRootViewInner() {
        if (mRootView == null) {
            mRootView = mImpressionView.getRootView();
        }
        return mRootView;
    }

    private void initSettings() {
        ImpressionSettings impressionSettings = SettingsManager.obtain(ImpressionSettings.class);
        if (impressionSettings != null) {
            ImpressionSettingConfig config = impressionSettings.getImpressionConfig();
            if (config != null) {
                usePostEvent = config.usePostEvent();
            }
        }
    }

    private void invokeImpressionListener() {
        if (mImpression != null) {
            if (mImpression.mOnVisibilityChangedListener != null) {
                mImpression.mOnVisibilityChangedListener.onVisibilityChanged(true);
            }
            if (mImpression.mOnImpressionListener != null) {
                // Passes true only on the first impression of this Impression, because the flag is
                // set right after the call.
                mImpression.mOnImpressionListener.onImpression(!mImpression.mHasFirstImpressionInvoked);
                mImpression.mHasFirstImpressionInvoked = true;
            }
            if (mImpressionVisibilityChangedListener != null) {
                mImpressionVisibilityChangedListener.onVisibilityChanged(true);
            }
            // With nothing listening and no duration recorded, the impression is disabled;
            // isImpressionEnabled then makes later computeVisibility and invokeListeners calls
            // return early.
            if (!mImpression.needRecordDuration() && mImpression.mOnImpressionListener == null && mImpression.mOnVisibilityChangedListener == null) {
                mImpression.setImpressionEnabled(false);
                mIsVisibleToUser = false;
            }
        }
    }

    private void invokeListeners(boolean isVisible) {
        if (!isImpressionEnabled()) {
            return;
        }
        // Cancelling first means a view with a 1000 ms minimum duration that hides after 500 ms
        // gets no impression, only the hidden notification.
        mHandler.removeCallbacks(mPendingImpressionTask);
        if (mImpression != null && isVisible) {
            // if visible, maybe impression. In this case, delay for a while.
            long delayMs = mImpression.mMinViewablityDuration;
            // A zero duration fires synchronously; otherwise the task runs after delayMs on the
            // main looper.
            if (delayMs == 0) {
                invokeImpressionListener();
            } else {
                mHandler.postDelayed(mPendingImpressionTask, delayMs);
            }
        } else {
            // if invisible, certainly not impression
            if (mImpression != null && mImpression.mOnVisibilityChangedListener != null) {
                mImpression.mOnVisibilityChangedListener.onVisibilityChanged(isVisible);
            }
            if (mImpressionVisibilityChangedListener != null) {
                mImpressionVisibilityChangedListener.onVisibilityChanged(isVisible);
            }
        }
    }

    private boolean isImpressionEnabled() {
        // With no impression bound the helper counts as enabled, so visibility is still tracked.
        return mImpression != null ? mImpression.isImpressionEnabled() : true;
    }

    public void computeVisibility() {
        // A hidden, parentless or not-shown view is handled as a detach, which also goes through
        // the deferred-detach logic.
        if (mImpressionView.getVisibility() != View.VISIBLE || mImpressionView.getParent() == null || !mImpressionView.isShown()) {
            performDetach();
            return;
        }
        if (!isImpressionEnabled()) {
            return;
        }
        if (usePostEvent) {
            mImpressionView.post(new Runnable() {
                @Override
                public void run() {
                    computeWhenVisible();
                }
            });
        } else {
            computeWhenVisible();
        }
    }

    public boolean isAttached() {
        return mIsAttached;
    }

    public void onAttachedToWindow() {
        addOnScrollChangedListener();
        performAttach();
    }

    public void onDataRefreshed() {
        mTemporaryIgnoreViewDetached = true;
    }

    public void onDetachedFromWindow() {
        removeOnScrollChangedListener();
        performDetach();
    }

    public void onFinishTemporaryDetach() {
        addOnScrollChangedListener();
        performAttach();
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        recomputeContentSize();
    }

    public void onStartTemporaryDetach() {
        removeOnScrollChangedListener();
        performDetach();
    }

    public void onVisibilityChanged(int visibility) {
        // Only monitor level 0 recomputes or reports here; at other levels only the scroll
        // listener is added or removed.
        if (visibility == View.VISIBLE && mImpressionView.isShown()) {
            addOnScrollChangedListener();
            if (mMonitorLevel == 0 && !mIsVisibleToUser) {
                computeVisibility();
            }
        } else {
            removeOnScrollChangedListener();
            if (mMonitorLevel == 0 && mIsVisibleToUser) {
                mIsVisibleToUser = false;
                invokeListeners(mIsVisibleToUser);
            }
        }
    }

    private void performAttach() {
        mIsAttached = true;
        // Re-attaching cancels a deferred detach, so a view detached and re-attached within 300 ms
        // of a data refresh never reports hidden.
        mHandler.removeCallbacks(mPendingCheckDetachTask);
        mIsPendingDetached = false;
        mTemporaryIgnoreViewDetached = false;
        if (!mIsVisibleToUser) {
            computeVisibility();
        }
    }

    private void performDetach() {
        mIsAttached = false;
        if (mIsPendingDetached) {
            //return non-attach but pending check
            return;
        }
        mHandler.removeCallbacks(mPendingCheckDetachTask);
        //post a delay to check attach, in order to filter special occasion like change data
        if (mTemporaryIgnoreViewDetached) {
            mHandler.postDelayed(mPendingCheckDetachTask, DELAY_CHECK_DETACH_INTERVAL);
            // The flag is consumed here, so one refresh defers only one detach.
            mTemporaryIgnoreViewDetached = false;
            mIsPendingDetached = true;
            return;
        }
        if (mIsVisibleToUser) {
            mIsVisibleToUser = false;
            //if first detach, stop recording
            invokeListeners(mIsVisibleToUser);
        }
    }

    private void recomputeContentSize() {
        // Prefers the activity's content view size; without an activity or content view it falls
        // back to the display size in pixels.
        Activity activity = ContextUtil.getActivity(mImpressionView);
        View content = null;
        if (activity != null) {
            content = activity.findViewById(android.R.id.content);
        }
        if (content != null) {
            mContentWidth = content.getWidth();
            mContentHeight = content.getHeight();
        } else {
            mContentWidth = mImpressionView.getResources().getDisplayMetrics().widthPixels;
            mContentHeight = mImpressionView.getResources().getDisplayMetrics().heightPixels;
        }
    }

    private void removeOnScrollChangedListener() {
        if (mAddedOnScrollChangedListener) {
            mAddedOnScrollChangedListener = false;
            mImpressionView.getViewTreeObserver().removeOnScrollChangedListener(mOnScrollChangedListener);
        }
    }

    public void pauseImpression() {
        // The hidden notification is sent before the flag is cleared; for monitor levels other
        // than 0 and 2 the visible state is left as is.
        if ((mMonitorLevel == 0 ||
                mMonitorLevel == 2) && mIsVisibleToUser) {
            invokeListeners(false);
            mIsVisibleToUser = false;
        }
        if (mImpression != null) {
            mImpression.setInitiativePaused(true);
        }
    }

    public void resumeImpression() {
        if (mImpression != null) {
            mImpression.setInitiativePaused(false);
        }
        // The impression is unpaused first; only monitor levels 0 and 2 then re-measure
        // visibility.
        if (mMonitorLevel == 0 ||
                mMonitorLevel == 2) {
            computeVisibility();
        }
    }
}
