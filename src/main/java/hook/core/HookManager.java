/*
 * Process-wide singleton that installs each hook class at most once. installHooks installs the
 * Instrumentation hook, two object proxies and the handler callback hook, in that order.
 * installHook and installHookBase record installed classes in hooks under one lock, so a later
 * instance of an already recorded class is skipped.
 */
package hook.core;

import com.bytedance.mira.hook.delegate.MiraInstrumentation;
import com.bytedance.mira.log.MiraLogger;

import app.proxy.AbsObjectProxy;
import app.proxy.ActivityManagerProxyHook;
import app.proxy.PackageHook;
import hook.compat.HandlerCallbackHook;

import java.util.ArrayList;

public final class HookManager {

    /**
     * Double-checked locking; volatile keeps other threads from seeing a partly built instance.
     */
    public static volatile HookManager instance;
    public static HookManager getInstance() {
        if (instance == null) {
            synchronized (HookManager.class) {
                if (instance == null) {
                    instance = new HookManager();
                }
            }
        }
        return instance;
    }

    /**
     * Holds classes, not instances, so duplicates are detected by class equality.
     */
    public ArrayList<Class> hooks = new ArrayList<>();

    /**
     * 安装Hooks
     */
    public void installHooks() {
        try {
            //hook核心类
            //hook Instrumentation 对Activity的创建, 生命周期等进行管理
            installHook(new MiraInstrumentation());
            installHookBase(new PackageHook());
            installHookBase(new ActivityManagerProxyHook());
            installHook(new HandlerCallbackHook());
        } catch (Throwable e) {
            MiraLogger.b("mira/init", "MiraHookManager installNeedHook failed.", e);
        }
    }

    /**
     * 安装Hook
     */
    public void installHook(InstallableHook hook) {
        synchronized (hooks) {
            if (!hooks.contains(hook.getClass())) {
                // onHookInstall runs before the class is recorded, so if it throws the class is
                // not added and a later call tries again.
                hook.onHookInstall();
                hooks.add(hook.getClass());
            }
        }
    }

    public final void installHookBase(AbsObjectProxy abs) {
        synchronized (hooks) {
            if (!hooks.contains(abs.getClass())) {
                abs.onHookInstall();
                hooks.add(abs.getClass());
            }
        }
    }
}
