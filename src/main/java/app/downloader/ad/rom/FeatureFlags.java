package app.downloader.ad.rom;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.Locale;

/**
 * The phone's ROM family and its own app store.
 */
public class FeatureFlags {
    /**
     * Whether the phone's maker (or brand) is the named ROM family, e.g. "SMARTISAN".
     */
    public static boolean isEnabledFor(String rom) {
        return rom != null && (rom.equalsIgnoreCase(Build.MANUFACTURER) || rom.equalsIgnoreCase(Build.BRAND));
    }

    /**
     * The package of the ROM's own app store; Google Play where the maker has none known.
     */
    public static String getStorePackage() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (maker) {
            case "xiaomi": return "com.xiaomi.market";
            case "huawei": case "honor": return "com.huawei.appmarket";
            case "oppo": return "com.oppo.market";
            case "vivo": return "com.bbk.appstore";
            case "meizu": return "com.meizu.mstore";
            case "smartisan": return "com.smartisanos.appstore";
            case "samsung": return "com.sec.android.app.samsungapps";
            default: return "com.android.vending";
        }
    }

    /**
     * Whether the user has disabled the ROM's store app.
     */
    public static boolean isStoreDisabled() {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null) {
            return false;
        }
        try {
            int state = context.getPackageManager().getApplicationEnabledSetting(getStorePackage());
            return state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        } catch (IllegalArgumentException notInstalled) {
            return false;
        }
    }
}
