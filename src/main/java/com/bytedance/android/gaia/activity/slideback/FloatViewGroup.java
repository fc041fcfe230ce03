/*
 * Base panel layout that hands floating-view behaviour to a FloatViewHelper. Subclasses supply the
 * slide offset, the slideable view, the previous snapshot and the exit flag. The helper exists
 * only after initSlideFloat has run. Until then, the getters return null, 0 or false and the
 * setters do nothing.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.slide.view.SlideBaseLayout;

public abstract class FloatViewGroup extends ViewGroup {
    /**
     * Null until initSlideFloat; every helper-backed method checks this before delegating.
     */
    public FloatViewHelper mFloatViewHelper;

    public FloatViewGroup(Context context) {
        super(context);
    }

    public FloatViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FloatViewGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public abstract View getPreviousSnapshotView();

    public abstract float getSlideOffset();

    public abstract View getSlideableView();

    public abstract boolean isExit();

    public abstract void setExitFlag();

    public abstract void setSlideOffset(float slideOffset);

    public SlideBaseLayout getFloatView() {
        return mFloatViewHelper != null ? mFloatViewHelper.mFloatView : null;
    }

    public int getFloatViewX() {
        if (getFloatView() != null) {
            getFloatView();
            throw null;
        }
        return 0;
    }

    public int getFloatViewY() {
        if (getFloatView() != null) {
            getFloatView();
            throw null;
        }
        return 0;
    }

    public ISlideFloat getSlideFloat() {
        return mFloatViewHelper != null ? mFloatViewHelper.slideFloat : null;
    }

    /**
     * Returns distance unchanged below the threshold, or when there is no float or it does not
     * auto-release. With float permission, the release animation's state selects the result: 2
     * gives -1, 1 gives paddingLeft plus leftBound (padding 0 and bound 10 give 10), and any other
     * state gives distance. Without permission, the exit flag is set and distance is returned.
     */
    public int handleAutoFloatViewRelease(int distance, int threshold, int leftBound) {
        if (distance < threshold || getSlideFloat() == null || !getSlideFloat().isAutoRelease()) {
            return distance;
        }
        if (getSlideFloat().ensureFloatPermission(null, false)) {
            int state = FloatViewHelper.handleReleaseAnimation(this, false, true, null);
            if (state == 2) {
                return -1;
            }
            if (state == 1) {
                return getPaddingLeft() + leftBound;
            }
            return distance;
        }
        setExitFlag();
        return distance;
    }

    /**
     * Returns 0 when no helper has been created.
     */
    public int handleFloatViewRelease() {
        if (mFloatViewHelper == null) {
            return 0;
        }
        return mFloatViewHelper.handleFloatViewRelease();
    }

    /**
     * Repeated calls keep the existing helper and re-initialise only its float.
     */
    public void initSlideFloat(ISlideFloat floatView) {
        if (mFloatViewHelper == null) {
            mFloatViewHelper = new FloatViewHelper(this);
        }
        mFloatViewHelper.initSlideFloat(floatView);
    }

    public boolean isSelect() {
        return mFloatViewHelper == null ? false : mFloatViewHelper.mSelect;
    }

    public void setCanShowFloat(boolean canShowFloat) {
        if (mFloatViewHelper != null) {
            mFloatViewHelper.setCanShowFloat(canShowFloat);
        }
    }

    public void setSelect(boolean select) {
        if (mFloatViewHelper != null) {
            mFloatViewHelper.mSelect = select;
        }
    }

    /**
     * Empty hook; subclasses may override it to react as the panel slides.
     */
    public void dispatchOnPanelSlide(View panel) {
    }
}
