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

    public static Map getPackages() throws Exception {
        Object thread = getActivityThread();
        java.lang.reflect.Field field = thread.getClass().getDeclaredField("mPackages");
        field.setAccessible(true);
        return (Map) field.get(thread);
    }

    /** The LoadedApk cached for the package of info, or null when none is cached. */
    public static Object getLoadedApk(ApplicationInfo info) throws Exception {
        Object ref = getPackages().get(info.packageName);
        return ref instanceof WeakReference ? ((WeakReference) ref).get() : null;
    }

    public static void removePackage(String packageName) throws Exception {
        Map packages = getPackages();
        synchronized (packages) {
            packages.remove(packageName);
        }
    }
}
