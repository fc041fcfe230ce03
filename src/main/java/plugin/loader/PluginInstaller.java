/*
 * Installs a plugin archive file, either directly through the static install method or on whatever
 * thread runs an instance, in which case overdue versions are always released. The package name
 * read from the archive selects the registered plugin that performs the actual install.
 */
package plugin.loader;

import android.content.pm.PackageInfo;

import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;

import app.plugin.install.PluginUtils;

import java.io.File;

public class PluginInstaller implements Runnable {

    public File file;

    public PluginInstaller(File file) {
        this.file = file;
    }

    public static boolean install(File file, boolean releaseOverdueVersion) {
        PackageInfo packageInfo = PluginUtils.getPackageArchiveInfoCompat(file, 0);
        if (packageInfo != null) {
            Plugin plugin = PluginManager.getInstance().getPlugin(packageInfo.packageName);
            if (plugin != null) {
                return plugin.install(file, packageInfo, releaseOverdueVersion);
            }
            MiraLogger.e("mira/install", "PluginInstallRunnable cannot query valid plugin !!!");
        } else {
            MiraLogger.e("mira/install", "PluginInstallRunnable read local file package info failed !!!");
        }
        // Reached when the archive cannot be parsed or its package name matches no registered
        // plugin; both cases are only logged.
        return false;
    }

    @Override
    public void run() {
        PluginInstaller.install(file, true);
    }
}
