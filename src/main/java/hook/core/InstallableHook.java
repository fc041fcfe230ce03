/*
 * Contract for a hook that HookManager.installHook runs once per class.
 */
package hook.core;

public interface InstallableHook {
    void onHookInstall();
}
