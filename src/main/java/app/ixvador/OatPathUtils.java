package app.ixvador;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * The plugins waiting for a full dex compile (component name to version code), and the name of the
 * optimized file that the plugin class loader keeps in its dalvik-cache directory.
 */
public final class OatPathUtils {

    private static final String PREFS_NAME = "mira_oat_path";

    private OatPathUtils() {
    }

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The source's file name with its extension made ".dex", as the class loader names its
     * optimized output: "/x/base.apk" gives "base.dex", "a.dex" stays "a.dex", "lib" gives "lib.dex".
     */
    public static String getOatFileName(String sourcePath) {
        String fileName = new File(sourcePath).getName();
        if (fileName.endsWith(".dex")) {
            return fileName;
        }
        int lastDot = fileName.lastIndexOf('.');
        return (lastDot < 0 ? fileName : fileName.substring(0, lastDot)) + ".dex";
    }
}
