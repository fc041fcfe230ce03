package com.bytedance.mira;

/**
 * Told when a plugin's install finishes and when a plugin is loaded; called on the plugin
 * handler's thread.
 */
public interface MiraPluginEventListener {
    void onPluginInstallResult(String packageName, boolean success);

    void onPluginLoaded(String packageName);
}
