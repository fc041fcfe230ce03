package app;

import android.content.Context;

/** The running application's context, taken when this class is first used, and the debug flag. */
public final class AppContextHolder {
    public static Context context = currentApplication();
    public static boolean debug;

    private AppContextHolder() {}

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isDebug() {
        return debug;
    }
}
