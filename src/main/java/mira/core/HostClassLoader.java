package mira.core;

import com.bytedance.mira.core.PluginClassLoader;

/**
 * Class loader of a plugin that is loaded as host classes: a class the plugin's dex lacks is
 * looked up in the host app's class loader before failing.
 */
public class HostClassLoader extends PluginClassLoader {
    public HostClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        try {
            return super.findClass(name);
        } catch (ClassNotFoundException e) {
            return HostClassLoader.class.getClassLoader().loadClass(name);
        }
    }
}
