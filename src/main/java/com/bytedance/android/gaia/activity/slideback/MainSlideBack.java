/*
 * Wraps an activity's content view in a SlideFrameLayout so that a swipe shows the previous
 * activity's content, or a custom drawable, behind it and finishes the current activity when the
 * swipe completes. attach() builds the layout, registers this object as its sliding listener and
 * sets the preview offset and scale; the layout then calls back into onPanelSlide,
 * onSlideStateChanged and continueSettling. The previous activity is found lazily through
 * ActivityStack and cached, and lifecycle observers on both activities clear that cache when
 * either is destroyed. Finishing is posted to the layout as mFinishTask, which defers to an
 * optional OnSlideFinishListener and does nothing while the current activity is stopped.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.customview.widget.ViewDragHelper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bytedance.android.gaia.activity.slideback.mvp.SSMvpSlideBackActivity;
import com.bytedance.android.gaia.slideback.R;
import com.bytedance.common.utility.Logger;

import app.util2.StringLogUtils;
import app.slide.view.ViewCallback;
import app.slide.view.SlideConstants;
import app.slide.view.SlideCallback;
import app.slide.view.SlideListenerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * make a slider for activity
 */
public class MainSlideBack
        implements ISlideBack<SlideFrameLayout>, SlidingListener {

    private static final String TAG = "MainSlideBack";

    /**
     * Scale proportion passed to the layout in attach(); the optimized setting uses the 1.0f value
     * below instead.
     */
    private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION = 0.98f;
    private static final float ACTIVITY_TRANSITION_SCALE_PROPORTION_OPTIMIZE = 1.0f;

    /**
     * if slide detail page optimize transition settings open
     */
    private boolean mDetailPageTransOptimizeSettings = false;

    public AppCompatActivity mActivity;

    /**
     * Created lazily by getSlideLayout() and null until then, so public methods check it, while
     * the listener callbacks only run once the layout exists and has this object registered.
     */
    public SlideFrameLayout mSlideFrameLayout;

    // previous activity
    private Activity mPreviousActivity;

    // offset of preview
    private float mBackPreviewViewInitOffset;

    // custom drawable shown as the previous page
    private Drawable mCustomPreviousDrawable;

    private SlideConstants mMultiPageSlider;

    // current page disable slide or not
    private boolean mSlideable = true;

    // ban sliding when the current activity is the task root
    private boolean mBanTaskRootSlide;

    // need find previous Activity
    private boolean mNeedFindActivityFlag = true;

    /**
     * Consulted by mFinishTask; returning true from onFinish() takes over finishing, so
     * onBackPressed() is not called.
     */
    private OnSlideFinishListener mOnSlideFinishListener;

    // previous Activity destroy callback
    private LifecycleObserver mActivityLifecycleCallbacks = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // The cached previous activity is gone, so drop it and look for another one to
            // preview.
            onPreviousActivityDestroyed();
        }
    };

    // current Activity lifecycle callback
    private LifecycleObserver mCurrentActivityLifecycleCallbacks = new LifecycleObserver() {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Unregisters the observer on the previous activity and clears the reference, so
            // nothing stays registered after the current activity is destroyed.
            release();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onStart() {
            // mStatusStopped is read by mFinishTask, which skips finishing while the activity is
            // stopped.
            mStatusStopped = false;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            mStatusStopped = true;
        }
    };

    // flags, whether need finish activity
    private boolean mNeedFinishActivityFlag;

    // flags, whether the previous Activity follows the slide.
    private boolean mPreviousActivitySlideFollow;

    /**
     * Set by the constructor for SSMvpSlideBackActivity hosts; when true and sliding is disabled,
     * attach() returns the content unwrapped.
     */
    private boolean needCheckPreviousActivity;

    // listeners added before the slide layout exists
    private List<SlidingListener> slidingListeners = new ArrayList();

    // whether the current activity is stopped
    public boolean mStatusStopped;

    // Finish Activity
    private Runnable mFinishTask = new Runnable() {
        @Override
        public void run() {

            if (Logger.debug()) {
                Logger.d(TAG, "SlideActivity mFinishTask.run()   finish activity.");
            }

            // change flag status
            mNeedFinishActivityFlag = false;

            // activity finish task
            if (mOnSlideFinishListener != null) {
                // A listener that returns true has handled the finish itself.
                if (mOnSlideFinishListener.onFinish()) {
                    return;
                }
            }

            // finish Activity
            if (mStatusStopped) {
                // A stopped activity is not sent a back press; the flag above is already cleared,
                // so a later slide can post the task again.
                return;
            }
            // Finishes through the activity's own back handling instead of calling finish()
            // directly.
            mActivity.onBackPressed();

            // fix the Activity don't have the anim
            mActivity.overridePendingTransition(R.anim.none, R.anim.none);
        }
    };

    // finish and reset task for the multi-page slider
    private Runnable mFinishAndReset = new Runnable() {
        @Override
        public void run() {
            SlideConstants slider = mMultiPageSlider;
            throw null;
        }
    };

    // slide was disabled because no previous activity was found
    private boolean mIsPreviousActivityDisableFlag;

    // flags, can attach page
    public boolean mAttachable = true;

    /**
     * slideInFromRightBySlideFrameLayout uses only this animation's duration and interpolator, not
     * the animation itself.
     */
    public static Animation getNormalSlideInAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_right_with_bezier);
    }

    /**
     * Hosts of type SSMvpSlideBackActivity turn on the previous-activity check, so attach() leaves
     * their content unwrapped when there is nothing to slide back to.
     */
    public MainSlideBack(@NonNull AppCompatActivity activity) {
        this.mActivity = activity;
        if (mActivity instanceof SSMvpSlideBackActivity) {
            setNeedCheckPreviousActivity(true);
        }
    }

    public MainSlideBack(@NonNull AppCompatActivity activity,
                         boolean detailPageTransOptimizeSettings) {
        this(activity);
        mDetailPageTransOptimizeSettings = detailPageTransOptimizeSettings;
    }

    /**
     * Returns the cached previous activity, releasing it first if it is finishing, and otherwise
     * searches ActivityStack; a failed search clears mNeedFindActivityFlag so later calls return
     * null without searching again.
     */
    private Activity getPreviousPreviewActivity() {
        if (mPreviousActivity != null && mPreviousActivity.isFinishing()) {
            release();
        }
        if (mPreviousActivity == null && mNeedFindActivityFlag) {
            mPreviousActivity = ActivityStack.getPreviousActivity(mActivity);
            if (mPreviousActivity == null) {
                mNeedFindActivityFlag = false;
            }
            // instanceof is false for null, so a failed lookup registers no observer; a found
            // owner's destruction reaches onPreviousActivityDestroyed.
            if (mPreviousActivity instanceof LifecycleOwner) {
                LifecycleOwner lifecycleOwner = (LifecycleOwner) mPreviousActivity;
                lifecycleOwner.getLifecycle().addObserver(mActivityLifecycleCallbacks);
            }
        }
        return mPreviousActivity;
    }

    @Override
    public void setOnSlideFinishListener(OnSlideFinishListener onSlideFinishListener) {
        mOnSlideFinishListener = onSlideFinishListener;
    }

    public void setPreviousActivitySlideFollow(boolean follow) {
        mPreviousActivitySlideFollow = follow;
    }

    // the multi-page slider is ignored
    @Override
    public void setMultiPageSlider(SlideConstants slider) {
    }

    /**
     * The adapter turns a progress listener into a sliding listener, so it is queued or registered
     * like any other.
     */
    @Override
    public void addProgressListener(SlideProgressListener progressListener) {
        addSlidingListener(new SlideListenerAdapter(progressListener));
    }


    /**
     * Listeners added before the layout exists are queued and replayed by initSlideLayout(); later
     * ones go straight to the layout.
     */
    public void addSlidingListener(SlidingListener slidingListener) {
        if (mSlideFrameLayout == null) {
            slidingListeners.add(slidingListener);
        } else {
            mSlideFrameLayout.addSlidingListener(slidingListener);
        }
    }

    @Override
    public View attach(View content) {
        // With attaching disabled, the content is returned as is and no lifecycle observer is
        // registered.
        if (!mAttachable) {
            return content;
        }
        // Registered before any early return, so stop and destroy tracking also works when the
        // content ends up unwrapped.
        mActivity.getLifecycle().addObserver(mCurrentActivityLifecycleCallbacks);

        // no previous activity to slide back to
        if (mSlideable && getPreviousActivityInfo() == null) {
            // Records that sliding was disabled for lack of a previous activity, which lets
            // setCustomPreviousDrawable() turn it back on.
            mSlideable = false;
            mIsPreviousActivityDisableFlag = true;
        }

        // Only hosts with the check flag skip wrapping; others still get a layout, with sliding
        // disabled.
        if (!mSlideable && isNeedCheckPreviousActivity()) {
            return content;
        }

        DisplayMetrics info = mActivity.getResources().getDisplayMetrics();

        mSlideFrameLayout = initSlideLayout();

        mSlideFrameLayout.setSlideable(mSlideable);
        // This registration is what routes onPanelSlide, onSlideStateChanged and continueSettling
        // here.
        mSlideFrameLayout.addSlidingListener(this);

        mSlideFrameLayout.addView(content);

        if (mDetailPageTransOptimizeSettings) {
            // For a 1080 px wide screen this gives -324 px, against about -360 px in the default
            // branch.
            mBackPreviewViewInitOffset = -0.3f * info.widthPixels;
            mSlideFrameLayout.setActivityTransitionScaleProportion(ACTIVITY_TRANSITION_SCALE_PROPORTION_OPTIMIZE);
            // Optimized mode makes the previous page move with the slide; otherwise
            // offsetPreviousSnapshot() forces its offset to 0.
            setPreviousActivitySlideFollow(true);
        } else {
            mBackPreviewViewInitOffset = -0.33333334f * info.widthPixels;
            mSlideFrameLayout.setActivityTransitionScaleProportion(ACTIVITY_TRANSITION_SCALE_PROPORTION);
        }

        return mSlideFrameLayout;
    }

    /**
     * getSlideLayout() may return an existing layout; the queued listeners and any custom preview
     * drawable are applied to it before use.
     */
    private SlideFrameLayout initSlideLayout() {
        SlideFrameLayout slideFrameLayout = getSlideLayout();

        for (int i = 0; i < slidingListeners.size(); i++) {
            slideFrameLayout.addSlidingListener(slidingListeners.get(i));
        }

        if (mCustomPreviousDrawable != null) {
            slideFrameLayout.setCustomPreviewDrawable(mCustomPreviousDrawable);
        }

        return slideFrameLayout;
    }

    @Override
    public void attachable(boolean attachable) {
        mAttachable = attachable;
    }

    /**
     * Once a completed slide (flag set by onPanelSlide at offset 1 or more) stops settling, the
     * finish task is posted; removing it first avoids a second queued run, and clearing the flag
     * stops repeat posts.
     */
    @Override
    public void continueSettling(View slideableView, boolean settling) {
        if (mNeedFinishActivityFlag && !settling) {
            mNeedFinishActivityFlag = false;
            mSlideFrameLayout.removeCallbacks(mFinishTask);
            mSlideFrameLayout.post(mFinishTask);
        }
    }

    /**
     * Called by getSlideLayout(); passes the optimize setting on to the layout.
     */
    public SlideFrameLayout createSlideLayout(Context context) {
        return new SlideFrameLayout(context, mDetailPageTransOptimizeSettings);
    }

    @Override
    public void finish() {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.onFinished();
        }
    }

    /**
     * Positions the preview of the previous page; a pair supplies its view and decor background,
     * otherwise the custom drawable is used if set, else a null view and drawable are passed.
     */
    private void offsetPreviousSnapshot(Pair<View, Activity> viewActivityPair, float offset) {
        if (mSlideFrameLayout != null) {
            offset = mPreviousActivitySlideFollow ? offset : 0;
            Drawable previewDrawable = null;
            View view = null;
            if (viewActivityPair != null) {
                view = viewActivityPair.first;
                Activity activity = viewActivityPair.second;
                // The SlideCallback notification is sent only when the pair carries a view.
                if (view != null && activity instanceof SlideCallback) {
                    ((SlideCallback) activity).onCompleted();
                }
                // The previous window's decor background is drawn behind the preview view.
                previewDrawable = activity == null ? null : activity.getWindow().getDecorView().getBackground();
            } else if (mCustomPreviousDrawable != null) {
                mSlideFrameLayout.offsetPreviousSnapshot(offset, mCustomPreviousDrawable);
                return;
            }
            mSlideFrameLayout.offsetPreviousSnapshot(view, offset, previewDrawable);
        }
    }

    /**
     * Returns the previous activity with the view to show as its preview: the snapshot view of a
     * CustomSnapshotActivity, otherwise its android.R.id.content view; null when there is no
     * previous activity.
     */
    public Pair<View, Activity> getPreviousActivityInfo() {
        Activity prevActivity = getPreviousPreviewActivity();
        if (mMultiPageSlider != null) {
            // multi-page sliding is not supported
            throw null;
        }
        if (prevActivity != null) {
            if (prevActivity instanceof CustomSnapshotActivity) {
                View view = ((CustomSnapshotActivity) prevActivity).getSnapshotView();
                return Pair.create(view, prevActivity);
            }
            View prevView = prevActivity.findViewById(android.R.id.content);
            return Pair.create(prevView, prevActivity);
        }
        return null;
    }

    private void onPreviousActivityDestroyed() {
        if (Logger.debug()) {
            StringBuilder builder = StringLogUtils.apply("onPreviousActivityDestroyed(), previous activity destroy. Current activity = ")
                    .append(mActivity.getLocalClassName()).append(" Previous activity = ");
            StringLogUtils.appendAndLog(builder, mPreviousActivity != null ? mPreviousActivity.getLocalClassName() : "", TAG);
        }

        // release() unregisters from the destroyed activity and clears the cache, so the next
        // lookup searches ActivityStack again while the search flag is still set.
        release();
        mPreviousActivity = getPreviousPreviewActivity();

        if (Logger.debug()) {
            StringBuilder builder = StringLogUtils.apply("try to find previous activity = ");
            StringLogUtils.appendAndLog(builder, mPreviousActivity != null ? mPreviousActivity.getLocalClassName() : "null", TAG);
        }
        // With no further activity to preview, searching stops and sliding is disabled.
        if (mPreviousActivity == null) {
            mNeedFindActivityFlag = false;
            setSlideable(false);
        }
    }

    private void release() {
        if (mPreviousActivity instanceof LifecycleOwner) {
            LifecycleOwner lifecycleOwner = (LifecycleOwner) mPreviousActivity;
            lifecycleOwner.getLifecycle().removeObserver(mActivityLifecycleCallbacks);
        }
        mPreviousActivity = null;
    }

    @Override
    public boolean isSlideable() {
        return mSlideable;
    }

    /**
     * slideOffset runs from 0 to 1; with an initial offset of -360 px, 0.25 gives (1 - 0.25) *
     * -360 = -270 px, and the preview reaches 0 at both ends.
     */
    @Override
    public void onPanelSlide(View panel, float slideOffset) {

        float offsetX = slideOffset <= 0 ? 0 :
                slideOffset < 1 ? (1 - slideOffset) * mBackPreviewViewInitOffset : 0;

        // Read by continueSettling() to post the finish once settling ends.
        mNeedFinishActivityFlag = slideOffset >= 1;

        Pair<View, Activity> viewActivityPair = getPreviousActivityInfo();

        if (slideOffset <= 0) {
            // At rest the pair is dropped unless the layout reports isSelect(), so
            // offsetPreviousSnapshot falls back to the custom drawable or a null preview.
            viewActivityPair = !mSlideFrameLayout.isSelect() ? null : viewActivityPair;
            offsetPreviousSnapshot(viewActivityPair, 0);
        } else if (slideOffset < 1) {
            offsetPreviousSnapshot(viewActivityPair, offsetX);
        } else {
            offsetPreviousSnapshot(viewActivityPair, 0);

            if (mMultiPageSlider != null && viewActivityPair != null) {
                View view = viewActivityPair.first;
                throw null;
            }

            // keep only the first child
            int count = mSlideFrameLayout.getChildCount();
            // Every child after the first is removed, and a ViewCallback host is told before that
            // happens.
            if (count >= 2) {
                if (mActivity instanceof ViewCallback) {
                    ((ViewCallback) mActivity).onViewChanged(mSlideFrameLayout);
                }
                mSlideFrameLayout.removeViews(1, count - 1);
            }
            // Posted rather than run, so finishing happens after the current slide callback
            // returns.
            mSlideFrameLayout.post(mFinishTask);
        }
    }

    /**
     * Clears focus when a drag starts, except on SSMvpSlideBackActivity hosts.
     */
    @Override
    public void onSlideStateChanged(int newState) {
        if (!(mActivity instanceof SSMvpSlideBackActivity)) {
            if (newState == ViewDragHelper.STATE_DRAGGING) {
                mSlideFrameLayout.clearFocus();
            }
        }
    }

    public void removeSlidingListener(SlidingListener onChildSlideEventListener) {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.removeSlidingListener(onChildSlideEventListener);
        }
    }

    public void resetSlideState() {
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.reset();
        }
    }

    /**
     * The drawable is read by initSlideLayout() and offsetPreviousSnapshot(); it re-enables
     * sliding only when sliding was disabled because no previous activity was found.
     */
    public void setCustomPreviousDrawable(Drawable customPreviousDrawable) {
        mCustomPreviousDrawable = customPreviousDrawable;
        if (mCustomPreviousDrawable != null) {
            if (mIsPreviousActivityDisableFlag) {
                setSlideable(true);
            }
        }
    }

    @Override
    public void setBanTaskRootSlide(boolean banTaskRootSlide) {
        mBanTaskRootSlide = banTaskRootSlide;
    }

    public boolean isNeedCheckPreviousActivity() {
        return needCheckPreviousActivity;
    }

    public void setNeedCheckPreviousActivity(boolean needCheckPreviousActivity) {
        this.needCheckPreviousActivity = needCheckPreviousActivity;
    }

    /**
     * A request to enable sliding is refused while the ban flag is set and the activity is its
     * task's root; without a layout the value is kept for attach().
     */
    @Override
    public void setSlideable(boolean slideable) {
        if (slideable && mBanTaskRootSlide && mActivity != null && mActivity.isTaskRoot()) {
            slideable = false;
        }
        mSlideable = slideable;
        if (mSlideFrameLayout != null) {
            mSlideFrameLayout.setSlideable(slideable);
        }
    }

    @Override
    public boolean attachable() {
        return mAttachable;
    }

    /**
     * Creates the layout on first call and returns the same instance afterwards.
     */
    @Override
    public SlideFrameLayout getSlideLayout() {
        if (mSlideFrameLayout == null) {
            mSlideFrameLayout = createSlideLayout(mActivity);
        }
        return mSlideFrameLayout;
    }

    /**
     * Turns off the window transition, then plays the layout's own slide-in with the XML
     * animation's duration and interpolator, falling back to AccelerateDecelerateInterpolator;
     * without a layout only the transition is turned off.
     */
    public void slideInFromRightBySlideFrameLayout(SlideFrameLayout.SlideInCallback callback) {
        mActivity.overridePendingTransition(R.anim.none, R.anim.none);
        if (mSlideFrameLayout != null) {
            Animation animation = getNormalSlideInAnimation(mActivity);
            Interpolator interpolator = animation.getInterpolator();
            if (interpolator == null) {
                interpolator = new AccelerateDecelerateInterpolator();
            }

            long duration = animation.getDuration();
            mSlideFrameLayout.moveToRightAndSlideIn(callback, (int) duration, interpolator);
        }
    }
}
