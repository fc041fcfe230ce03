package com.bytedance.mira.core;

import dalvik.system.DexClassLoader;

/**
 * Loads a plugin's classes from its apk (dex path), with its own odex and native library folders.
 */
public class PluginClassLoader extends DexClassLoader {
    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }
}
