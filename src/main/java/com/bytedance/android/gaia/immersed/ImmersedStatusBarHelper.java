/*
 * Gives an activity a colored view in place of the system status bar background. setup() lets the
 * window draw behind a transparent status bar, falling back to a translucent status bar on older
 * devices, and creates the fake bar. onSetContentView() then stacks that bar above the content in
 * a vertical LinearLayout sized to the status bar height. The color comes from a resource id or a
 * raw int; after each change, light or dark status bar icons are chosen from the resource id
 * unless auto-switching is off. onContentChanged() installs an insets listener that drops the top
 * inset the fake bar already covers.
 */
package com.bytedance.android.gaia.immersed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.IdRes;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.bytedance.android.gaia.BaseAppInterceptor;
import com.bytedance.android.gaia.R;
import com.bytedance.common.utility.DeviceUtils;

import lib.core.base.framework.window.PullReporter;

public class ImmersedStatusBarHelper {

    /**
     * Fluent settings copied by the helper's constructor. On API 23 and later the defaults are the
     * new white color with light-status-bar icons; earlier versions get the older white color
     * without them.
     */
    public static class ImmersedStatusBarConfig {

        public ImmersedStatusBarConfig() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarColor = R.color.new_status_bar_color_white;
                mIsUseLightStatusBar = true;
            } else {
                mStatusBarColor = R.color.status_bar_color_white;
                mIsUseLightStatusBar = false;
            }
            mFitsSystemWindows = true;
            // Automatic icon-style switching is off when the interceptor reports lite use.
            mIsAutoSwitchStatusBarStyle = !BaseAppInterceptor.INSTANCE.getUseInLite();
            mNeedInitConfig = true;
            mEnable = true;
        }

        private boolean mEnable;
        private int mStatusBarColor;
        private boolean mUseRawStatusBarColorMode;
        private int mRawStatusBarColor;
        private boolean mFitsSystemWindows;
        private boolean mIsUseLightStatusBar;
        private boolean mIsAutoSwitchStatusBarStyle;
        private boolean mNeedInitConfig;

        public ImmersedStatusBarConfig setEnable(boolean mEnable) {
            this.mEnable = mEnable;
            return this;
        }

        public ImmersedStatusBarConfig setStatusBarColor(@ColorRes int statusBarColor) {
            this.mStatusBarColor = statusBarColor;
            return this;
        }

        public ImmersedStatusBarConfig setUseRawStatusBarColorMode(boolean mUseRawStatusBarColorMode) {
            this.mUseRawStatusBarColorMode = mUseRawStatusBarColorMode;
            return this;
        }

        public ImmersedStatusBarConfig setRawStatusBarColor(int mRawStatusBarColor) {
            this.mRawStatusBarColor = mRawStatusBarColor;
            return this;
        }

        public ImmersedStatusBarConfig setFitsSystemWindows(boolean fitsSystemWindows) {
            this.mFitsSystemWindows = fitsSystemWindows;
            return this;
        }

        public ImmersedStatusBarConfig setIsUseLightStatusBar(boolean isUseLightStatusBar) {
            this.mIsUseLightStatusBar = isUseLightStatusBar;
            return this;
        }

        public ImmersedStatusBarConfig setIsAutoSwitchStatusBarStyle(boolean autoSwitchStatusBarStyle) {
            this.mIsAutoSwitchStatusBarStyle = autoSwitchStatusBarStyle;
            return this;
        }

        public ImmersedStatusBarConfig setNeedInitConfig(boolean needInitConfig) {
            this.mNeedInitConfig = needInitConfig;
            return this;
        }
    }

    private boolean mUseRawStatusBarColorMode;
    private int mStatusBarColor;
    private int mRawStatusBarColor;
    private boolean mIsUseLightStatusBar;
    private boolean mIsAutoSwitchStatusBarStyle;
    private Activity mActivity;
    private boolean mIsNightMode;
    private boolean mSelfEnable;
    private static boolean sIsInit = false;

    /**
     * Night mode is read once here from the default night mode. Later changes only reach the
     * helper through onNightModeChanged.
     */
    public ImmersedStatusBarHelper(Activity activity, ImmersedStatusBarConfig config) {
        mIsNightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES;
        this.mActivity = activity;
        mStatusBarColor = config.mStatusBarColor;
        mUseRawStatusBarColorMode = config.mUseRawStatusBarColorMode;
        mRawStatusBarColor = config.mRawStatusBarColor;
        mFitsSystemWindows = config.mFitsSystemWindows;
        mIsUseLightStatusBar = config.mIsUseLightStatusBar;
        mIsAutoSwitchStatusBarStyle = config.mIsAutoSwitchStatusBarStyle;
        mSelfEnable = config.mEnable;
        if (config.mNeedInitConfig) {
            initConfig();
        }
    }

    /**
     * This always returns true, so whether the helper acts depends only on the config's enable
     * flag.
     */
    public static boolean isGlobalEnabled() {
        return true;
    }

    @Deprecated
    public static boolean isEnabled() {
        return isGlobalEnabled();
    }

    private boolean isGlobalAndSelfEnabled() {
        return mSelfEnable && isGlobalEnabled();
    }

    /**
     * All bits of flag must be set: a value of 0b100 with a flag of 0b110 gives false.
     */
    public static boolean hasFlag(int value, int flag) {
        return (value & flag) == flag;
    }

    public static boolean isLayoutFullscreen(Activity activity) {
        return activity != null && hasFlag(activity.getWindow().getDecorView().getSystemUiVisibility(), View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    public static void setUseLightStatusBar(Window window, boolean isUseLightStatusBar) {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int uiVisibility = window.getDecorView().getSystemUiVisibility();
            // Only the light-status-bar bit is toggled, and the other system UI flags are kept.
            window.getDecorView().setSystemUiVisibility(isUseLightStatusBar ? (uiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) : (uiVisibility & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)));
            if (DeviceUtils.isMiui()) {
                DeviceUtils.setMiuiStatusBarDarkMode(isUseLightStatusBar, window);
            }
        }
    }

    private static void initConfig() {
        if (!sIsInit) {
            sIsInit = true;
        }
    }

    /**
     * Decides by resource id. Night mode, or any of the five older ids, gives dark-mode icons off;
     * the new white id turns them on; any other id leaves the icon style unchanged. Raw colors
     * never take part, so in raw mode the last resource id still decides.
     */
    private void setUseLightStatusBarByColor() {
        if (!mIsAutoSwitchStatusBarStyle) {
            return;
        }
        if (mIsNightMode) {
            setUseLightStatusBarInternal(false);
        } else if (mStatusBarColor == R.color.status_bar_color_white || mStatusBarColor == R.color.status_bar_color_black || mStatusBarColor == R.color.status_bar_color_gallery || mStatusBarColor == R.color.status_bar_color_red || mStatusBarColor == R.color.status_bar_color_transparent) {
            setUseLightStatusBarInternal(false);
        } else if (mStatusBarColor == R.color.new_status_bar_color_white) {
            setUseLightStatusBarInternal(true);
        }
    }

    private ObjectAnimator mStatusBarAnimator;

    public void animStatusBarColor(int statusBarColor, int duration) {
        if (isGlobalAndSelfEnabled()) {
            if (mStatusBarAnimator == null) {
                // Requires setup to have created the fake bar and its background to be a
                // ColorDrawable, as setBackgroundColor leaves it. The animation runs from the
                // current color to the resolved target color.
                mStatusBarAnimator = ObjectAnimator.ofArgb(mFakeStatusBar, "backgroundColor", new int[]{((ColorDrawable) mFakeStatusBar.getBackground()).getColor(), mActivity.getResources().getColor(statusBarColor)});
            } else {
                // A running animation is cancelled and restarted from the bar's current color, so
                // an interrupted fade continues from where it stopped.
                if (mStatusBarAnimator.isStarted())
                    mStatusBarAnimator.cancel();
                mStatusBarAnimator.setIntValues(((ColorDrawable) mFakeStatusBar.getBackground()).getColor(), mActivity.getResources().getColor(statusBarColor));
            }

            mStatusBarAnimator.setDuration(duration);
            mStatusBarAnimator.start();

            // The new resource id is stored so later icon-style and night-mode updates use it.
            mStatusBarColor = statusBarColor;
            setUseLightStatusBarByColor();
        }

    }

    public boolean mFitsSystemWindows;
    public View mFakeStatusBar;

    public View getFakeStatusBar() {
        return mFakeStatusBar;
    }

    public int getStatusBarHeight() {
        return DeviceUtils.getStatusBarHeight(mActivity);
    }

    public void onContentChanged() {
        onContentChanged(R.id.content_view_wrapper);
    }

    public void onContentView(View contentView) {
        // An id is assigned only when the view has none, so onContentChanged() with the default id
        // can find it; an existing id is kept.
        if (contentView != null && (contentView.getId() == View.NO_ID)) {
            contentView.setId(R.id.content_view_wrapper);
        }
    }

    public void onNightModeChanged(boolean isNightMode) {
        if (isGlobalAndSelfEnabled()) {
            this.mIsNightMode = isNightMode;
            if (mFakeStatusBar != null) {
                // The stored color is reapplied; a resource id is looked up again, so it resolves
                // under the current configuration.
                if (mUseRawStatusBarColorMode) {
                    mFakeStatusBar.setBackgroundColor(mRawStatusBarColor);
                } else {
                    mFakeStatusBar.setBackgroundColor(mActivity.getResources().getColor(mStatusBarColor));
                }
            }
            setUseLightStatusBarByColor();
        }
    }

    public View onSetContentView(View contentView) {
        View fakeStatusBar = getFakeStatusBar();
        // Without a fake bar, because setup was not run or the helper is disabled, the content
        // view is returned unchanged.
        if (fakeStatusBar != null) {
            LinearLayout linearLayout = new LinearLayout(mActivity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            ViewParent parent = fakeStatusBar.getParent();
            // A view can have only one parent, so the bar is detached from any earlier wrapper
            // before being added to the new one.
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(fakeStatusBar);
                }
            }
            linearLayout.addView(fakeStatusBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.getStatusBarHeight(mActivity)));
            linearLayout.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return linearLayout;
        }
        return contentView;
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        // Only a real change is applied. Before setup the value is just stored, and setup uses it
        // to hide the new bar.
        if (mFitsSystemWindows != fitsSystemWindows) {
            mFitsSystemWindows = fitsSystemWindows;
            if (isGlobalAndSelfEnabled() && mFakeStatusBar != null) {
                mFakeStatusBar.setVisibility(fitsSystemWindows ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setRawStatusBarColor(int color) {
        if (isGlobalAndSelfEnabled()) {
            this.mRawStatusBarColor = color;
            // Raw mode stays on after this call, so onNightModeChanged reapplies the raw color
            // rather than the resource.
            mUseRawStatusBarColorMode = true;
            setUseLightStatusBarByColor();
            if (mFakeStatusBar != null) {
                mFakeStatusBar.setBackgroundColor(color);
            }
        }
    }

    public void setStatusBarColor(int statusBarColor) {
        if (isGlobalAndSelfEnabled()) {
            mStatusBarColor = statusBarColor;
            setUseLightStatusBarByColor();
            // The color is resolved through the base context's resources and is skipped when there
            // is no base context yet.
            if (mFakeStatusBar != null && mActivity.getBaseContext() != null) {
                mFakeStatusBar.setBackgroundColor(mActivity.getBaseContext().getResources().getColor(statusBarColor));
            }
        }
    }

    public void setStatusBarColorInt(@ColorInt int statusBarColorInt) {
        // This skips the enable check and stores nothing, so a later onNightModeChanged replaces
        // the color.
        if (mFakeStatusBar != null) {
            mFakeStatusBar.setBackgroundColor(statusBarColorInt);
        }
    }

    public void setStatusBarDrawable(Drawable drawable) {
        if (drawable != null && mFakeStatusBar != null) {
            // A fresh drawable from the constant state keeps the bar from sharing mutable state
            // with other users of the same drawable; the original is used when it has no constant
            // state.
            mFakeStatusBar.setBackgroundDrawable(DrawableCompat.wrap(drawable.getConstantState() != null ? drawable.getConstantState().newDrawable() : drawable));
        }
    }

    public void setUseLightStatusBarInternal(boolean isUseLightStatusBar) {
        setUseLightStatusBar(mActivity.getWindow(), isUseLightStatusBar);
    }

    public void setup() {
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            boolean isEnabled = isGlobalAndSelfEnabled();
            if (isEnabled) {
                // Every branch of this condition implies API 23 or later, so the transparent-bar
                // path runs on M and above.
                if (sdkInt >= Build.VERSION_CODES.M || (DeviceUtils.isHuawei() && sdkInt >= Build.VERSION_CODES.N) || sdkInt >= Build.VERSION_CODES.O) {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    // setSystemUiVisibility replaces all flags, including the light-status-bar
                    // bit. For that reason the icon style is applied again below, after this call.
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                } else {
                    mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                // The bar is created before the color setters run, so they see a non-null bar and
                // paint it.
                mFakeStatusBar = new View(mActivity);
                mFakeStatusBar.setId(R.id.fake_status_bar);
                if (!mFitsSystemWindows) {
                    mFakeStatusBar.setVisibility(View.GONE);
                }
                if (mUseRawStatusBarColorMode) {
                    setRawStatusBarColor(mRawStatusBarColor);
                } else {
                    setStatusBarColor(mStatusBarColor);
                }
                // With auto-switching off, the fixed icon style from the config applies. With it
                // on, the color setters above have already chosen the style.
                if (!mIsAutoSwitchStatusBarStyle) {
                    setUseLightStatusBarInternal(mIsUseLightStatusBar);
                }
                // The window's existing callback is passed into the replacement, which wraps it.
                mActivity.getWindow().setCallback(new PullReporter(mActivity.getWindow().getCallback(), new PullReporter.ResultCallback() {
                }));
            } else {
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Throwable e) {

        }
    }

    public void onContentChanged(@IdRes int contentViewId) {
        if (isGlobalAndSelfEnabled()) {
            // A fullscreen window shows no status bar, so the fake bar is hidden; this method
            // never shows it again.
            boolean isFullScreen = (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            if (isFullScreen && mFakeStatusBar != null && mFakeStatusBar.getVisibility() != View.GONE) {
                mFakeStatusBar.setVisibility(View.GONE);
            }
            View contentView = mActivity.findViewById(contentViewId);
            if (contentView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView, new OnApplyWindowInsetsListener() {
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
                        boolean isFullScreenTemp = (mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
                        // Example: with insets (0, 63, 0, 126) on a non-fullscreen window, the
                        // view receives (0, 0, 0, 126). A fullscreen window with a left inset of
                        // 80 receives all zeros, and a fullscreen window without side insets keeps
                        // only the bottom.
                        boolean hasSystemInsetLeftAndRight = windowInsetsCompat.getSystemWindowInsetLeft() != 0 || windowInsetsCompat.getSystemWindowInsetRight() != 0;
                        return ViewCompat.onApplyWindowInsets(view, (isFullScreenTemp && hasSystemInsetLeftAndRight) ? windowInsetsCompat.replaceSystemWindowInsets(0, 0, 0, 0) : windowInsetsCompat.replaceSystemWindowInsets(windowInsetsCompat.getSystemWindowInsetLeft(), 0, windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom()));
                    }
                });
                // With fitsSystemWindows set, the view's default insets handling applies the
                // adjusted insets as padding.
                contentView.setFitsSystemWindows(true);
            }
        }
    }
}
