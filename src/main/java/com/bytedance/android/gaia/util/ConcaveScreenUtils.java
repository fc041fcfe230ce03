/*
 * Detects whether the screen has a notch or cutout and how tall the top inset is, using per-brand
 * probes. These are reflective calls into vendor classes or system properties, package manager
 * features, framework resources and, on API 28 and later, the window's DisplayCutout.
 * isConcaveDevice runs detection once and caches the result in three static fields, and
 * setConcaveDevice lets another component fill the same cache first. getConcaveHeight and
 * getHeightForAppInfo read the cache and fall back to the status bar height until it is filled.
 * Heights are cached in pixels, and getConcaveHeight converts them to dp. Two window helpers add a
 * vendor notch flag to the layout params and apply an immersed status bar config.
 */
package com.bytedance.android.gaia.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Window;
import android.view.WindowManager;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import app.util2.StringLogUtils;

public final class ConcaveScreenUtils {
    /**
     * Sentinel from getOnePlusBoundCount meaning the cutout count could not be read.
     * isConcaveDevice leaves the cache unfilled in that case, so a later call probes again.
     */
    private static final int BOUND_COUNT_UNKOWN = -1;
    public static final int OV_TOP_MARGIN = 27;
    /**
     * Fallback notch height in dp, converted to pixels by getHWConcaveScreenHeight when the
     * reflective size has no positive height.
     */
    private static final int HW_TOP_MARGIN = 28;
    /**
     * True once detection has run or a height has been reported through setConcaveDevice. While it
     * is false, readers use the status bar height and isConcaveDevice probes again.
     */
    private static boolean sIsBeforeGetConcave = false;
    /**
     * Cached top inset in pixels: the status bar height by default, or a probed or reported notch
     * height.
     */
    private static float sHeight = 0;
    private static boolean sIsConcave = false;

    private static final String DISPLAY_NOTCH_STATUS = "display_notch_status";
    // 是否支持刘海屏
    private static final int FLAG_NOTCH_SUPPORT = 0x00000100;
    // 设置开启了刘海屏顶部显示区域
    private static final int FLAG_NOTCH_PORTRAIT = 0x00000200;
    // 设置开启了刘海屏两侧显示区域
    private static final int FLAG_NOTCH_HORIZONTAL = 0x00000400;
    /**
     * Feature code passed to the vendor isFeatureSupport(int) probe in isVivoBangScreen.
     */
    private static final int FLAG_VIVO_BANG_SCREEN = 0x00000020;

    private ConcaveScreenUtils() {

    }

    /**
     * Unwraps ContextThemeWrapper layers until an Activity is found. An Application, null or any
     * other wrapper type yields null, and the cutout probes that need a window then give up.
     * Activity is tested first because an Activity is itself a ContextThemeWrapper.
     */
    private static Activity getActivity(Context context) {
        if ((context == null) || (context instanceof Application)) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextThemeWrapper) {
            return getActivity(((ContextThemeWrapper) context).getBaseContext());
        }

