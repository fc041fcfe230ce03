// Stand-in for the plugin framework's Instrumentation delegate (com.bytedance.mira.hook.delegate),
// which creates plugin activities: no plugins are loaded here, so installing it changes nothing.
package com.bytedance.mira.hook.delegate;

import hook.core.InstallableHook;

public class MiraInstrumentation implements InstallableHook {
    @Override
    public void onHookInstall() {
    }
}
