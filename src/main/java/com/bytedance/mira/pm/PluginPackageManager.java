/*
 * Static facade over an IPluginPackageManager proxy that sits behind a binder, which is fetched
 * through a content provider URI built from the app's package name. getInstance caches the proxy
 * in sInstance and rebuilds it whenever sIsConnected is false; a death recipient clears that flag
 * when the remote side dies. Every public method wraps its remote call in try/catch, logs any
 * failure and returns a fixed default instead of throwing. The single-component lookups then fall
 * back to a placeholder info object that carries only the package name when the package is known
 * to be a plugin.
 */
package com.bytedance.mira.pm;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.bytedance.mira.Mira;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;

import app.sdk.mira.binder.PluginBinderProvider;
import plugin.resolve.IPluginPackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PPMS
 */
public class PluginPackageManager {

    private static final String TAG = "PluginPackageManager";
    private static final int MAX_RETRY_COUNT = 3;
    /**
     * Set to true only after linkToDeath succeeds, and set back to false by the death recipient;
     * getInstance drops the cached proxy while this is false.
     */
    private static volatile boolean sIsConnected = false;
    /**
     * 通信方式：ContentProvider
     */
    private static String CONTENT_URI;
    /**
     * Volatile because getInstance reads it outside the lock on its fast path.
     */
    private static volatile IPluginPackageManager sInstance;


