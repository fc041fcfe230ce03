package app.proxy;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.mira.log.MiraLogger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.plugin.install.PluginUtils;
import app.util3.ReflectUtils2;
import hook.core.InstallableHook;

/**
 * Wraps the provider of a ContentProviderHolder that getContentProvider returned: when a stub
 * provider stands for a plugin's authority (targetToStub: plugin authority to stub authority),
 * Uri arguments naming the plugin authority are sent to the stub's authority.
 */
public class MiraProviderProxy implements InvocationHandler, InstallableHook {
    private final Object holder;
    private final Pair<String, String> targetToStub;
    private Object provider;

    public MiraProviderProxy(Object holder, Pair<String, String> targetToStub) {
        this.holder = holder;
        this.targetToStub = targetToStub;
    }

    @Override
    public void onHookInstall() {
        provider = ReflectUtils2.getField(holder, "provider");
        if (provider != null && targetToStub != null) {
            ReflectUtils2.setField(holder, "provider", PluginUtils.createProxy(provider, this));
            MiraLogger.c("mira/provider", "MiraProviderProxy " + targetToStub.first + " -> " + targetToStub.second);
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (args[i] instanceof Uri && targetToStub.first.equals(((Uri) args[i]).getAuthority())) {
                    args[i] = ((Uri) args[i]).buildUpon().authority(targetToStub.second).build();
                }
            }
        }
        try {
            return method.invoke(provider, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
