/*
 * Detects whether the screen has a notch and which status bar height to use, and caches both in
 * static fields. hasNotch picks one probe by Build.BRAND: reflection on vendor classes, declared
 * system features, system properties, framework resources or window insets. Most probe failures
 * are caught and treated as no notch. Most branches then set notchChecked, and later calls return
 * the cached flag without probing again. getActivity unwraps a context to its Activity for the
 * insets-based branch.
 */
package app.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Window;

import java.lang.reflect.Method;

import app.base.core.log.AhLogUtil;

public final class NotchUtils {
    /**
     * Result of the last completed probe, returned directly while notchChecked is true.
     */
    public static boolean hasNotch;
    /**
     * Pixel height written as a side effect of hasNotch: the system status bar height, or the
     * notch height for some branches, so callers read it after calling hasNotch.
     */
    public static float statusBarHeight;
    /**
     * Stays false after a null-context call and after the insets branch ends with ret -1, so the
     * next call probes again.
     */
    public static boolean notchChecked;

    /**
     * Walks base contexts of ContextThemeWrapper instances until an Activity is found. The
     * Activity test must come first because Activity is itself a ContextThemeWrapper. Null, an
     * Application or any other context type yields null.
     */
    public static Activity getActivity(Context context) {
        if (context == null || (context instanceof Application)) {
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

    /*
     * 是否存在刘海屏
     * */
    public static int hasNotch(Context context) {
        // A null context returns the cached flag, false on first use, without marking the check
        // done.
        if (context == null || notchChecked) {
            return hasNotch ? 1 : 0;
        }
        final String brand = Build.BRAND;
        // Set before branching so brands without their own height logic keep the system status bar
        // height.
        statusBarHeight = SystemUtils.getStatusBarHeight(context);

        /**
         * 华为刘海屏
         */
        if (brand.equalsIgnoreCase("Honor") || brand.equalsIgnoreCase("huawei")) {
            // The first brand pair asks a vendor utility class by reflection, and any failure
            // leaves ret false.
            boolean ret = false;
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                ret = (boolean) get.invoke(HwNotchSizeUtil);
            } catch (ClassNotFoundException e) {
                AhLogUtil.logger.error("test", "hasNotchInScreen ClassNotFoundException");
            } catch (NoSuchMethodException e) {
                AhLogUtil.logger.error("test", "hasNotchInScreen NoSuchMethodException");
            } catch (Exception e) {
                AhLogUtil.logger.error("test", "hasNotchInScreen Exception");
            } catch (Throwable e) {
            }
            hasNotch = ret;
            if (ret) {
                // Starts as {0, 0} so a failed size lookup falls through to the dp fallback below.
                int[] buf = new int[]{0, 0};
                try {
                    ClassLoader cl = context.getClassLoader();
                    Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                    Method get = HwNotchSizeUtil.getMethod("getNotchSize");
                    buf = (int[]) get.invoke(HwNotchSizeUtil);
                } catch (ClassNotFoundException e) {
                    AhLogUtil.logger.error("test", "getNotchSize ClassNotFoundException");
                } catch (Exception e) {
                    AhLogUtil.logger.error("test", "getNotchSize Exception");
                } catch (Throwable e) {

                }
                // The second element is used as the height. When it is missing or not positive, 28
                // dp is used instead: at density 3 that is 84 + 0.5 = 84.5, cast to 84 px.
                if (buf[1] <= 0) {
                    buf[1] = (int) SystemUtils.dpToPx(context, 28);
                }
                statusBarHeight = buf[1];
            }
            notchChecked = true;
        }
        /**
         * 小米刘海屏
         */
        else if (brand.equalsIgnoreCase("Xiaomi")) {
            // The flag comes from a system property read through isMiuiNotch. With a notch, the
            // height is reset to 0 and then taken from the framework status_bar_height dimension
            // when that resource exists.
            hasNotch = isMiuiNotch();
            if (hasNotch) {
                statusBarHeight = 0;
                if (isMiuiNotch()) {
                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    if (resourceId > 0) {
                        statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                    }
                }
            }
            notchChecked = true;
        }
        /**
         * Oppo
         */
        else if (brand.equalsIgnoreCase("OPPO")) {
            int orientation = context.getResources().getConfiguration().orientation;
            boolean ret = false;
            try {
                // Notch presence comes only from a declared system feature here, and
                // statusBarHeight keeps the value read above.
                PackageManager pm = context.getPackageManager();
                ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } catch (Throwable e) {

            }
            hasNotch = ret;
            notchChecked = true;
        }
        /**
         * vivo刘海屏
         */
        else if (brand.equalsIgnoreCase("vivo")) {
            // Up to three checks run in turn: a reflective feature query, a second query and a
            // system-feature lookup. ret2 becomes true if any of them succeeds.
            boolean ret = false;
            boolean ret1 = false;
            boolean ret2 = false;
            try {
                Class FtFeature = Class.forName("android.util.FtFeature");
                Method method = FtFeature.getDeclaredMethod("isFeatureSupport", int.class);
                ret = (boolean) method.invoke(FtFeature, 0x00000020);//0x00000020表示是否有刘海
            } catch (Exception e) {
            }
            // The second query runs only when the first returned false or threw.
            if (!ret) {
                try {
                    Class FtFeature = Class.forName("android.util.FtFeature");
                    Method method = FtFeature.getDeclaredMethod("isFeatureSupport", int.class);
                    ret1 = (boolean) method.invoke(FtFeature, "vivo.hardware.holescreen");
                } catch (Exception e) {
                }
            }
            if (ret || ret1) {
                ret2 = true;
            } else {
                try {
                    PackageManager pm = context.getPackageManager();
                    ret2 = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } catch (Throwable e) {

                }
            }
            hasNotch = ret2;
            notchChecked = true;
        } else if (brand.equalsIgnoreCase("samsung")) {
            // A non-empty framework display cutout string resource counts as a notch. A missing
            // resource (id 0) leaves spec null and ret false.
            boolean ret = false;
            try {
                Resources resources = context.getResources();
                int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
                String spec = null;
                if (resourceId > 0) {
                    spec = resources.getString(resourceId);
                }
                if (spec != null && !TextUtils.isEmpty(spec)) {
                    ret = true;
                }
            } catch (Exception e) {
                AhLogUtil.logger.error("test", "Can not update hasDisplayCutout. " + e.toString());
            }
            hasNotch = ret;
            notchChecked = true;
        } else if (brand.equalsIgnoreCase("oneplus")) {
            // Works as a tri-state: -1 means unknown, 0 means no notch, and a positive value is a
            // count of cutout rectangles.
            int ret = -1;
            final String model = Build.MODEL;
            try {
                // Below API 28 the answer comes from a fixed list of model names. From API 28 it
                // counts the display cutout rectangles in the decor view's root insets.
                if (Build.VERSION.SDK_INT < 28) {
                    if (model.endsWith("A6000") || model.endsWith("A6010") ||
                            model.equals("GM1900") || model.contains("HD1900") || model.contains("HD1910")) {
                        ret = 1;
                    } else {
                        ret = 0;
                    }
                } else {
                    // Needs an Activity-backed context. Otherwise, or if any inset lookup throws,
                    // ret stays -1.
                    Activity activity = getActivity(context);
                    if (activity != null) {
                        Window window = activity.getWindow();
                        if (window != null) {
                            ret = window.getDecorView().getRootWindowInsets().getDisplayCutout().getBoundingRects().size();
                        }
                    }
                }
            } catch (Throwable e) {
            }
            hasNotch = ret > 0;
            // Only a definite answer is cached, so a call made with a non-Activity context is
            // retried later.
            notchChecked = ret != -1;
        } else if (brand.equalsIgnoreCase("zte")) {
            boolean ret = false;
            try {
                PackageManager pm = context.getPackageManager();
                // A failure is printed and treated as no notch.
                ret = pm.hasSystemFeature("com.zte.hardware.display.camera_notch");
            } catch (Throwable e) {
                try {
                    e.printStackTrace();
                } catch (Throwable t) {
                }
            }
            hasNotch = ret;
            notchChecked = true;
        } else {
            // Other brands are marked checked with hasNotch left at its initial false.
            notchChecked = true;
        }

        return hasNotch ? 1 : 0;
    }

    @Deprecated
    public static boolean isMiuiNotch() {
        boolean result = false;
        try {
            Class spClass = Class.forName("android.os.SystemProperties");
            Method getMethod = spClass.getMethod("getInt", String.class, int.class);
            int hasSideInScreen = (int) getMethod.invoke(spClass, "ro.miui.notch", 0);
            return result = hasSideInScreen == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

}