    /**
     * Returns false on any failure; when no connection can be made, getInstance returns null and
     * the resulting NullPointerException is caught here like a remote error.
     */
    public static boolean checkPluginInstalled(String packageName) {
        boolean result = false;
        try {
            result = getInstance().isInstalled(packageName);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " checkPluginInstalled failed.", e);
        }
        return result;
    }

    /**
     * Returns 0 if the remote call fails or no connection exists.
     */
    public static int deletePackage(String packageName, int flags) {
        int result = 0;
        try {
            result = getInstance().deletePackage(packageName, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " deletePackage failed.", e);
        }
        return result;
    }

    /**
     * Falls back to the name passed in, so callers always get a usable package name.
     */
    public static String generateContextPackageName(String originPackageName) {
        String result = originPackageName;
        try {
            result = getInstance().generateContextPackageName(originPackageName);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " generateContextPackageName failed.", e);
        }
        return result;
    }


    private static IPluginPackageManager generatePluginPackageManager() {
        if (TextUtils.isEmpty(CONTENT_URI)) {
            CONTENT_URI = String.format("content://%s.pm.PPMP/call", Mira.getAppContext().getPackageName());
        }

        IBinder remoteBinder = PluginBinderProvider.getBinder(Mira.getAppContext(), Uri.parse(CONTENT_URI));
        // A null or dead binder skips linking and yields null, which makes getInstance retry.
        if (remoteBinder != null && remoteBinder.isBinderAlive()) {
            try {
                // Registering the recipient is what lets a later getInstance notice that the
                // remote side died and reconnect; if the binder is already dead this throws
                // RemoteException and null is returned.
                remoteBinder.linkToDeath(new IBinder.DeathRecipient() {
                    @Override
                    public void binderDied() {
                        sIsConnected = false;
                        MiraLogger.e("mira/ppm", TAG + " generatePluginPackageManager binderDied.");
                    }
                }, 0);
                sIsConnected = true;
                MiraLogger.c("mira/ppm", TAG + " generatePluginPackageManager success.");
                return IPluginPackageManager.Stub.asInterface(remoteBinder);
            } catch (RemoteException e) {
                MiraLogger.b("mira/ppm", TAG + " generatePluginPackageManager failed.", e);
            }
        }
        return null;
    }

    /**
     * component.getPackageName() in the fallback runs outside the try, so a null component throws
     * to the caller.
     */
    public static ActivityInfo getActivityInfo(ComponentName component, int flags) {
        ActivityInfo result = null;
        try {
            result = getInstance().getActivityInfo(component, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getActivityInfo failed.", e);
        }
        //统一判断一遍，如果是插件就返回mock的Info
        if (result == null && isPluginPackage(component.getPackageName())) {
            // Runs when the remote side returned null or failed; isPluginPackage makes its own
            // remote call, which can go through another round of reconnect attempts.
            result = new ActivityInfo();
            result.packageName = component.getPackageName();
        }
        return result;
    }

    public static ApplicationInfo getApplicationInfo(String packageName, int flags) {
        ApplicationInfo result = null;
        try {
            result = getInstance().getApplicationInfo(packageName, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getApplicationInfo failed.", e);
        }
        //统一判断一遍，如果是插件就返回mock的Info
        if (result == null && isPluginPackage(packageName)) {
            result = new ApplicationInfo();
            result.packageName = packageName;
        }
        return result;
    }

    /**
     * Keeps the empty list created above when the call fails, unlike getInstalledPackageNames,
     * which returns null.
     */
    public static List<String> getExistedPluginPackageNames() {
        List<String> pluginPackages = new ArrayList<>();
        try {
            pluginPackages = getInstance().getExistedPluginPackageNames();
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getExistedPluginPackageNames failed.", e);
        }
        return pluginPackages;
    }

    public static List<String> getInstalledPackageNames() {
        List<String> pluginPackages = null;
        try {
            pluginPackages = getInstance().getInstalledPackageNames();
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getInstalledPackageNames failed.", e);
        }
        return pluginPackages;
    }

    /**
     * -1 means the version could not be obtained.
     */
    public static int getInstalledPluginVersion(String packageName) {
        int versionCode = -1;
        try {
            versionCode = getInstance().getInstalledPluginVersion(packageName);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getInstalledPluginVersion failed.", e);
        }
        return versionCode;
    }

    /**
     * Returns null when every connection attempt fails; the public wrappers rely on that null
     * raising an exception inside their try blocks.
     */
    private static IPluginPackageManager getInstance() {
        IPluginPackageManager instance = sInstance;
        // Fast path: with a live connection and a cached proxy, no lock is taken.
        if (!sIsConnected || instance == null) {
            synchronized (PluginPackageManager.class) {
                // A stale proxy left from before the binder died is discarded so that the loop
                // below builds a fresh one.
                if (!sIsConnected) {
                    sInstance = null;
                }
                int retryCount = 0;
                // With retryCount starting at 0, the first attempt runs at once, retries 1 to 3
                // each sleep 200 ms first, and the check at 4 breaks out, giving at most four
                // attempts and about 600 ms of waiting; if another thread has already reconnected,
                // sInstance is non-null and the loop is skipped.
                while (sInstance == null) {
                    if (retryCount > 0) {
                        //不是第一次进入这个循环才进行休眠
                        if (retryCount > MAX_RETRY_COUNT) {
                            MiraLogger.e("mira/ppm", TAG + " connect host process failed.");
                            break;
                        }
                        try {
                            // An interrupt only cuts this pause short; the retry still happens.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            MiraLogger.b("mira/ppm", TAG + " connect host InterruptedException.", e);
                        }
                        MiraLogger.c("mira/ppm", TAG + " retry connect host process: " + retryCount);
                    }
                    sInstance = generatePluginPackageManager();
                    ++retryCount;
                }
                // Re-read under the lock, so it is either the proxy just built or null after the
                // attempts ran out.
                instance = sInstance;
            }
        }

        return instance;
    }

    public static PackageInfo getPackageInfo(String packageName, int flags) {
        PackageInfo result = null;
        try {
            result = getInstance().getPackageInfo(packageName, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getPackageInfo failed.", e);
        }
        //统一判断一遍，如果是插件就返回mock的Info
        if (result == null && isPluginPackage(packageName)) {
            result = new PackageInfo();
            result.packageName = packageName;
        }
        return result;
    }

    public static Plugin getPlugin(String packageName) {
        Plugin plugin = null;
        try {
            plugin = getInstance().getPlugin(packageName);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getPlugin failed.", e);
        }
        return plugin;
    }

    public static List<Plugin> getPluginList() {
        List<Plugin> pluginList = null;
        try {
            pluginList = getInstance().getPluginList();
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getPluginList failed.", e);
        }
        return pluginList;
    }

    /**
     * 0 is returned both for a real status of 0 and for a failed call.
     */
    public static int getPluginStatus(String packageName) {
        int state = 0;
        try {
            state = getInstance().getPluginStatus(packageName);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getPluginStatus failed.", e);
        }
        return state;
    }

    public static ProviderInfo getProviderInfo(ComponentName component, int flags) {
        ProviderInfo result = null;
        try {
            result = getInstance().getProviderInfo(component, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getProviderInfo failed.", e);
        }
        //统一判断一遍，如果是插件就返回mock的Info
        if (result == null && isPluginPackage(component.getPackageName())) {
            result = new ProviderInfo();
            result.packageName = component.getPackageName();
        }
        return result;
    }

    /**
     * Returns null if the call fails.
     */
    public static List<ProviderInfo> getProviders(String processName, String metaData, int flags) {
        List<ProviderInfo> providerInfos = null;
        try {
            providerInfos = getInstance().getProviders(processName, metaData, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getProviders failed.", e);
        }
        return providerInfos;
    }

    public static ActivityInfo getReceiverInfo(ComponentName component, int flags) {
        ActivityInfo result = null;

        try {
            result = getInstance().getReceiverInfo(component, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getReceiverInfo failed.", e);
        }
        //统一判断一遍，如果是插件就返回mock的Info
        if (result == null && isPluginPackage(component.getPackageName())) {
            result = new ActivityInfo();
            result.packageName = component.getPackageName();
        }
        return result;
    }

    /**
     * Returns an immutable empty list on failure, so callers can iterate without a null check.
     */
    public static List<ReceiverInfo> getReceivers(String packageName, int flags) {
        try {
            return getInstance().getReceivers(packageName, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getReceivers failed.", e);
        }
        return Collections.emptyList();
    }

    public static ServiceInfo getServiceInfo(ComponentName component, int flags) {
        ServiceInfo result = null;

        try {
            result = getInstance().getServiceInfo(component, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " getServiceInfo failed.", e);
        }
        //统一判断一遍，如果是插件就返回mock的Info
        if (result == null && isPluginPackage(component.getPackageName())) {
            result = new ServiceInfo();
            result.packageName = component.getPackageName();
        }
        return result;
    }

    /**
     * Returns 0 on failure, the same default as getPluginStatus.
     */
    public static int installPackage(String apkPath, boolean forbidResolve, int retryCount) {
        int state = 0;
        try {
            state = getInstance().installPackage(apkPath, forbidResolve, retryCount);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " installPackage failed.", e);
        }
        return state;
    }

    /**
     * False when the connection fails, which also disables the placeholder fallbacks in the info
     * lookups.
     */
    public static boolean isPluginPackage(String packageName) {
        boolean isPluginPackage = false;
        try {
            isPluginPackage = getInstance().isPluginPackage(packageName);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " isPluginPackage failed.", e);
        }
        return isPluginPackage;
    }

    /**
     * The MIME type is resolved locally with this process's ContentResolver before the call; a
     * null intent fails inside the try and gives null.
     */
    public static List<ResolveInfo> queryIntentActivities(Intent intent, int flags) {
        List<ResolveInfo> infos = null;
        try {
            infos = getInstance().queryIntentActivities(intent,
                    intent.resolveTypeIfNeeded(Mira.getAppContext().getContentResolver()), flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " queryIntentActivities failed.", e);
        }
        return infos;
    }

    public static List<ResolveInfo> queryIntentServices(Intent intent, int flags) {
        List<ResolveInfo> infos = null;
        try {
            infos = getInstance().queryIntentServices(intent,
                    intent.resolveTypeIfNeeded(Mira.getAppContext().getContentResolver()), flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " queryIntentServices failed.", e);
        }
        return infos;
    }

    public static boolean resolve(Plugin plugin) {
        boolean success = false;
        try {
            success = getInstance().resolve(plugin);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " resolve failed.", e);
        }
        return success;
    }

    public static ProviderInfo resolveContentProvider(String name, int flags) {
        ProviderInfo info = null;
        try {
            info = getInstance().resolveContentProvider(name, flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " resolveContentProvider failed.", e);
        }
        return info;
    }

    public static ResolveInfo resolveIntent(Intent intent, int flags) {
        ResolveInfo info = null;
        try {
            info = getInstance().resolveIntent(intent,
                    intent.resolveTypeIfNeeded(Mira.getAppContext().getContentResolver()), flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " resolveIntent failed.", e);
        }
        return info;
    }

    public static ResolveInfo resolveService(Intent intent, int flags) {
        ResolveInfo info = null;
        try {
            info = getInstance().resolveService(intent,
                    intent.resolveTypeIfNeeded(Mira.getAppContext().getContentResolver()), flags);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " resolveService failed.", e);
        }
        return info;
    }

    public static boolean shareResources(String interfaceApkPath) {
        boolean success = false;
        try {
            success = getInstance().shareResources(interfaceApkPath);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " shareResources failed.", e);
        }
        return success;
    }

    /**
     * Returns false on failure; the log tag reuses the installPackage message.
     */
    public static boolean syncInstallPackage(String apkPath, boolean forbidResolve, int retryCount) {
        boolean success = false;
        try {
            success = getInstance().syncInstallPackage(apkPath, forbidResolve, retryCount);
        } catch (Exception e) {
            MiraLogger.b("mira/ppm", TAG + " installPackage failed.", e);
        }
        return success;
    }
}