        return null;
    }

    /**
     * Returns dp: the cached height when detection is done, otherwise the current status bar
     * height, without triggering detection. For example, sHeight of 84 px at density 3.0 gives 28
     * dp. A null context logs and returns 0.
     */
    public static float getConcaveHeight(final Context context) {
        if (context != null && sIsBeforeGetConcave) {
            return px2dip(context, sHeight);
        } else if (context != null && !sIsBeforeGetConcave) {
            return px2dip(context, UIUtils.getStatusBarHeight(context));
        } else {
            Log.e("ConcaveScreenUtils", "context is null");
            return 0;
        }
    }

    @Deprecated
    public static int getHWConcaveScreenHeight(final Context context) {
        // Index 1 of the reflective size is read as the height. A zero or negative value,
        // including the {0, 0} failure result, falls back to HW_TOP_MARGIN dp in pixels; for
        // example, 28 dp at density 3.0 is 84 px.
        int[] size = getNotchSize(context);
        if (size[1] <= 0) {
            return (int) UIUtils.dip2Px(context, HW_TOP_MARGIN);
        } else {
            return size[1];
        }
    }

    @Deprecated
    public static int getHWConcaveScreenWidht(final Context context) {
        int[] size = getNotchSize(context);
        return size[0];
    }

    /**
     * Makes the same decision as getConcaveHeight but returns pixels, with no dp conversion.
     */
    public static float getHeightForAppInfo(final Context context) {
        if (context != null && sIsBeforeGetConcave) {
            return sHeight;
        } else if (context != null && !sIsBeforeGetConcave) {
            return UIUtils.getStatusBarHeight(context);
        } else {
            Log.e("ConcaveScreenUtils", "context is null");
            return 0;
        }
    }

    /**
     * Builds the config for setImmersedStatusBar: the given status bar color with
     * fitsSystemWindows turned on.
     */
    private static ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig(int color) {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig()
            .setStatusBarColor(color)
            .setFitsSystemWindows(true);
    }

    @Deprecated
    public static int getMIConcaveNotchHeight(final Context context) {
        // Returns the framework status_bar_height dimension in pixels when the system property
        // check passes, and 0 otherwise. getIdentifier returns 0 for a missing resource, which
        // also leaves the result at 0.
        int heightPex = 0;
        if (isMIConcaveScreen()) {
            final Resources resources = context.getResources();
            final int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                heightPex = resources.getDimensionPixelSize(resourceId);
            }
        }
        return heightPex;
    }

    private static int[] getNotchSize(final Context
        context) {
        // Starts as {0, 0} and is returned unchanged when the context is null or any reflective
        // step fails.
        int[] ret = new int[]{0, 0};
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = null;
            // The vendor class is loaded through the app's class loader and its getNotchSize is
            // invoked reflectively. On devices without the class, the first catch logs and {0, 0}
            // is returned.
            HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "getNotchSize Exception");
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    @Deprecated
    @SuppressLint("NewApi")
    private static int getOnePlusBoundCount(final Context context) {
        // Returns the number of cutout bounding rects on API 28 and later, and a fixed 1 or 0 by
        // model below that. It returns -1 when no Activity or window is reachable or a call in the
        // chain throws, for example when the root window insets are still null before the view is
        // attached.
        int count = -1;
        String model = Build.MODEL;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        count = window.getDecorView().getRootWindowInsets().getDisplayCutout().getBoundingRects().size();
                    }
                }
            } else if (model.endsWith("A6000") || model.endsWith("A6010") || model.equals("GM1900") || model.contains("HD1900") || model.contains("HD1910")) {
                count = 1;
            } else {
                count = 0;
            }
        } catch (Throwable e) {
            return count;
        }
        return count;
    }

    @Deprecated
    @SuppressLint("NewApi")
    public static int getOnePlusConcaveHeight(final Context context, boolean isPortrait) {
        // Returns 0 for other brands. On API 28 and later it returns the cutout safe inset in
        // pixels, the top inset in portrait and the left inset in landscape. Below that, the two
        // listed models reuse getConcaveHeight truncated to int. Any failure returns the value
        // reached so far.
        String brand = Build.BRAND;
        if (!("oneplus".equalsIgnoreCase(brand))) {
            return 0;
        }
        String model = Build.MODEL;
        int h = 0;
        try {
            if (Build.VERSION.SDK_INT >= 28) {
                Activity activity = getActivity(context);
                if (activity != null) {
                    Window window = activity.getWindow();
                    if (window != null) {
                        DisplayCutout cutout = window.getDecorView().getRootWindowInsets().getDisplayCutout();
                        h = isPortrait ? cutout.getSafeInsetTop() : cutout.getSafeInsetLeft();
                    }
                }
            } else {
                if (model.endsWith("A6000") || model.endsWith("A6010")) {
                    h = (int) getConcaveHeight(context);
                } else {
                    h = 0;
                }
            }
        } catch (Throwable e) {
            return h;
        }
        return h;
    }

    /**
     * getRealMetrics reports the full display height, including system bar areas, unlike
     * getMetrics.
     */
    private static int getRealHeight(final Context context) {
        if (context == null) {
            return 0;
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        display.getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * Probes only while the cache is unfilled; after that it just returns the cached flag as 1 or
     * 0. sHeight is first reset to the status bar height, and only the first two brand branches
     * replace it with a probed notch height. Other brands keep the status bar height even when a
     * notch is found.
     */
    public static int isConcaveDevice(final Context context) {
        if (context != null && !sIsBeforeGetConcave) {
            String brand = Build.BRAND;
            sHeight = UIUtils.getStatusBarHeight(context);
            if (brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei")) {
                sIsConcave = isHWConcaveScreen(context);
                if (sIsConcave) {
                    sHeight = getHWConcaveScreenHeight(context);
                }
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("Xiaomi")) {
                sIsConcave = isMIConcaveScreen();
                if (sIsConcave) {
                    sHeight = getMIConcaveNotchHeight(context);
                }
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("OPPO")) {
                boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                sIsConcave = isOppoConcaveScreen(context, isPortrait);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("vivo")) {
                sIsConcave = isOVConcaveScreen(context);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("samsung")) {
                sIsConcave = isSamsungConcaveScreen(context);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("oneplus")) {
                // A count of -1 means the cutout could not be read yet, so the cache stays
                // unfilled and the next call probes again. A count of 0 marks the device as not
                // concave and finishes detection.
                int bc = getOnePlusBoundCount(context);
                sIsConcave = bc > 0;
                sIsBeforeGetConcave = (bc != BOUND_COUNT_UNKOWN);
            } else if (brand.equalsIgnoreCase("zte")) {
                sIsConcave = isZteConcaveScreen(context);
                sIsBeforeGetConcave = true;
            } else if (brand.equalsIgnoreCase("SMARTISAN")) {
                sIsConcave = isSmartisanConcaveScreen();
                sIsBeforeGetConcave = true;
            } else {
                // Any other brand is treated as not concave, and detection is marked done.
                sIsBeforeGetConcave = true;
            }
        }
        return sIsConcave ? 1 : 0;
    }

    @Deprecated
    public static boolean isHWConcaveScreen(final Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = null;
            HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "hasNotchInScreen Exception");
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    @Deprecated
    public static boolean isMIConcaveScreen() {
        boolean ret = false;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("getInt", String.class, int.class);
            // Reads an integer system property through the hidden SystemProperties API. Only the
            // value 1 counts, and a missing property gives the default 0.
            ret = (Integer) get.invoke(clz, "ro.miui.notch", 0) == 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    @Deprecated
    public static boolean isOVConcaveScreen(final Context context) {
        return (isVivoConcaveScreen()) || (isOppoConcaveScreen(context));
    }

    @Deprecated
    public static boolean isOnePlusConcaveScreen(final Context context) {
        String brand = Build.BRAND;
        if (!("oneplus".equalsIgnoreCase(brand))) {
            return false;
        }
        return (getOnePlusBoundCount(context)) > 0;
    }

    public static boolean isOpenNotch(Context context) {
        // Reads the secure setting with a default of 0 and returns true when it is 0, so an absent
        // setting also returns true.
        return Settings.Secure.getInt(context.getContentResolver(), DISPLAY_NOTCH_STATUS, 0) == 0;
    }

    @Deprecated
    public static boolean isOppoConcaveScreen(final Context context) {
        return isOppoConcaveScreen(context, true);
    }

    @Deprecated
    public static boolean isSamsungConcaveScreen(final Context context) {
        boolean ret = false;
        try {
            final Resources res = context.getResources();
            // Looks up the framework string that describes the built-in cutout. A missing resource
            // or an empty string means no cutout.
            final int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = null;
            if (id > 0) {
                spec = res.getString(id);
            }
            if (spec == null || TextUtils.isEmpty(spec)) {
                ret = false;
            } else {
                ret = true;
            }
        } catch (final Exception e) {
            Logger.e("test", StringLogUtils.createBuilderWithString("Can not update hasDisplayCutout. ").append(e.toString()).toString());
        }
        return ret;
    }

    @Deprecated
    public static boolean isSmartisanConcaveScreen() {
        boolean ret = false;
        try {
            // The probe only runs on API 26 and later. null is passed as the receiver, so the
            // invoked method must be static, or the call throws and false is returned.
            if (Build.VERSION.SDK_INT >= 26) {
                Class<?> clz = Class.forName("smartisanos.api.DisplayUtilsSmt");
                Method isFeatureSupport = clz.getMethod("isFeatureSupport", int.class);
                final int FEATURE_NOTCH_SCREEN = 1;
                boolean hasNotch = (boolean) isFeatureSupport.invoke(null, FEATURE_NOTCH_SCREEN);
                ret = hasNotch;
            }
        } catch (Throwable e) {
            return ret;
        }
        return ret;
    }

    @Deprecated
    public static boolean isVivoAndHWConcaveScreen(final Context context) {
        return (isVivoConcaveScreen()) || (isHWConcaveScreen(context));
    }

    @Deprecated
    public static boolean isVivoBangScreen() {
        boolean ret = false;
        try {
            Class ftFeature = Class.forName("android.util.FtFeature");
            Method get = ftFeature.getDeclaredMethod("isFeatureSupport", int.class);
            // Asks the vendor feature class about the int feature code. Any exception, including a
            // missing class on other devices, leaves the result false.
            ret = (boolean) get.invoke(ftFeature, FLAG_VIVO_BANG_SCREEN);
        } catch (Exception e) {

        }
        return ret;
    }

    @Deprecated
    public static boolean isVivoConcaveScreen() {
        return (isVivoBangScreen()) || (isVivoHoleScreen());
    }

    @Deprecated
    public static boolean isVivoHoleScreen() {
        boolean ret = false;
        try {
            Class ftFeature = Class.forName("android.util.FtFeature");
            Method get = ftFeature.getDeclaredMethod("isFeatureSupport", String.class);
            ret = (boolean) get.invoke(ftFeature, "vivo.hardware.holescreen");
        } catch (Exception e) {

        }
        return ret;
    }

    @Deprecated
    public static boolean isZteConcaveScreen(final Context context) {
        try {
            // Any Throwable yields false. Printing the trace is itself guarded, so logging can
            // never escape this method.
            return context.getPackageManager().hasSystemFeature("com.zte.hardware.display.camera_notch");
        } catch (final Throwable e) {
            try {
                e.printStackTrace();
            } catch (final Throwable e1) {
                // ignored
            }
            return false;
        }
    }

    /**
     * Divides pixels by the display density; for example, 84 px at density 2.75 gives about 30.5
     * dp.
     */
    private static float px2dip(final Context context, final float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    /**
     * 由组件回传回来刘海屏高度
     */
    public static void setConcaveDevice(final int h, final boolean isConcave) {
        // Only the first concave report made before detection is kept. A non-concave report, or
        // any report after isConcaveDevice has run, is ignored, and a stored report stops
        // isConcaveDevice from probing. h is treated as pixels, since getConcaveHeight passes it
        // through px2dip.
        if (!sIsBeforeGetConcave && isConcave) {
            sIsConcave = true;
            sHeight = h;
            sIsBeforeGetConcave = true;
        }
    }

    public static void setFullScreenWindowLayoutInDisplayCutout(Window window) {
        if (window == null) {
            return;
        }

        // The vendor LayoutParamsEx wrapper is built around the window's own attributes object,
        // and FLAG_NOTCH_SUPPORT is added through it. Where the class is missing, the exception is
        // logged.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
            Logger.e("ConcaveScreenUtils", "hw add notch screen flag api error");
        }
    }

    public static void setImmersedStatusBar(Activity activity, int statusBarColor) {
        try {
            // Any Throwable from building or setting up the helper is printed and swallowed.
            new ImmersedStatusBarHelper(activity, getImmersedStatusBarConfig(statusBarColor)).setup();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Deprecated
    public static boolean isOVConcaveScreen(final Context context, boolean isPortrait) {
        // Same as the single-argument overload, but it forwards the orientation flag to the second
        // probe.
        return (isVivoConcaveScreen()) || (isOppoConcaveScreen(context, isPortrait));
    }

    @Deprecated
    public static boolean isOppoConcaveScreen(final Context context, boolean isPortrait) {
        // Decides from a package manager system feature; any Throwable leaves the result false.
        boolean hasConcaveScreen = false;
        try {
            hasConcaveScreen = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } catch (final Throwable e) {
            // ignored
        }
        return hasConcaveScreen;
    }
}
