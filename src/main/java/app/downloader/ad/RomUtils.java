package app.downloader.ad;

import android.content.Context;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * Facts about the phone's ROM (HarmonyOS versions, Huawei's pure mode), read once and cached in
 * the public fields by their callers.
 */
public class RomUtils {
    public static String cacheDir;
    public static String defaultHost;
    public static String defaultKey;
    public static String defaultPath;
    public static Boolean pureModeCache;

    /**
     * Calls the named static no-arg method of HarmonyOS's SystemVersion; null when there is none.
     */
    public static String getSystemVersionProperty(String methodName) {
        try {
            Class<?> cls = Class.forName("ohos.system.version.SystemVersion");
            return cls.getMethod(methodName).invoke(cls).toString();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Huawei's pure mode: on when the ROM offers it and the user has not turned it off.
     */
    public static boolean isPureMode(Context context) {
        if (context == null || Settings.Secure.getInt(context.getContentResolver(), "pure_mode_state", 0) != 0) {
            return false;
        }
        if (pureModeCache == null) {
            pureModeCache = false;
            try {
                pureModeCache = "156".equals(getSystemProperty("ro.config.hw_optb", "0"))
                        && "true".equals(getSystemProperty("hw_mc.pure_mode.enable", "false"));
            } catch (Exception ignored) {
            }
        }
        return pureModeCache;
    }

    private static String getSystemProperty(String key, String defaultValue) throws Exception {
        Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
        return (String) get.invoke(null, key, defaultValue);
    }
}
