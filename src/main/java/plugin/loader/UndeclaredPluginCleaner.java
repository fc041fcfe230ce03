/*
 * Deletes entries in the plugin base directory that belong to no declared plugin. It reads the
 * declared plugin list from PluginManager and filters the base directory listing so that only
 * entries whose absolute path ends with none of the declared package names remain. It then deletes
 * each remaining entry recursively and logs it.
 */
package plugin.loader;

import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;

import app.plugin.install.PluginUtils;

import java.io.File;
import java.io.FileFilter;
import java.util.List;

public class UndeclaredPluginCleaner implements Runnable {
    @Override
    public void run() {
        final List<Plugin> plugins = PluginManager.getInstance().listPluginConfigs();
        // With no declared plugins it returns early, because the filter below would otherwise
        // accept, and so delete, every entry.
        if (plugins == null || plugins.size() <= 0) {
            return;
        }

        final File baseDir = new File(PluginDirHelper.getBaseDir());
        // Accept only entries whose path matches no declared plugin package
        File[] files = baseDir.listFiles(
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        if (file == null) {
                            return true;
                        }

                        String absolutePath = file.getAbsolutePath();
                        if (absolutePath != null) {
                            for (Plugin plugin : plugins) {
                                // This is a suffix match, so an entry is kept both when its name
                                // equals a declared package name and when its name merely ends
                                // with one.
                                if (absolutePath.endsWith(plugin.mPackageName)) {
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                }
        );

        // listFiles returns null when the base directory does not exist or cannot be listed, and
        // then nothing is deleted.
        if (files != null && files.length > 0) {
            for (File f : files) {
                PluginUtils.deleteTree(f);
                MiraLogger.b("mira/init",
                        "PluginDeleteRunnable delete undeclared plugin : " + f.getAbsolutePath(), null);
            }
        }
    }
}
