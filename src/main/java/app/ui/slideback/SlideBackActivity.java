/*
 * Base activity that can wrap its content view in a SlideBackLayout so the page can be dragged
 * away to go back. getSlideBack lazily builds a MainSlideBack through createSlideBack, and every
 * other method casts to that type, so an override of createSlideBack must return a MainSlideBack.
 * createSlideBackView does the wrapping, setSlideable and isSlideBacking read and write the shared
 * layout, and finish restores TextureViews that the layout's ShadowView hid.
 */
package app.ui.slideback;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.community.supreme.base.abs.slideback.MainSlideBack;
import com.bytedance.common.utility.UIUtils;

/**
 * base activity class use slideback.
 */
public abstract class SlideBackActivity extends AppCompatActivity {
    private static final String TAG = "AbsSlideBackActivity";
    private SlideBack mSlideBack;

    public boolean isSlideBackFinishing = false;

    /**
     * create slideback，called by getSlideBack().
     */
    public SlideBack createSlideBack() {
        return new MainSlideBack(this, true);
    }

    /**
     * create SlideBackView
     *
     * @param activityView 当前activity content view
     * @return the slide back layout wrapping the view, or the view itself
     */
    public View createSlideBackView(View activityView) {
        // Wrapping happens only when the slide back is slideable and view creation is enabled;
        // otherwise the given view is returned unchanged.
        if (((MainSlideBack) getSlideBack()).slideable) {
            MainSlideBack slideBack = (MainSlideBack) getSlideBack();
            if (slideBack.viewCreationEnabled) {
                slideBack.activity.getLifecycle().addObserver(slideBack.lifecycleObserver);
                boolean slideable = slideBack.slideable;
                int i = 0;
                // Disable sliding when there is no previous activity
                if (slideable && slideBack.getPreviousActivity() == null) {
                    slideBack.slideable = false;
                }
                DisplayMetrics displayMetrics = slideBack.activity.getResources().getDisplayMetrics();
                // An existing layout is reused, so only the first call creates one.
                if (slideBack.slideBackLayout == null) {
                    SlideBackActivity activity = slideBack.activity;
                    slideBack.slideBackLayout = new SlideBackLayout(activity, slideBack.mainStyle);
                }
                SlideBackLayout layout = slideBack.slideBackLayout;
                for (; i < slideBack.listeners.size(); i++) {
                    layout.addSlideListener(slideBack.listeners.get(i));
                }
                slideBack.slideBackLayout = layout;
                layout.setSlideable(slideBack.slideable);
                // The MainSlideBack is registered after the listeners it already held.
                slideBack.slideBackLayout.addSlideListener(slideBack);
                slideBack.slideBackLayout.addView(activityView);
                // mainStyle offsets the previous page by 30 percent of the screen width and keeps
                // it unscaled at proportion 1.0; otherwise the offset is a third and the
                // proportion 0.98. On a 1080-pixel-wide screen that gives -324 versus -360.
                if (slideBack.mainStyle) {
                    slideBack.previousPageOffset = displayMetrics.widthPixels * -0.3F;
                    slideBack.slideBackLayout.setActivityTransitionScaleProportion(1.0F);
                    slideBack.scaleDisabled = true;
                } else {
                    slideBack.previousPageOffset = displayMetrics.widthPixels * -0.33333334F;
                    slideBack.slideBackLayout.setActivityTransitionScaleProportion(0.98F);
                }
                activityView = slideBack.slideBackLayout;
            }
        }
        return activityView;
    }

    @Override
    public void finish() {
        super.finish();
        // Restore the views the shadow view hid while sliding.
        SlideBackLayout slideBackLayout = ((MainSlideBack) getSlideBack()).slideBackLayout;
        // Runs after super.finish and acts only once a layout and its shadow view exist.
        if (slideBackLayout != null && slideBackLayout.shadowView != null) {
            if (UIUtils.isInUIThread()) {
                slideBackLayout.shadowView.restoreHiddenViews();
            } else {
                // Visibility changes must run on the main thread, so callers on other threads post
                // a SlideBackFinisher to the main looper.
                new Handler(Looper.getMainLooper()).post(new SlideBackFinisher(slideBackLayout));
            }
        }
    }

    /**
     * 若要自定义slideback方式，可override本方法
     *
     * @return SlideBack slideback interface
     */
    @NonNull
    public SlideBack getSlideBack() {
        // Created on first use and cached for the activity's lifetime.
        if (mSlideBack == null) {
            mSlideBack = createSlideBack();
        }
        return mSlideBack;
    }

    /**
     * @return Is in slide back progress
     */
    public boolean isSlideBacking() {
        SlideBackLayout slideBackLayout = ((MainSlideBack) getSlideBack()).slideBackLayout;
        // Any non-zero slideProgress counts; the result is false before a layout exists.
        return slideBackLayout != null && slideBackLayout.slideProgress != 0;
    }

    public boolean isSlideable() {
        return ((MainSlideBack) getSlideBack()).slideable;
    }

    /**
     * Be called when the activity slide back end. Override this method will change the slide back
     * finish logic.
     */
    public void onSlideBackFinish() {
        // The flag is set before going back so code run during the back press can tell that a
        // slide ended it; the super call skips any onBackPressed override in subclasses.
        isSlideBackFinishing = true;
        super.onBackPressed();
    }

    public void setSlideable(boolean enable) {
        MainSlideBack callback = (MainSlideBack) getSlideBack();
        // Stored on the MainSlideBack so a layout built later starts with this value, and applied
        // at once to a layout that already exists.
        callback.slideable = enable;

        SlideBackLayout backLayout = callback.slideBackLayout;
        if (backLayout != null) {
            backLayout.setSlideable(enable);
        }
    }
}
