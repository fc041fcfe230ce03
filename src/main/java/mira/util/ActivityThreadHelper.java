package mira.util;

import android.content.pm.ApplicationInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Reads the process's ActivityThread by reflection: the thread itself and its mPackages table of
 * LoadedApk entries (package name to a weak reference), which the plugin loader fills and clears.
 */
public final class ActivityThreadHelper {
    private ActivityThreadHelper() {
    }

    public static Object getActivityThread() throws Exception {
        return Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
    }

    /** The mPackages table, or null when it cannot be read. */
    public static Map getPackages() {
        try {
            Object thread = getActivityThread();
            java.lang.reflect.Field field = thread.getClass().getDeclaredField("mPackages");
            field.setAccessible(true);
            return (Map) field.get(thread);
        } catch (Exception e) {
            return null;
        }
    }

    /** The LoadedApk cached for the package of info, or null when none is cached. */
    public static Object getLoadedApk(ApplicationInfo info) {
        Map packages = getPackages();
        Object ref = packages == null ? null : packages.get(info.packageName);
        return ref instanceof WeakReference ? ((WeakReference) ref).get() : null;
    }

    public static void removePackage(String packageName) {
        Map packages = getPackages();
        if (packages == null) {
            return;
        }
        synchronized (packages) {
            packages.remove(packageName);
        }
    }
}
