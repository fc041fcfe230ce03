/*
 * ImageView that remembers the resource ids of its image and background so it can reload them when
 * a NightModeState event arrives on the MessageBus. The ids come from the android:src and
 * android:background XML attributes or from the id-taking setters; setters that take a Drawable or
 * a color keep no id. The subscriber is registered only while the view is attached and visible. It
 * is unregistered on detach or when the view becomes hidden, so hidden views skip reloads.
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
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.messagebus.Subscriber;

import app.nightmode.NightModeState;

public class NightModeImageView extends AppCompatImageView {
    private static final String TAG = NightModeImageView.class.getSimpleName();
    private static final String ANDROID_XMLNS = "http://schemas.android.com/apk/res/android";
    /**
     * Created once in init and reused, so register and unregister pass MessageBus the same object.
     */
    private NightModeSubscriber busObject = null;
    private boolean mNightMode;
    /** 保存图片资源 id，夜间模式切换时重新加载 */
    private int mImageSrcResId;
    /**
     * Background resource id reloaded when night mode changes; 0 means none was recorded.
     */
    private int mBackgroundResId;
    /**
     * Prevents registering twice, since attach and visibility changes can both ask for
     * registration.
     */
    private boolean mIsNightModeRegisted;

    public NightModeImageView(Context context) {
        this(context, null);
    }

    public NightModeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NightModeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // Keeps the current value (0) when the attribute is absent or is not a resource
            // reference, for example a literal color.
            mImageSrcResId = attrs.getAttributeResourceValue(ANDROID_XMLNS, "src", mImageSrcResId);
            mBackgroundResId = attrs.getAttributeResourceValue(ANDROID_XMLNS, "background", mBackgroundResId);
        }
        init();
    }

    private void init() {
        busObject = new NightModeSubscriber();
        // Starts from the app-wide default night mode; later bus events overwrite it.
        mNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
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
        // A view attached while hidden stays unregistered until onVisibilityChanged reports
        // VISIBLE.
        if (getVisibility() == VISIBLE) {
            registerNightModeListener();
        }
        adjustNightModeIfNeed();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unRegisterNightModeListener();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // changedView may be an ancestor, so this view registers or unregisters whenever the
        // visibility that affects it changes.
        if (visibility == VISIBLE) {
            registerNightModeListener();
            adjustNightModeIfNeed();
        } else {
            unRegisterNightModeListener();
        }
    }

    @Override
    @Deprecated
    public void setImageResource(@DrawableRes int resId) {
        // Keeps the id so a night-mode change can reload it.
        mImageSrcResId = resId;
        super.setImageResource(resId);
    }

    public void setImageResourceId(@DrawableRes int resId) {
        mImageSrcResId = resId;
        // An id of 0 is stored, but the current drawable is left in place.
        if (resId != 0) {
            // getDrawable(int) resolves against the current Resources configuration each time it
            // is called.
            super.setImageDrawable(getResources().getDrawable(resId));
        }
    }

    public void adjustNightModeIfNeed() {
    }

    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
    }

    public void setBackgroundRes(@DrawableRes int backgroundResId) {
        mBackgroundResId = backgroundResId;
        // An id of 0 removes the background.
        super.setBackgroundDrawable(backgroundResId != 0 ? getResources().getDrawable(backgroundResId) : null);
    }

    @Override
    @Deprecated
    public void setBackground(Drawable background) {
        super.setBackground(background);
    }

    @Deprecated
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        super.setBackgroundColor(color);
    }

    public void setBackgroundColorRes(@ColorRes int backgroundColorResId) {
        // An id of 0 is ignored, leaving the current background.
        if (backgroundColorResId != 0) {
            super.setBackgroundColor(getResources().getColor(backgroundColorResId));
        }
    }

    @Override
    @Deprecated
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
    }

    public class NightModeSubscriber {
        @Subscriber
        public void onNightModeChanged(NightModeState nightModeState) {
            mNightMode = nightModeState.enabled;
            // A ColorDrawable background is reloaded as a color resource, and any other non-null
            // background as a drawable resource; a missing background is left alone. Both use
            // mBackgroundResId, so an id of 0 keeps a color but removes a drawable background.
            if (getBackground() instanceof ColorDrawable) {
                setBackgroundColorRes(mBackgroundResId);
            } else if (getBackground() != null) {
                setBackgroundRes(mBackgroundResId);
            }
            // Reloads the image only when an id was recorded, so a view given only a Drawable
            // keeps it.
            if (mImageSrcResId != 0) {
                setImageResourceId(mImageSrcResId);
            }
        }
    }
}
