package app.proxy;

import android.content.ComponentName;

import com.bytedance.mira.Mira;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.pm.PluginPackageManager;

import java.lang.reflect.Method;

import app.plugin.install.PluginUtils;
import app.util3.ReflectUtils2;
import mira.util.ActivityThreadHelper;

/**
 * Wraps the process's package manager (ActivityThread.sPackageManager and the app context's
 * ApplicationPackageManager.mPM): lookups of a plugin package or component are answered by
 * {@link PluginPackageManager}, everything else by the system.
 */
public class PackageHook extends AbsObjectProxy {

    static {
        hooks.put("getPackageInfo", new PackageInfoHook());
        hooks.put("getApplicationInfo", new PackageInfoHook());
        hooks.put("getActivityInfo", new ComponentInfoHook());
        hooks.put("getServiceInfo", new ComponentInfoHook());
        hooks.put("getProviderInfo", new ComponentInfoHook());
        hooks.put("getReceiverInfo", new ComponentInfoHook());
    }

    @Override
    public void onHookInstall() {
        try {
            Object activityThread = ActivityThreadHelper.getActivityThread();
            Object packageManager = ReflectUtils2.getField(activityThread, "sPackageManager");
            if (packageManager == null) {
                packageManager = ReflectUtils2.getStaticField(activityThread.getClass(), "sPackageManager");
            }
            if (packageManager != null) {
                target = packageManager;
                targetSet = true;
                Object proxy = PluginUtils.createProxy(packageManager, this);
                ReflectUtils2.setField(activityThread, "sPackageManager", proxy);
                ReflectUtils2.setField(Mira.getAppContext().getPackageManager(), "mPM", proxy);
                MiraLogger.e("mira/init", "MiraPackageManagerProxy.hook");
            }
        } catch (Exception e) {
            MiraLogger.b("mira/init", "MiraPackageManagerProxy.hook failed.", e);
        }
    }

    /** getPackageInfo / getApplicationInfo (packageName, flags, ...) of a plugin package. */
    static class PackageInfoHook extends InvocationHook {
        @Override
        public Object beforeInvoke(Object target, Method method, Object[] args) {
            if (args != null && args.length > 1 && args[0] instanceof String
                    && PluginPackageManager.isPluginPackage((String) args[0])) {
                int flags = args[1] instanceof Number ? ((Number) args[1]).intValue() : 0;
                return "getPackageInfo".equals(method.getName())
                        ? PluginPackageManager.getPackageInfo((String) args[0], flags)
                        : PluginPackageManager.getApplicationInfo((String) args[0], flags);
            }
            return null;
        }
    }

    /** getActivityInfo / getServiceInfo / getProviderInfo / getReceiverInfo (component, flags, ...). */
    static class ComponentInfoHook extends InvocationHook {
        @Override
        public Object beforeInvoke(Object target, Method method, Object[] args) {
            if (args != null && args.length > 1 && args[0] instanceof ComponentName
                    && PluginPackageManager.isPluginPackage(((ComponentName) args[0]).getPackageName())) {
                ComponentName component = (ComponentName) args[0];
                int flags = args[1] instanceof Number ? ((Number) args[1]).intValue() : 0;
                switch (method.getName()) {
                    case "getActivityInfo":
                        return PluginPackageManager.getActivityInfo(component, flags);
                    case "getServiceInfo":
                        return PluginPackageManager.getServiceInfo(component, flags);
                    case "getProviderInfo":
                        return PluginPackageManager.getProviderInfo(component, flags);
                    default:
                        return PluginPackageManager.getReceiverInfo(component, flags);
                }
            }
            return null;
        }
    }
}
