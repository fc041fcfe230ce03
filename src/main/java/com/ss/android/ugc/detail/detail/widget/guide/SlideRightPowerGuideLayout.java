/*
 * Power guide layout that reads the id of a horizontal ViewPager from an XML attribute and
 * inflates an icon. ensureViewPager resolves that id lazily in the hosting activity and caches the
 * pager it finds. isAnimating reports whether the shared animatorSet is running.
 * PowerGuideCallback lets a host lock or unlock pager scrolling.
 */
package com.ss.android.ugc.detail.detail.widget.guide;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.viewpager.widget.ViewPager;

import com.ss.android.ugc.detail.R;

import app.community.util.FeedUtilsKt;

public class SlideRightPowerGuideLayout extends RelativeLayout {
    /**
     * Same cubic curve as the vertical hand animation in SlideGuideLayout.
     */
    public static final Interpolator EASE_OUT_INTERPOLATOR = PathInterpolatorCompat
        .create(0.4f, 0.8f, 0.74f, 1f);
    public static final Interpolator EASE_IN_OUT_INTERPOLATOR = PathInterpolatorCompat
        .create(0.39f, 0.575f, 0.565f, 1f);
    private static final int STATE_CAN_SHOW = 1;
    /**
     * The guide starts in the can-show state.
     */
    public int guideState = STATE_CAN_SHOW;
    /**
     * Created empty, so isAnimating stays false until something adds animators and starts it.
     */
    public AnimatorSet animatorSet = new AnimatorSet();
    public ImageView powerIcon;
    public int viewPagerId;
    public ViewPager viewPager;
    public PowerGuideCallback callback;

    public interface PowerGuideCallback {
        /** Locks or unlocks the detail pager while the power guide animates. */
        void setScrollEnabled(boolean enabled);
    }

    public SlideRightPowerGuideLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.smallvideo_SlideRightPowerGuideLayout);
        try {
            // -1 is stored when the attribute is missing and means there is no pager to look up.
            viewPagerId = a.getResourceId(R.styleable.smallvideo_SlideRightPowerGuideLayout_smallvideo_horizontal_viewpager_id, -1);
        } finally {
            // Recycling in finally hands the TypedArray back even if reading the attribute throws.
            a.recycle();
        }

        View view = inflate(getContext(), R.layout.smallvideo_detial_slide_powerguide_layout, this);

        powerIcon = (ImageView) view.findViewById(R.id.iv_powerguide);

    }

    /**
     * A cached pager returns true at once, and an id of -1 returns false without a lookup.
     */
    public final boolean ensureViewPager() {
        if (viewPager != null) {
            return true;
        }
        if (viewPagerId == -1) {
            return false;
        }
        Activity activity = FeedUtilsKt.getActivityFromView(this);
        // A null or finishing activity clears the id to -1, so every later call fails fast; a live
        // activity without a matching ViewPager returns false but keeps the id for a retry.
        if (activity != null && !activity.isFinishing()) {
            View findViewById = activity.findViewById(viewPagerId);
            // instanceof is already false for null, so this one check also rejects views that are
            // not ViewPagers.
            if (findViewById != null && findViewById instanceof ViewPager) {
                viewPager = (ViewPager) findViewById;
                return true;
            }
        } else {
            viewPagerId = -1;
        }
        return false;
    }

    public boolean isAnimating() {
        // Only animatorSet is checked; animators not added to it are not counted.
        return animatorSet.isRunning();
    }

}
