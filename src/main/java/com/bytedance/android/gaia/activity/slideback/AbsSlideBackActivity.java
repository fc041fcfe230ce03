/*
 * Wraps the activity's content view in a slide-back controller and forwards slideable state and
 * finish to it. The controller is built on first use through the creator registered with
 * BaseAppInterceptor, and every later call reuses that one instance. Mouse input turns sliding off
 * while it lasts. mStatusStopped records whether the activity sits between onStop and the next
 * onStart.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.activity.AbsActivity;

public abstract class AbsSlideBackActivity extends AbsActivity implements ISlideContext {

    private static final String TAG = "SlideActivity";

    public boolean mStatusStopped = false;
    private ISlideBack mSlideBack;
    private boolean prevSlideAble = true;
    private boolean hasInitPreState = false;

    /**
     * True only when every bit of the given source mask is set in the event's source bits.
     */
    private boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    /**
     * Asks the creator held by BaseAppInterceptor for a controller bound to this activity and
     * casts the result to ISlideBack.
     */
    public ISlideBack createSlideBack() {
        return (ISlideBack) BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isExternalMouseEvent = isFromSource(event, InputDevice.SOURCE_MOUSE);
        // A mouse event saves the slideable flag once and turns sliding off; the next other
        // event puts the saved flag back.
        if (isExternalMouseEvent) {
            if (!hasInitPreState) {
                prevSlideAble = isSlideable();
                hasInitPreState = true;
            }
            setSlideable(false);
        } else if (hasInitPreState) {
            setSlideable(prevSlideAble);
            hasInitPreState = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The superclass finish runs first; the controller is told afterwards.
        getSlideBack().finish();
    }

    @Override
    @NonNull
    public ISlideBack getSlideBack() {
        // Lazy creation, so the first caller creates the controller, whether that is
        // onCreateContentView, finish or a slideable query.
        if (mSlideBack == null) {
            mSlideBack = createSlideBack();
        }
        return mSlideBack;
    }

    @SuppressWarnings("unused")
    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    @Override
    public View onCreateContentView(View contentView) {
        // The view returned by attach, not the superclass view, becomes the content.
        return getSlideBack().attach(super.onCreateContentView(contentView));
    }

    @Override
    public void onStart() {
        super.onStart();
        mStatusStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        mStatusStopped = true;
    }

    public void setSlideable(boolean slideable) {
        getSlideBack().setSlideable(slideable);
    }
}
