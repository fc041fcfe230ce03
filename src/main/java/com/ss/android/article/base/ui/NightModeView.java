/*
 * A plain view whose background resource id, taken from android:background or from the *Res
 * setters, is resolved again whenever a NightModeState event arrives on MessageBus. The subscriber
 * is handed to MessageBus on attach and whenever the view becomes visible, and is removed on
 * detach or when hidden. No flag tracks whether it is already registered, so every event calls
 * straight through to MessageBus.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatDelegate;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

import app.nightmode.NightModeState;

public class NightModeView extends View {

    /**
     * A resource id of 0 means no background id is stored; the *Res setters ignore it and the
     * subscriber skips reapplication.
     */
    public static final int UNSET = 0;

    /**
     * Resource id of the background, read from the android:background attribute.
     */
    public int backgroundRes;

    public NightModeViewSubscriber subscriber = null;

    public NightModeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (null != attrs) {
            // The attribute gives an id only when it is a resource reference; for a literal color,
            // backgroundRes stays UNSET.
            backgroundRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android",
                    "background", backgroundRes);
        }
        AppCompatDelegate.getDefaultNightMode();
        subscriber = new NightModeViewSubscriber();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        MessageBus.getInstance().register(subscriber);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MessageBus.getInstance().unregister(subscriber);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (visibility == View.VISIBLE) {
            MessageBus.getInstance().register(subscriber);
        } else {
            MessageBus.getInstance().unregister(subscriber);
        }
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Override
    @Deprecated
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(@ColorRes int resId) {
        if (resId == UNSET)
            return;

        // The id is stored before the color is applied, so later night-mode events resolve this
        // same resource again.
        backgroundRes = resId;
        int color = getResources().getColor(resId);
        super.setBackgroundColor(color);
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
    }

    public void setBackgroundDrawableRes(@DrawableRes int resId) {
        if (resId == UNSET)
            return;

        // Loading the drawable through the resource id lets a night-mode event swap in the variant
        // for the new mode.
        backgroundRes = resId;
        super.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    public class NightModeViewSubscriber {

        @Subscriber
        public void onNightModeChanged(NightModeState nightModeState) {
            boolean isNightMode = nightModeState.enabled;
            // The stored id is applied as a color when the current background is a ColorDrawable,
            // and as a drawable otherwise; a null background is left unchanged.
            if (backgroundRes != UNSET) {
                if (getBackground() instanceof ColorDrawable) {
                    setBackgroundColor(getResources().getColor(backgroundRes));
                } else if (getBackground() != null) {
                    setBackground(getResources().getDrawable(backgroundRes));
                }
            }
        }
    }
}
