/*
 * Wraps an MVP activity's content view in a slide-back component that is created lazily through
 * the interceptor's creator, and forwards the slideable state and finish() to that component.
 * While mouse-sourced events are being dispatched, sliding is switched off. The state before the
 * first mouse event is saved, and it is restored on the first non-mouse event that follows.
 */
package com.bytedance.android.gaia.activity.slideback.mvp;

import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.activity.mvp.SSMvpActivity;
import com.bytedance.android.gaia.activity.slideback.ISlideBack;
import com.bytedance.android.gaia.activity.slideback.ISlideContext;
import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class SSMvpSlideBackActivity<P extends MvpPresenter> extends SSMvpActivity<P> implements
        ISlideContext {
    private static final String TAG = "SlideActivity";
    /**
     * Holds the slideable state saved before mouse input began; it is only meaningful while
     * hasInitPreState is true.
     */
    private boolean prevSlideAble = true;
    private boolean hasInitPreState = false;

    /**
     * True only when every bit of inputType is set in the event source, so a touchscreen source,
     * which shares only the pointer class bit with SOURCE_MOUSE, does not match.
     */
    private boolean isFromSource(MotionEvent event, int inputType) {
        final int source = event.getSource() & inputType;
        return source == inputType;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean isStartEvent = isFromSource(event, InputDevice.SOURCE_MOUSE);
        if (isStartEvent) {
            // Only the first mouse event of a run records the state; later events would otherwise
            // save the false value forced below.
            if (!hasInitPreState) {
                prevSlideAble = isSlideable();
                hasInitPreState = true;
            }
            setSlideable(false);
        } else if(hasInitPreState){
            setSlideable(prevSlideAble);
            hasInitPreState = false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-back component is finished after the activity's own finish has run.
        getSlideBack().finish();
    }

    private ISlideBack mSlideBack;

    @Override
    public ISlideBack getSlideBack() {
        // Created on first use from whatever the interceptor's creator returns for this activity;
        // the result is cast without a check and cached for later calls.
        if (mSlideBack == null)
            mSlideBack = (ISlideBack) BaseAppInterceptor.INSTANCE.getSlideBackCreator().invoke(this);
        return mSlideBack;
    }

    public boolean isSlideable() {
        return getSlideBack().isSlideable();
    }

    @Override
    @NonNull
    public View onCreateContentView(View content) {
        // The slide-back component attaches to the view produced by the superclass, and the view
        // it returns becomes the content view.
        return getSlideBack().attach(super.onCreateContentView(content));
    }

    public void setSlideable(boolean slideAble) {
        getSlideBack().setSlideable(slideAble);
    }
}
