package plugin.loader;

import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;

import java.util.List;

/**
 * Runs once on the dex executor after initPlugins: reads the declared plugins (plugins.json),
 * removes the folders of undeclared ones and schedules the removal of plugins marked unable.
 */
public final class InitPluginsTask implements Runnable {
    @Override
    public void run() {
        PluginManager manager = PluginManager.getInstance();
        List<Plugin> plugins = manager.listPlugins();
        MiraLogger.info("mira/init", "InitPluginsTask, plugins=" + (plugins == null ? 0 : plugins.size()));
        new UndeclaredPluginCleaner().run();
        manager.delayDeleteUnablePlugins();
    }
}
