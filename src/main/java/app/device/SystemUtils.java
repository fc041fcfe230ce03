/*
 * Gathers device and ROM helpers built on system properties, build.prop and display resources,
 * several of which cache results in public static fields. isRom identifies the ROM once from a
 * chain of property lookups and manufacturer or display strings, then only compares against
 * romName. Properties are read three ways: getProp runs a getprop process, getSystemProperty
 * reflects on android.os.SystemProperties and falls back to AppHelper, and getBuildProp parses
 * build.prop. dpToPx and getStatusBarHeight produce pixel sizes that NotchUtils also uses.
 */
package app.device;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import app.helper.AppHelper;
import app.base.core.log.AhLogUtil;
import app.util2.StringLogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

public final class SystemUtils {

    public static String romName = null;
    public static String romVersion = null;
    public static boolean enabled;
    public static boolean initialized;

    /**
     * The first call probes in a fixed order, caches the first match in romName and leaves the
     * matching value in romVersion; later calls only compare. The comparison is case-sensitive,
     * and stored names mix upper and lower case, so rom must match exactly as written below.
     */
    public static boolean isRom(String rom) {
        if (romName != null) {
            return romName.equals(rom);
        }
        romVersion = getProp("ro.miui.ui.version.name");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "MIUI";
            return romName.equals(rom);
        }
        romVersion = getProp("ro.build.version.emui");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "EMUI";
            return romName.equals(rom);
        }
        romVersion = getProp("ro.build.version.opporom");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "OPPO";
            return romName.equals(rom);
        }
        romVersion = getProp("ro.vivo.os.version");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "VIVO";
            return romName.equals(rom);
        }
        romVersion = getProp("ro.smartisan.version");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "SMARTISAN";
            return romName.equals(rom);
        }
        romVersion = getProp("ro.gn.sv.version");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "QIONEE";
            return romName.equals(rom);
        }
        romVersion = getProp("ro.lenovo.lvp.version");
        if (!TextUtils.isEmpty(romVersion)) {
            romName = "LENOVO";
            return romName.equals(rom);
        }
        // Manufacturer checks come after all property checks, so a device reporting any earlier
        // property keeps that earlier name.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.trim();
        if (StringLogUtils.containsIgnoreCase(manufacturer, "samsung")) {
            romName = "samsung";
            return romName.equals(rom);
        }
        if (StringLogUtils.containsIgnoreCase(manufacturer, "zte")) {
            romName = "zte";
            return romName.equals(rom);
        }
        romVersion = Build.DISPLAY;
        if (romVersion.toUpperCase(Locale.getDefault()).contains("FLYME")) {
            romName = "FLYME";
            return romName.equals(rom);
        }
        // When nothing matches, romName falls back to the upper-cased manufacturer and romVersion
        // to the literal unknown.
        romVersion = "unknown";
        romName = Build.MANUFACTURER.toUpperCase(Locale.getDefault());
        return romName.equals(rom);
    }

    public static float dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 makes a later int cast round to nearest. For example, 25 dp at density 1.5
        // gives 37.5 + 0.5 = 38.0, which casts to 38.
        return dp * scale + 0.5f;
    }

    public static double getEmuiVersion() {
        try {
            String emuiVersion = getSystemProperty("ro.build.version.emui");
            // Takes the text after the first underscore, or the whole string when there is none,
            // so X_9.1 parses as 9.1. A null or unparsable value such as 9.1.0 returns 4.0.
            String version = emuiVersion.substring(emuiVersion.indexOf("_") + 1);
            return Double.parseDouble(version);
        } catch (Exception e) {
            e.printStackTrace();
            return 4.0;
        }
    }

    public static String getProp(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Returns the first output line of the getprop command, null when there is no output
            // line, and null on an I/O error.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream(), "UTF-8"), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    public static volatile Properties buildProps = null;

    /**
     * Loads build.prop once, with double-checked locking on the volatile field. The field is
     * assigned after load even if loading throws, so it then keeps an empty Properties and later
     * lookups return null without reloading.
     */
    public static String getBuildProp(String key) throws IOException {
        if (buildProps == null) {
            synchronized (SystemUtils.class) {
                if (buildProps == null) {
                    Properties props = new Properties();
                    FileInputStream in = null;
                    try {
                        in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
                        props.load(in);
                    } finally {
                        buildProps = props;
                        if (in != null) {
                            in.close();
                        }
                    }
                }
            }
        }

        return buildProps.getProperty(key);
    }

    /**
     * Zero means not yet computed. Any positive height is reused for every later call, whatever
     * context is passed.
     */
    public static int cachedStatusBarHeight = 0;

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            // A null context gets a fixed 25 that is neither scaled by density nor cached.
            return 25;
        }
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        // A missing or zero dimension falls back to 25 dp converted to pixels.
        if (result == 0) {
            result = (int) dpToPx(context, 25);
        }
        cachedStatusBarHeight = result;
        return result;
    }

    public static String getSystemProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", new Class[]{String.class})
                    .invoke(null, new Object[]{key});
        } catch (Throwable ex) {
            AhLogUtil.logger.error("SystemPropertiesUtils",
                    "android.os.SystemProperties reflect fail." + ex.toString());
            // Reflection errors are logged, and the result comes from AppHelper instead, so it may
            // still be null if neither source has the key.
            value = AppHelper.getSystemProperty(key);
        }
        return value;
    }

    public static Boolean miuiVersionFlag = null;

    /** Set once the MIUI class probe of PermissionClickListener has run. */
    public static boolean unusedFlagTwo = false;

    /** Whether that probe found the MIUI build class. */
    public static boolean unusedFlag = false;

    public static String miuiVersionName = null;

    /**
     * Loads at most once. A missing key or read failure stores an empty string, so later calls
     * never retry.
     */
    public static void loadMiuiVersion() {
        if (miuiVersionName == null) {
            try {
                miuiVersionName = getBuildProp("ro.miui.ui.version.name");
            } catch (IOException e) {
                e.printStackTrace();
            }
            miuiVersionName = miuiVersionName == null ? "" : miuiVersionName;
        }
    }


}
