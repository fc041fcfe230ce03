package deps.core.mira.compat;

import android.os.Build;

/** Android version checks of the plugin framework. */
public final class VersionUtils {
    private VersionUtils() {}

    /** True from Android P (API 28) on, and on a P preview. */
    public static boolean isAtLeastP() {
        return Build.VERSION.SDK_INT >= 28 || Build.VERSION.SDK_INT == 27 && Build.VERSION.PREVIEW_SDK_INT > 0;
    }

    public static boolean isAtLeastAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isAboveAndroidN() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M;
    }

    public static boolean isAtLeastAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAtLeastAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAtLeastAndroidS() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }
}
