package mira.core.res;

import android.content.res.AssetManager;

import com.bytedance.mira.log.MiraLogger;

/** Adds a plugin apk's resources to the host AssetManager (its hidden addAssetPath). */
public class PluginAssetManager {
    /** The cookie addAssetPath returns, 0 when the path was not added. */
    public int addAssetPath(AssetManager assets, String apkPath) {
        try {
            return (Integer) AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apkPath);
        } catch (Exception e) {
            MiraLogger.e("mira/load", "PluginAssetManager addAssetPath failed, " + apkPath, e);
            return 0;
        }
    }
}
