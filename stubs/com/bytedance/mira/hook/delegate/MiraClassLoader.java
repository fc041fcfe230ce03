// Stand-in for the plugin framework's host class loader hook (com.bytedance.mira.hook.delegate),
// which lets host classes resolve from plugins: no plugins are loaded here, so the host keeps its loader.
package com.bytedance.mira.hook.delegate;

public class MiraClassLoader {
    public static void installHook() {
    }
}
