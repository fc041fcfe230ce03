/*
 * Captures a token, an APK path and an ApplicationInfo so that PluginLoader.makeApplication can be
 * called later on whichever thread runs this. The package name is kept alongside, but
 * makeApplication receives only the token, path and info.
 */
package plugin.loader;

import android.content.pm.ApplicationInfo;

public final class PluginPrepareRunnable implements Runnable {

    public final ApplicationInfo info;

    public final String pkgName;

    public final String apkPath;

    public final Object token;

    public PluginPrepareRunnable(Object token,
                                 String pkgName,
                                 String apkPath,
                                 ApplicationInfo info) {
        this.token = token;
        this.pkgName = pkgName;
        this.apkPath = apkPath;
        this.info = info;
    }

    @Override
    public void run() {
        PluginLoader.makeApplication(token, apkPath, info);
    }
}
