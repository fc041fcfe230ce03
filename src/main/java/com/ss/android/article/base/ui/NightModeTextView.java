/*
 * A text view that keeps the resource ids of its text color, four compound drawables and
 * background, read from the android: XML attributes or from the *Res setters, so it can resolve
 * them again when a night-mode event arrives. An inner subscriber is registered with MessageBus
 * while the view is attached and visible, and is unregistered on detach or when hidden. A flag
 * ensures each register call is matched by at most one unregister. On a NightModeState event the
 * subscriber looks up every stored id again through getResources(), so the current resource
 * configuration decides the new colors and drawables.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatTextView;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

import app.nightmode.NightModeState;

public class NightModeTextView extends AppCompatTextView {
    /**
     * One subscriber instance for the view's lifetime, so unregister receives the same object that
     * register was given.
     */
    private NightModeTextViewSubscriber busObject = null;
    /**
     * Resource ids below use 0 for "none"; the subscriber skips the text color and background
     * while they are 0.
     */
    private int mTextColorRes;
    private int mDrawableLeftRes;
    private int mDrawableRightRes;
    private int mDrawableTopRes;
    private int mDrawableBottomRes;
    private int mBackgroundRes;
    private boolean mNightMode;
    /**
     * True between a register and the matching unregister; both methods check it, so repeated
     * attach or visibility events cause no second registration.
     */
    private boolean mIsNightModeRegisted;

    private final static String TAG = NightModeTextView.class.getSimpleName();
    private static final String ANDROID_XMLNS = "http://schemas.android.com/apk/res/android";
    private void init() {
        busObject = new NightModeTextViewSubscriber();
        // Starts true only when the app-wide default is MODE_NIGHT_YES; later values come from
        // NightModeState events.
        mNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
    }

    public NightModeTextView(Context context) {
        this(context, null);
    }

    public NightModeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightModeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attrs is null when the view is built in code, and then every id stays 0.
        // getAttributeResourceValue returns the passed default (the field's current 0) when the
        // attribute is missing or is a literal such as a hex color rather than a resource
        // reference.
        if (null != attrs) {
            mTextColorRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "textColor",
                    mTextColorRes);
            mDrawableLeftRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableLeft",
                    mDrawableLeftRes);
            mDrawableRightRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableRight",
                    mDrawableRightRes);
            mDrawableTopRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableTop",
                    mDrawableTopRes);
            mDrawableBottomRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "drawableBottom",
                    mDrawableBottomRes);
            mBackgroundRes = attrs.getAttributeResourceValue(ANDROID_XMLNS, "background",
                    mBackgroundRes);
        }
        init();
    }

    private void registerNightModeListener() {
        if (!mIsNightModeRegisted) {
            MessageBus.getInstance().register(busObject);
            mIsNightModeRegisted = true;
        }
    }

    private void unRegisterNightModeListener() {
        if (mIsNightModeRegisted) {
            MessageBus.getInstance().unregister(busObject);
            mIsNightModeRegisted = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        adjustNightModeIfNeed();

        // A view attached while hidden is not registered here; it registers later through
        // onVisibilityChanged when it becomes visible.
        if (getVisibility() == View.VISIBLE) {
            registerNightModeListener();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterNightModeListener();
    }

    @Override
    public void onFinishInflate(){
        super.onFinishInflate();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // The visibility reported belongs to changedView, which may be an ancestor, so hiding a
        // parent also unregisters this view.
        if (visibility == View.VISIBLE) {
            registerNightModeListener();
            adjustNightModeIfNeed();
        } else {
            unRegisterNightModeListener();
        }
    }


    private void adjustNightModeIfNeed() {
    }

    /**
     * Colors passed directly are not recorded, so a night-mode event restores only colors that
     * came from a resource id.
     */
    @Override
    @Deprecated
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(@ColorRes int resId) {
        // An id of 0 leaves the background as it is. Unlike setBackgroundResource, this method
        // does not update mBackgroundRes.
        if (resId == 0)
            return;

        int color = getResources().getColor(resId);
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        // The id is recorded even when it is 0, which stops the subscriber from reapplying a
        // background. With 0 the current background drawable is still left in place.
        mBackgroundRes = resId;
        if (resId != 0)
            super.setBackgroundResource(resId);
    }

    @Override
    @Deprecated
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top,
                                     @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
    }

    /**
     * Each slot is handled independently: a nonzero id loads and records a new drawable, and 0
     * keeps the drawable currently in that slot (getCompoundDrawables order is left, top, right,
     * bottom). For example, (R.drawable.a, 0, 0, 0) replaces only the left drawable. The result is
     * set with intrinsic bounds, so each drawable keeps its own size.
     */
    public void setCompoundDrawablesRes(@DrawableRes int leftId, @DrawableRes int top,
                                        @DrawableRes int right, @DrawableRes int bottom) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable leftDrawable = null;
        Drawable topDrawable = null;
        Drawable rightDrawable = null;
        Drawable bottomDrawable = null;

        leftDrawable = leftId != 0 ? getResources().getDrawable(leftId) : null;
        if (leftDrawable == null) {
            leftDrawable = drawables[0];
        } else {
            mDrawableLeftRes = leftId;
        }
        topDrawable = top != 0 ? getResources().getDrawable(top) : null;
        if (topDrawable == null) {
            topDrawable = drawables[1];
        } else {
            mDrawableTopRes = top;
        }
        rightDrawable = right != 0 ? getResources().getDrawable(right) : null;
        if (rightDrawable == null) {
            rightDrawable = drawables[2];
        } else {
            mDrawableRightRes = right;
        }
        bottomDrawable = bottom != 0 ? getResources().getDrawable(bottom) : null;
        if (bottomDrawable == null) {
            bottomDrawable = drawables[3];
        } else {
            mDrawableBottomRes = bottom;
        }


        super.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable,
                bottomDrawable);
    }

    /**
     * As with setBackgroundColor, a color passed directly is not recorded for night-mode
     * reapplication.
     */
    @Override
    @Deprecated
    public void setTextColor(@ColorInt int color) {
        super.setTextColor(color);
    }

    public void setTextColorRes(@ColorRes int resId) {
        mTextColorRes = resId;
        // resId must name an existing resource, because Resources throws NotFoundException
        // otherwise. The subscriber only calls this with a nonzero stored id.
        super.setTextColor(getResources().getColorStateList(resId));
    }

    public class NightModeTextViewSubscriber {

        @Subscriber
        public void onNightModeChanged(NightModeState nightModeState) {
            // The background is reapplied in the form it currently has: a ColorDrawable gets the
            // resource as a color, any other drawable gets it as a drawable, and a null background
            // is left alone. Compound drawables are always passed through, and any slot whose id
            // is 0 keeps its current drawable.
            mNightMode = nightModeState.enabled;
            if (mTextColorRes != 0) {
                setTextColorRes(mTextColorRes);
            }

            if (mBackgroundRes != 0) {
                if (getBackground() instanceof ColorDrawable) {
                    setBackgroundColor(getResources().getColor(mBackgroundRes));
                } else if (getBackground() != null) {
                    setBackgroundDrawable(getResources().getDrawable(mBackgroundRes));
                }
            }

            setCompoundDrawablesRes(mDrawableLeftRes, mDrawableTopRes, mDrawableRightRes,
                    mDrawableBottomRes);
        }
    }
}
