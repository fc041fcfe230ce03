package app.download.util;

import app.downloader.setting.DownloadSettings;

/**
 * Which families of install handlers may be used: the new ones (v1, v2, v3, custom, vbi) and the
 * old ones (o1, o2, o3), each a downloader setting that is off unless set to 1.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isNewHandlerEnabled() {
        return DownloadSettings.forId(0).getInt("enable_new_install_handler", 0) == 1;
    }

    public static boolean isOldHandlerEnabled() {
        return DownloadSettings.forId(0).getInt("enable_old_install_handler", 0) == 1;
    }
}
