/*
 * Loads an installed plugin APK into the running host process and starts its Application.
 * loadPlugin waits for any install in progress and may start a background class-loader build
 * (preloadDexIfNeed) that runs while the plugin is resolved. It then calls launchPluginApp, or
 * launchPluginAppDirect when the finer lock option is on. Launch takes the framework LoadedApk and
 * rewrites its package name, class loader and resources by reflection. It may merge the plugin's
 * assets into the host Resources, builds or reuses a cached class loader, installs content
 * providers, and creates the Application on the main thread. The static loadedLoaders map, the
 * HostManager singleton and each Plugin's lifecycle field are shared between these steps;
 * PreloadState makes launch wait for the background build before it asks for a class loader.
 */
package plugin.loader;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.core.res.MiraResourcesWrapper;
import com.bytedance.mira.Mira;
import com.bytedance.mira.MiraPluginEventListener;
import com.bytedance.mira.core.PluginClassLoader;
import com.bytedance.mira.helper.PluginDirHelper;
import com.bytedance.mira.hook.delegate.MiraInstrumentation;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.PluginPackageManager;
import com.bytedance.mira.pm.ReceiverInfo;

import app.plugin.install.PluginUtils;
import mira.MiraManager;
import mira.MiraParam;
import mira.PluginListener;
import deps.core.mira.compat.VersionUtils;
import app.util3.MethodAccessor;
import app.util3.ReflectUtils2;
import mira.core.HostClassLoader;
import mira.core.HostManager;
import mira.core.res.PluginAssetManager;
import hook.core.HookManager;
import mira.report.ApmReporter;
import mira.trace.InstallTracer;
import mira.util.ActivityThreadHelper;
import mira.util.DexExecutorHolder;
import mira.util.DeviceCheck;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 根据pkgInfo适时加载插件App的Application/ClassLoader/Res等，包括对外开放
 */
public class PluginLoader {

    /**
     * Bound to the main looper so that makeApplication can be posted to the main thread when a
     * launch runs on a background thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 插件包名 -> 已创建的插件ClassLoader
    public static Map<String, PluginClassLoader> loadedLoaders = new ConcurrentHashMap<>(1);

    /**
     * Used only by loadPlugin to post the onPluginLoaded callbacks, so listeners run on whatever
     * thread owns the Handler given to the constructor.
     */
    public Handler handler;

    public PluginLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * Adds the plugin APK path to the host's AssetManager, so plugin resources resolve through the
     * host Resources object, and returns that same host Resources rather than a new one. It then
     * rebinds the AssetManager and refreshes the themes of every tracked Application, Activity and
     * tint context wrapper. The whole update runs under the HostManager monitor, so concurrent
     * loads of different plugins take turns here and asset paths build up one plugin at a time.
     */
    public static Resources addPluginResources(final ApplicationInfo pluginAppInfo) {
        final HostManager hostManager = HostManager.getInstance();
        final String apk = pluginAppInfo.sourceDir;
        final String packageName = pluginAppInfo.packageName;

        Resources pluginRes;
        synchronized (hostManager) {
            // Precondition: sourceDir must already be filled in. Both launch methods rebuild an
            // empty sourceDir from the installed version before calling this method, so this throw
            // only triggers for callers that skip that step.
            if (TextUtils.isEmpty(apk)) {
                throw new IllegalArgumentException();
            }
            MiraLogger.c("mira/load", "MiraResourcesManager addPluginPath, sourceDir = " + apk);

            // 宿主Resources
            pluginRes = hostManager.getHostResources();

            // addAssetPath
            if (hostManager.pluginAssetManager == null) {
                // Created lazily once and kept on the HostManager singleton, so later plugins
                // reuse the same helper and add their paths to the same host assets.
                hostManager.pluginAssetManager = new PluginAssetManager();
            }
            PluginAssetManager pluginAssetManager = hostManager.pluginAssetManager;
            AssetManager hostAssets = pluginRes.getAssets();
            // Adds the plugin APK path to the host AssetManager. Every Resources object rebound
            // below points at this AssetManager, so all of them can then see the plugin's
            // resources.
            pluginAssetManager.addAssetPath(hostAssets, apk);

            // When the host Resources has no AssetManager, none of the propagation below runs, but
            // the host Resources is still returned and stored by the caller.
            if (hostAssets != null) {
                // cache
                hostManager.hostAssets = hostAssets;

                // The host Resources is rebound only when it no longer returns the cached
                // AssetManager, so a repeated load skips a redundant update.
                if (pluginRes.getAssets() != hostAssets) {
                    MiraLogger.c("mira/load", "MiraResourcesManager update HostContext.Res.AssetManager, " + packageName);
                    hostManager.updateAssetManager(pluginRes, hostAssets);
                }

                // app context
                List<Application> applications = hostManager.getApplications();
                // An Application's AssetManager is rebound only if it differs, but its theme is
                // refreshed every time, so themed attribute lookups pick up the newly added
                // package.
                for (Application application : applications) {
                    if (application.getResources().getAssets() != hostAssets) {
                        MiraLogger.c("mira/load", "MiraResourcesManager update Application.Res.AssetManager, " +
                                "application=" + application + ", " + packageName);
                        hostManager.updateAssetManager(application.getResources(), hostAssets);
                    }
                    Context baseContext = application.getBaseContext();
                    MiraLogger.c("mira/load", "MiraResourcesManager update Application.ContextImpl.Theme, " +
                            "baseContext=" + baseContext + ", " + packageName);
                    hostManager.updateTheme(baseContext);
                }

                // activity context
                HashSet<Activity> activities = hostManager.getActivities();
                // Every tracked Activity is updated, with true passed as the flag, whatever its
                // current AssetManager is.
                for (Activity activity : activities) {
                    MiraLogger.c("mira/load", "MiraResourcesManager updated Activity.Res, " +
                            "activity=" + activity + ", " + packageName);
                    hostManager.updateActivityResources(activity, true, hostAssets);
                }
                // 同步更新缓存中 TintContextWrapper / VectorEnabledTintResources 的资源与主题
                try {
                    // Two shapes are handled for each cached wrapper: resources that are a
                    // resources wrapper around a VectorEnabledTintResources, and a
                    // VectorEnabledTintResources held directly. The class is matched by its name
                    // string, so this code compiles and runs without androidx on the classpath.
                    List<ContextWrapper> tintContextWrappers = hostManager.getTintContextWrappers();
                    if (tintContextWrappers != null && tintContextWrappers.size() > 0) {
                        for (ContextWrapper tintContextWrapper : tintContextWrappers) {
                            if (tintContextWrapper.getResources() instanceof MiraResourcesWrapper) {
                                Resources wrappedRes = ((MiraResourcesWrapper) tintContextWrapper.getResources()).getResources();
                                if ("androidx.appcompat.widget.VectorEnabledTintResources".equals(wrappedRes.getClass().getName())) {
                                    MiraLogger.c("mira/load", "MiraResourcesManager update TintContextWrapper.Res.AssetManager, " +
                                            "tintContextWrapper=" + tintContextWrapper + ", " + packageName);
                                    hostManager.updateAssetManager(wrappedRes, hostAssets);
                                    MiraLogger.c("mira/load", "MiraResourcesManager update TintContextWrapper.Theme, " +
                                            "tintContextWrapper=" + tintContextWrapper + ", " + packageName);
                                    hostManager.updateTheme(tintContextWrapper);
                                }
                            }
                            if ("androidx.appcompat.widget.VectorEnabledTintResources".equals(tintContextWrapper.getResources().getClass().getName())) {
                                MiraLogger.c("mira/load", "MiraResourcesManager update VectorEnabledTintResources.Res.AssetManager, " +
                                        "tintContextWrapper=" + tintContextWrapper + ", " + packageName);
                                hostManager.updateAssetManager(tintContextWrapper.getResources(), hostAssets);
                                MiraLogger.c("mira/load", "MiraResourcesManager update VectorEnabledTintResources.Theme, " +
                                        "tintContextWrapper=" + tintContextWrapper + ", " + packageName);
                                hostManager.updateTheme(tintContextWrapper);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure in this tint step is only logged. The Application and Activity
                    // updates made above are kept, and the method still returns the host
                    // Resources.
                    MiraLogger.b("mira/load", "MiraResourcesManager update TintContextWrapper.sCache.Res failed.", e);
                }
            }
        }
        // On Android N and above, a callback is registered on the app context that pushes every
        // configuration change into the returned Resources, using the host display metrics. Each
        // call registers a new callback, so loading three shared-resource plugins adds three
        // callbacks that all update the same host Resources.
        if (VersionUtils.isAboveAndroidN()) {
            ComponentCallbacks componentCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    Resources resources = pluginRes;
                    resources.updateConfiguration(newConfig, Mira.getAppContext().getResources().getDisplayMetrics());
                }

                // There is nothing to release on low memory, so this callback is left empty.
                @Override
                public void onLowMemory() {

                }
            };
            Mira.getAppContext().registerComponentCallbacks(componentCallbacks);
        }
        return pluginRes;
    }

    /**
     * Returns the loader cached in loadedLoaders for this package when one exists; a plugin with a
     * preloaded loader gets that instance back. Otherwise it builds a new loader and does not
     * cache it: the callers put the result into loadedLoaders themselves. In every case the system
     * class loader is passed as the parent.
     */
    public static PluginClassLoader createClassLoader(ApplicationInfo pluginAppInfo, File dalvikDir) {
        PluginClassLoader pluginClassLoader = loadedLoaders.get(pluginAppInfo.packageName);
        if (pluginClassLoader == null) {
            // Five fixed package names always get a HostClassLoader, whatever their plugin
            // metadata says.
            if("com.ss.android.video".equals(pluginAppInfo.packageName) ||"com.ss.android.wenda".equals(pluginAppInfo.packageName) ||
                    "com.ss.android.ugc".equals(pluginAppInfo.packageName) || "com.bytedance.concernrelated".equals(pluginAppInfo.packageName)
                    || "com.ss.android.dynamicdocker".equals(pluginAppInfo.packageName)){
                pluginClassLoader = new HostClassLoader(pluginAppInfo.sourceDir, dalvikDir.getPath(), pluginAppInfo.nativeLibraryDir, ClassLoader.getSystemClassLoader());
            }else {
                // For other packages, the plugin metadata decides. mLoadAsHostClass selects
                // HostClassLoader; a missing Plugin or a false flag falls through to a plain
                // PluginClassLoader.
                Plugin plugin = PluginPackageManager.getPlugin(pluginAppInfo.packageName);
                if (plugin != null && plugin.mLoadAsHostClass){
                    pluginClassLoader = new HostClassLoader(pluginAppInfo.sourceDir, dalvikDir.getPath(), pluginAppInfo.nativeLibraryDir, ClassLoader.getSystemClassLoader());
                }else {
                    pluginClassLoader = new PluginClassLoader(pluginAppInfo.sourceDir, dalvikDir.getPath(), pluginAppInfo.nativeLibraryDir, ClassLoader.getSystemClassLoader());
                }
            }
        }
        MiraLogger.c("mira/load", "PluginLoader createPluginClassLoader, " + pluginAppInfo.packageName + " >> " + pluginClassLoader);
        return pluginClassLoader;
    }

    /**
     * Fetches the plugin's providers for the given process and drops those whose authority the
     * host PackageManager already resolves. It points the applicationInfo.packageName of each
     * entry at the host package, then asks the ActivityThread by reflection to install the
     * remaining list under the given context. A null or empty list does nothing. The result is
     * always true, and a reflection failure is only logged.
     */
    public static boolean installContentProviders(Context context,String packageName, String processName) {
        List<ProviderInfo> providers = PluginPackageManager.getProviders(packageName, processName, 0);
        if (providers != null && providers.size() > 0) {
            // An explicit iterator is used so that entries can be removed during the traversal
            // without a ConcurrentModificationException.
            Iterator<ProviderInfo> iterator = providers.iterator();
            while (iterator.hasNext()) {
                ProviderInfo providerInfo = iterator.next();
                if (context.getPackageManager().resolveContentProvider(providerInfo.authority, 16777216) != null) {
                    // 宿主已能解析该 authority，不再重复安装
                    iterator.remove();
                }
                String host = context.getPackageName();
                String plugin = providerInfo.applicationInfo.packageName;
                // The package name is rewritten when it differs from the host's, so the provider
                // is installed as if the host package had declared it.
                if (!TextUtils.equals(plugin, host)) {
                    providerInfo.applicationInfo.packageName = context.getPackageName();
                }
            }
            try {
                Object activityThread = ActivityThreadHelper.getActivityThread();
                // The filtered list is passed, so providers removed above are not installed a
                // second time.
                MethodAccessor.invokeMethod(activityThread, "installContentProviders", context, providers);
                MiraLogger.e("mira/load", "ActivityThreadHelper installContentProviders, size = " + providers.size());
            } catch (Exception e) {
                MiraLogger.b("mira/load", "ActivityThreadHelper installContentProviders failed.", e);
            }
            MiraLogger.c("mira/load", "PluginLoader installContentProviders, " + providers + ", " + packageName);
        }
        return true;
    }

    /**
     * Passes no PreloadState, so waitPreloadCompletion returns at once and createClassLoader
     * builds a loader unless one is already cached.
     */
    public static boolean launchPlugin(String pkgName, ComponentInfo component) {
        return launchPluginApp(pkgName, component, null);
    }

    /**
     * Runs the launch sequence with all plugin launches in the process serialized on the
     * PluginLoader class monitor, unless the refine-lock option delegates to
     * launchPluginAppDirect. A package that is already present in ActivityThread's package map is
     * not launched again but still yields true. A true result can come before the Application
     * exists, because makeApplication may be posted to the main thread.
     */
    public static boolean launchPluginApp(String pkgName, ComponentInfo component, PreloadState preloadState) {
        MiraParam miraParam = MiraManager.getInstance().param;
        if(miraParam != null && miraParam.mEnableRefineLockGranularity){
            return launchPluginAppDirect(pkgName, component, preloadState);
        }
        synchronized (PluginLoader.class) {
            // Rejects an empty name or a package that PluginManager does not treat as a plugin
            // before any other lookup.
            if (TextUtils.isEmpty(pkgName) || !PluginManager.getInstance().isPluginPackage(pkgName)) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, pkgName[" + pkgName + "] must be valid !!!");
                return false;
            }
            Plugin plugin = PluginManager.getInstance().getPlugin(pkgName);
            if (plugin == null) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, plugin[" + pkgName + "] not exist !!!");
                return false;
            }
            if (!plugin.isInstalled()) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, plugin[" + pkgName + "] not installed !!!");
                return false;
            }
            if (!plugin.isResolved()) {
                // The resolve call runs while the log message is being built. Its boolean only
                // appears in the log, and the launch goes on whether or not it succeeded.
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp, resolve plugin apk[" + PluginPackageManager.resolve(plugin) + "] " + pkgName);
            }
            ApplicationInfo pluginAppInfo = PluginPackageManager.getApplicationInfo(pkgName, 0);
            if (pluginAppInfo == null || TextUtils.isEmpty(pluginAppInfo.className)) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, pluginAppInfo empty, " + pluginAppInfo);
                return false;
            }
            if (TextUtils.isEmpty(pluginAppInfo.className)) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, pluginAppInfo.className empty, " + pluginAppInfo);
                return false;
            }
            // The ActivityThread package map, read by reflection, decides whether the package is
            // already loaded. A null map means the reflection failed, so the launch is abandoned.
            Map mPackages = ActivityThreadHelper.getPackages();
            if (mPackages == null) {
                MiraLogger.b("mira/load", "PluginLoader launchPluginApp, get ActivityThread.mPackages failed, " + pluginAppInfo.packageName, null);
                return false;
            }

            // The already-launched branch falls through to the final return true without touching
            // LoadedApk, the class loaders or the Application.
            if (mPackages.containsKey(pluginAppInfo.packageName)) {
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp, already launched, " + pluginAppInfo.packageName);
            } else {
                // The LoadedApk for the plugin's ApplicationInfo is obtained through
                // ActivityThreadHelper; every reflective rewrite below targets this object.
                final Object loadedApk = ActivityThreadHelper.getLoadedApk(pluginAppInfo);
                if (loadedApk == null) {
                    MiraLogger.b("mira/load", "PluginLoader launchPluginApp, loadedApk is null, " + pluginAppInfo.packageName, null);
                    return false;
                } else {
                    // An empty sourceDir is rebuilt from the installed version. If that still
                    // yields nothing, ActivityThreadHelper.removePackage is called for the package
                    // before failing, the same cleanup that follows a failed field write.
                    if (TextUtils.isEmpty(pluginAppInfo.sourceDir)) {
                        int version = PluginPackageManager.getInstalledPluginVersion(pluginAppInfo.packageName);
                        pluginAppInfo.sourceDir = PluginDirHelper.getSourceFile(pluginAppInfo.packageName, version);
                        if (TextUtils.isEmpty(pluginAppInfo.sourceDir)) {
                            MiraLogger.b("mira/load", "PluginLoader launchPluginApp, pluginAppInfo.sourceDir is empty, " + pluginAppInfo.packageName, null);
                            ActivityThreadHelper.removePackage(pluginAppInfo.packageName);
                            return false;
                        }
                    }
                    // This generated name is written into LoadedApk.mPackageName and is also
                    // passed to makeApplication, where comparing it with the host package name
                    // decides whether external directories are adjusted.
                    String hostPkgName = PluginPackageManager.generateContextPackageName(pluginAppInfo.packageName);

                    // The dex output directory is a sibling of the native library directory: a
                    // nativeLibraryDir of /p/lib gives /p/dalvik-cache. The background preload
                    // instead takes its directory from PluginDirHelper.getDalvikCacheDir.
                    File nativeLibDir = new File(pluginAppInfo.nativeLibraryDir);
                    File dalvikDir = new File(nativeLibDir.getParentFile(), "dalvik-cache");
                    if (!dalvikDir.exists()) {
                        dalvikDir.mkdirs();
                    }
                    Resources pluginResources = null;
                    MiraParam param = MiraManager.getInstance().param;
                    // Resources are shared when no param is configured or shareRes is on, and only
                    // if the plugin itself opts in. Otherwise pluginResources stays null and
                    // LoadedApk keeps its own mResources.
                    if (param == null || param.shareRes) {
                        if (PluginPackageManager.shareResources(pluginAppInfo.packageName)) {
                            pluginResources = addPluginResources(pluginAppInfo);
                        }
                    }

                    // The three reflective writes either all take effect or the launch fails. Any
                    // exception removes the package and returns false before a class loader is
                    // created. mClassLoader gets the host app class loader, not the plugin loader
                    // built below.
                    try {
                        // hook replace loadedApk.mPackageName
                        ReflectUtils2.setField(loadedApk, "mPackageName", hostPkgName);
                        MiraLogger.c("mira/load", "PluginLoader launchPluginApp hook replace loadedApk.mPackageName=hostPkgName, " + pluginAppInfo.packageName);
                        // 使用宿主的ClassLoader
                        ReflectUtils2.setField(loadedApk, "mClassLoader", Mira.getAppContext().getClassLoader());
                        MiraLogger.c("mira/load", "PluginLoader launchPluginApp hook replace loadedApk.mClassLoader=hostClassLoader, " + pluginAppInfo.packageName);

                        if (pluginResources != null) {
                            ReflectUtils2.setField(loadedApk, "mResources", pluginResources);
                            MiraLogger.c("mira/load", "PluginLoader launchPluginApp hook replace loadedApk.mResources=" + pluginResources + ", " + pluginAppInfo.packageName);
                        }
                    } catch (Exception e) {
                        MiraLogger.b("mira/load", "PluginLoader launchPluginApp, hook replace loadedApk failed, " + pluginAppInfo.packageName, null);
                        ActivityThreadHelper.removePackage(pluginAppInfo.packageName);
                        return false;
                    }

                    // ensure the dex loaded !
                    waitPreloadCompletion(preloadState);

                    // Because waitPreloadCompletion has returned, a loader built in the background
                    // is already in loadedLoaders, and createClassLoader returns it instead of
                    // building a second one. The put then stores the same instance again.
                    final PluginClassLoader pluginLoader = createClassLoader(pluginAppInfo, dalvikDir);
                    loadedLoaders.put(pluginAppInfo.packageName, pluginLoader);
                    // Only the calling thread's context class loader changes; other threads keep
                    // their own.
                    Thread.currentThread().setContextClassLoader(pluginLoader);
                    MiraLogger.c("mira/load", "PluginLoader launchPluginApp set currentThread ContextClassLoader, " + pluginAppInfo.packageName);
                    if (component != null) {
                        // The process argv0 is set only when a component is given, and to that
                        // component's process name.
                        DeviceCheck.setArgV0(component.processName);
                        MiraLogger.c("mira/load", "PluginLoader launchPluginApp Process.setArgV0(" + component.processName + "), " + pluginAppInfo.packageName);
                    }
                    // install ContentProviders
                    String pluginProcessName =
                            (component != null) ? component.processName : pluginAppInfo.processName;
                    // A component's process name, when present, selects which providers are
                    // installed; otherwise the plugin's default process name is used.
                    installContentProviders(Mira.getAppContext(), pluginAppInfo.packageName, pluginProcessName);

                    // makeApplication must run on the main looper. From a background thread it is
                    // posted, so this method returns true before the Application has been created
                    // or its onCreate has run.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        makeApplication(loadedApk, hostPkgName, pluginAppInfo);
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                makeApplication(loadedApk, hostPkgName, pluginAppInfo);
                            }
                        });
                    }
                }
            }
        }
        return true;
    }

    /**
     * 与 launchPluginApp 相同，但只在插件对象上加锁，仅设置线程 ClassLoader 等步骤时持有类锁。
     */
    public static boolean launchPluginAppDirect(String pkgName, ComponentInfo component, PreloadState preloadState) {
        // Name and plugin validation run before any lock is taken; these lookups are not under the
        // plugin monitor.
        if (TextUtils.isEmpty(pkgName) || !PluginManager.getInstance().isPluginPackage(pkgName)) {
            MiraLogger.e("mira/load", "PluginLoader launchPluginApp, pkgName[" + pkgName + "] must be valid !!!");
            return false;
        }
        Plugin plugin = PluginManager.getInstance().getPlugin(pkgName);
        if (plugin == null) {
            MiraLogger.e("mira/load", "PluginLoader launchPluginApp, plugin[" + pkgName + "] not exist !!!");
            return false;
        }
        // Locks only this Plugin object, so different plugins can launch at the same time while
        // launches of the same plugin take turns. loadPlugin already holds this same monitor when
        // it calls in, and Java monitors are reentrant, so there is no self-deadlock. Both paths
        // take the plugin monitor before the class monitor, so the lock order is consistent.
        synchronized (plugin) {
            if (!plugin.isInstalled()) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, plugin[" + pkgName + "] not installed !!!");
                return false;
            }
            if (!plugin.isResolved()) {
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp, resolve plugin apk[" + PluginPackageManager.resolve(plugin) + "] " + pkgName);
            }
            final ApplicationInfo pluginAppInfo = PluginPackageManager.getApplicationInfo(pkgName, 0);
            if (pluginAppInfo == null || TextUtils.isEmpty(pluginAppInfo.className)) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, pluginAppInfo empty, " + pluginAppInfo);
                return false;
            }
            if (TextUtils.isEmpty(pluginAppInfo.className)) {
                MiraLogger.e("mira/load", "PluginLoader launchPluginApp, pluginAppInfo.className empty, " + pluginAppInfo);
                return false;
            }
            Map mPackages = ActivityThreadHelper.getPackages();
            if (mPackages == null) {
                MiraLogger.b("mira/load", "PluginLoader launchPluginApp, get ActivityThread.mPackages failed, " + pluginAppInfo.packageName, null);
                return false;
            }
            if (mPackages.containsKey(pluginAppInfo.packageName)) {
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp, already launched, " + pluginAppInfo.packageName);
                // Unlike the class-locked variant, this returns true right away for an
                // already-loaded package.
                return true;
            }
            final Object loadedApk = ActivityThreadHelper.getLoadedApk(pluginAppInfo);
            if (loadedApk == null) {
                MiraLogger.b("mira/load", "PluginLoader launchPluginApp, loadedApk is null, " + pluginAppInfo.packageName, null);
                return false;
            }
            if (TextUtils.isEmpty(pluginAppInfo.sourceDir)) {
                int version = PluginPackageManager.getInstalledPluginVersion(pluginAppInfo.packageName);
                pluginAppInfo.sourceDir = PluginDirHelper.getSourceFile(pluginAppInfo.packageName, version);
                if (TextUtils.isEmpty(pluginAppInfo.sourceDir)) {
                    MiraLogger.b("mira/load", "PluginLoader launchPluginApp, pluginAppInfo.sourceDir is empty, " + pluginAppInfo.packageName, null);
                    ActivityThreadHelper.removePackage(pluginAppInfo.packageName);
                    return false;
                }
            }
            // Declared final because the Runnable posted to the main thread captures it.
            final String hostPkgName = PluginPackageManager.generateContextPackageName(pluginAppInfo.packageName);

            File nativeLibDir = new File(pluginAppInfo.nativeLibraryDir);
            File dalvikDir = new File(nativeLibDir.getParentFile(), "dalvik-cache");
            if (!dalvikDir.exists()) {
                dalvikDir.mkdirs();
            }
            Resources pluginResources = null;
            MiraParam param = MiraManager.getInstance().param;
            if (param == null || param.shareRes) {
                if (PluginPackageManager.shareResources(pluginAppInfo.packageName)) {
                    // addPluginResources locks the HostManager, so shared-resource launches of
                    // different plugins still serialize at this step even under the finer locking.
                    pluginResources = addPluginResources(pluginAppInfo);
                }
            }

            try {
                // hook replace loadedApk.mPackageName
                ReflectUtils2.setField(loadedApk, "mPackageName", hostPkgName);
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp hook replace loadedApk.mPackageName=hostPkgName, " + pluginAppInfo.packageName);
                // 使用宿主的ClassLoader
                ReflectUtils2.setField(loadedApk, "mClassLoader", Mira.getAppContext().getClassLoader());
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp hook replace loadedApk.mClassLoader=hostClassLoader, " + pluginAppInfo.packageName);

                if (pluginResources != null) {
                    ReflectUtils2.setField(loadedApk, "mResources", pluginResources);
                    MiraLogger.c("mira/load", "PluginLoader launchPluginApp hook replace loadedApk.mResources=" + pluginResources + ", " + pluginAppInfo.packageName);
                }
            } catch (Exception e) {
                MiraLogger.b("mira/load", "PluginLoader launchPluginApp, hook replace loadedApk failed, " + pluginAppInfo.packageName, null);
                ActivityThreadHelper.removePackage(pluginAppInfo.packageName);
                return false;
            }

            // ensure the dex loaded !
            waitPreloadCompletion(preloadState);

            final PluginClassLoader pluginLoader = createClassLoader(pluginAppInfo, dalvikDir);
            loadedLoaders.put(pluginAppInfo.packageName, pluginLoader);
            // Thread context loader, argv0, provider install and Application creation act on
            // process-wide ActivityThread state, so this part still takes the PluginLoader class
            // monitor.
            synchronized (PluginLoader.class) {
                Thread.currentThread().setContextClassLoader(pluginLoader);
                MiraLogger.c("mira/load", "PluginLoader launchPluginApp set currentThread ContextClassLoader, " + pluginAppInfo.packageName);
                if (component != null) {
                    DeviceCheck.setArgV0(component.processName);
                    MiraLogger.c("mira/load", "PluginLoader launchPluginApp Process.setArgV0(" + component.processName + "), " + pluginAppInfo.packageName);
                }
                // install ContentProviders
                String pluginProcessName =
                        (component != null) ? component.processName : pluginAppInfo.processName;
                installContentProviders(Mira.getAppContext(), pluginAppInfo.packageName, pluginProcessName);

                if (Looper.myLooper() == Looper.getMainLooper()) {
                    makeApplication(loadedApk, hostPkgName, pluginAppInfo);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            makeApplication(loadedApk, hostPkgName, pluginAppInfo);
                        }
                    });
                }
            }
            return true;
        }
    }

    /**
     * 创建插件Application（若尚未创建），注册其静态广播，并调用 Application.onCreate。
     *
     * @param loadedApk
     * @param componentName
     * @param pluginAppInfo
     */
    public static void makeApplication(Object loadedApk, CharSequence componentName, ApplicationInfo pluginAppInfo) {
        MiraLogger.a("mira/load", "PluginLoader makeApplication, " + pluginAppInfo.packageName);
        Instrumentation mActivityThreadInstrumentation = null;
        Application pluginApplication = null;
        try {
            // An Application already stored in LoadedApk.mApplication ends the method here, so
            // receivers are not registered again and onCreate is not called a second time.
            pluginApplication = (Application) ReflectUtils2.getField(loadedApk, "mApplication");
            if (pluginApplication != null) {
                MiraLogger.e("mira/load", "PluginLoader makeApplication, loadedApk.mApplication=null, " + pluginAppInfo.packageName);
                return;
            }
            MiraLogger.c("mira/load", "PluginLoader loadedApk.makeApplication(false, null), " + pluginAppInfo.packageName);
            // Explicit parameter types let reflection find makeApplication(boolean,
            // Instrumentation) even though the Instrumentation argument is null.
            MethodAccessor.invokeMethodWithTypes(loadedApk, "makeApplication",
                    new Object[]{Boolean.FALSE, null}, new Class[]{Boolean.TYPE, Instrumentation.class});
            // Receivers are registered only if makeApplication did not throw, and after it, by
            // which point launch has already put the plugin's class loader into loadedLoaders.
            registerReceivers(pluginAppInfo);
        } catch (Throwable e) {
            MiraLogger.b("mira/load", "PluginLoader makeApplication failed, pkg = " + pluginAppInfo.packageName, e);
        }

        try {
            // The field is read again because the reflective call above is what fills it in.
            pluginApplication = (Application) ReflectUtils2.getField(loadedApk, "mApplication");
            MiraLogger.c("mira/load", "PluginLoader loadedApk.mApplication = " + pluginApplication + ", " + pluginAppInfo.packageName);

            // componentName is the generated context package name. External files and cache
            // directories are adjusted only when it differs from the host package name. A null
            // Application makes getBaseContext throw, and the catch below logs that.
            if (!TextUtils.equals(componentName, Mira.getAppContext().getPackageName())) {
                MiraLogger.c("mira/load", "PluginLoader hackExternalDirsInContextImpl, mExternalFilesDir and mExternalCacheDir, " + pluginAppInfo.packageName);
                PluginUtils.hackExternalDirs(pluginApplication.getBaseContext());
            }
        } catch (Exception e) {
            MiraLogger.b("mira/load", "PluginLoader hackExternalDirsInContextImpl failed.", e);
        }

        try {
            MiraLogger.a("mira/load", "PluginLoader ensure MiraInstrumentation hook, " + pluginAppInfo.packageName);
            // The instrumentation hook is installed before onCreate, so whatever the plugin
            // Application starts during onCreate goes through it.
            HookManager.getInstance().installHook(new MiraInstrumentation());

            // call app Application.create
            MiraLogger.c("mira/load", "PluginLoader callApplicationOnCreate(pluginApplication), " + pluginAppInfo.packageName);
            // A failed lookup is logged separately, and the onCreate call below still runs with
            // whatever value was obtained.
            try {
                Object mActivityThread = ActivityThreadHelper.getActivityThread();
                mActivityThreadInstrumentation = (Instrumentation)MethodAccessor.invokeMethod(mActivityThread, "getInstrumentation");
            } catch (Exception e) {
                MiraLogger.b("mira/load", "ActivityThreadHelper getInstrumentation failed.", e);
            }
            // onCreate is called through the ActivityThread's Instrumentation rather than
            // directly, by reflection with the parameter type fixed to Application.
            MethodAccessor.invokeMethodWithTypes(mActivityThreadInstrumentation, "callApplicationOnCreate", new Object[]{pluginApplication}, new Class[]{Application.class});
        } catch (Exception e) {
            MiraLogger.b("mira/load", "PluginLoader callApplicationOnCreate failed, pkg = " + pluginAppInfo.packageName, e);
        }
    }

    /**
     * For each receiver the plugin declares, asks the host PackageManager whether the host package
     * already declares a component with that class name and skips it if so. Otherwise it loads the
     * class through the plugin's cached class loader and registers a single instance on the app
     * context for each of its intent filters. Each receiver's failure is logged on its own, so one
     * bad receiver does not stop the rest.
     */
    public static void registerReceivers(ApplicationInfo pluginAppInfo) {
        List<ReceiverInfo> receivers = PluginPackageManager.getReceivers(pluginAppInfo.packageName, 0);
        if (receivers != null && receivers.size() > 0) {
            // Read from loadedLoaders, so the plugin must have been launched first. A missing
            // entry makes loadClass throw, and the per-receiver catch logs it.
            ClassLoader pluginClassLoader = loadedLoaders.get(pluginAppInfo.packageName);

            PackageManager pm = Mira.getAppContext().getPackageManager();

            final String packageName = Mira.getAppContext().getPackageName();
            for (ReceiverInfo receiver : receivers) {
                Intent intent = new Intent();
                ComponentName componentName = new ComponentName(packageName, receiver.name);
                intent.setComponent(componentName);
                // 宿主已声明该广播接收者时不再动态注册
                List<ResolveInfo> resolveInfoList = pm.queryBroadcastReceivers(intent, android.R.attr.theme);
                if (resolveInfoList != null && resolveInfoList.size() > 0) {
                    continue;
                }
                try {
                    // newInstance needs an accessible no-argument constructor; otherwise the
                    // exception is caught for this receiver alone.
                    BroadcastReceiver b = (BroadcastReceiver) pluginClassLoader.loadClass(receiver.name).newInstance();
                    // The same receiver instance is registered once per filter, so a receiver with
                    // two filters gets two registrations that share one object.
                    for (IntentFilter filter : receiver.intentFilters) {
                        Mira.getAppContext().registerReceiver((BroadcastReceiver) b, filter);
                    }
                    MiraLogger.c("mira/load", "PluginLoader registerReceivers, " + b + ", " + pluginAppInfo.packageName);
                } catch (Exception e) {
                    MiraLogger.b("mira/load", "PluginLoader registerReceivers failed, " + receiver.name + "pkg = " + pluginAppInfo.packageName, e);
                }
            }
        }
    }

    /**
     * Blocks the launching thread until the background preload has set loaded, but only when
     * preloading is enabled and a state object was given. The flag is checked again under the
     * lock, and preloadDexIfNeed sets it and notifies under that same lock, so a notify cannot
     * fall between the check and the wait. The wait has no timeout, and any exception from it, an
     * interrupt included, is swallowed before returning.
     */
    public static void waitPreloadCompletion(PreloadState preloadState) {
        MiraParam param = MiraManager.getInstance().param;
        if (param != null && param.mEnablePreloadDex) {
            if (preloadState != null && !preloadState.loaded.get()) {
                synchronized (preloadState.lock) {
                    if (!preloadState.loaded.get()) {
                        try {
                            MiraLogger.a("mira/load", "PluginLoaderwaitPreloadCompletion wait");
                            preloadState.lock.wait();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } else {
            MiraLogger.a("mira/load", "PluginLoader waitPreloadCompletion not enabled");
        }
    }

    /**
     * 加载插件：必要时等待安装完成、解析插件并启动插件App，成功后通知监听者。
     *
     * @param packageName
     * @return
     */
    public boolean loadPlugin(String packageName) {
        // Makes sure the plugin is ACTIVE. It waits for a running install, then resolves and
        // launches under the plugin monitor, reports start and end events, and posts
        // onPluginLoaded to the handler when the plugin ends up ACTIVE. It returns true only if
        // the plugin is ACTIVE after these steps, including when it was already ACTIVE on entry.
        MiraLogger.c("mira/load", "PluginLoader loadPlugin, pkg = " + packageName);
        Plugin plugin = PluginManager.getInstance().getPlugin(packageName);
        if (plugin == null) {
            MiraLogger.e("mira/load", "PluginLoader loadPlugin, plugin == null, pkg = " + packageName);
            return false;
        }
        // In a non-main process the local Plugin can report uninstalled while PluginPackageManager
        // knows the plugin as installed. The lifecycle is then copied over: 7 if that record is
        // resolved, otherwise 4.
        if (!DeviceCheck.isMainProcess(Mira.getAppContext()) && plugin.isUninstalled()) {
            Plugin pkg = PluginPackageManager.getPlugin(packageName);
            if (pkg != null && pkg.isInstalled()) {
                plugin.mLifeCycle = pkg.isResolved() ? 7 : 4;
                MiraLogger.c("mira/load", "PluginLoader modifyStatusFromMainProcess, RESOLVED, pkg = " + packageName);
            }
        }
        if (plugin.isActive()) {
            MiraLogger.e("mira/load", "PluginLoader loadPlugin, ACTIVE, " + packageName);
            return true;
        }
        // The wait time depends on the thread. On the main thread it is 3000 ms once the manager
        // is initialized, otherwise param.loadPluginWaitTimeOut. Any other thread waits up to
        // 300000 ms, which is five minutes. The wait happens only while installing and
        // installingCount is above zero, and ending by timeout is not an error: the state checks
        // below decide the result.
        if (plugin.isInstalling()) {
            try {
                long timeout = (Looper.getMainLooper() == Looper.myLooper()) ?
                        MiraManager.getInstance().initialized ?
                                3000L :
                                MiraManager.getInstance().param.loadPluginWaitTimeOut :
                         300000L;

                synchronized (plugin.waitLock) {
                    MiraLogger.c("mira/load", "PluginLoader waitInstallIfNeed, pkg = " + plugin.mPackageName + ", time = " + timeout);
                    if (plugin.isInstalling() && plugin.installingCount.get() > 0) {
                        plugin.waitLock.wait(timeout);
                    }
                }
            } catch (Throwable e) {
                MiraLogger.b("mira/load", "PluginLoader waitInstallIfNeed failed, pkg = " + plugin.mPackageName, e);
            }
        }

        if (plugin.isUninstalled()) {
            MiraLogger.e("mira/load", "PluginLoader loadPlugin, UN_INSTALLED, " + packageName);
            return false;
        }

        if (plugin.isActive()) {
            MiraLogger.e("mira/load", "PluginLoader loadPlugin, ACTIVE, " + packageName);
            return true;
        }

        // Listeners, reporting, preload, resolve and launch all run under the plugin monitor, so
        // two threads loading the same plugin cannot resolve or launch it twice at once.
        synchronized (plugin) {
            List<PluginListener> pluginListeners = MiraManager.getInstance().pluginListeners;
            if (pluginListeners != null && pluginListeners.size() > 0) {
                for (PluginListener listener : pluginListeners) {
                    listener.onPluginChanged(plugin.mPackageName);
                }
            }
            // The tracer's startTime is later used to work out the load duration reported with
            // event 31000.
            InstallTracer tracer = new InstallTracer("mira/load", "PluginLoader",
                    "loadPlugin:" + packageName);
            //report start
            ApmReporter.getInstance().reportEvent(30000, plugin.mPackageName, plugin.mVersionCode, -1L, null, System.currentTimeMillis());

            // A fresh PreloadState per call starts the class-loader build in the background, where
            // it runs while the plugin is resolved. launchPluginApp then waits on this state
            // before creating the loader.
            PreloadState preloadState = new PreloadState();
            preloadDexIfNeed(plugin, preloadState);
            // The lifecycle is set to 5 while resolving, then to 7 on success or 6 on failure. A
            // failure also reports code 32001 with the current stack trace attached, and launch is
            // then skipped because the plugin is no longer unresolved-exactly resolved.
            if (plugin.isUnresolved()) {
                plugin.mLifeCycle = 5;
                boolean resolveResult = PluginPackageManager.resolve(plugin);
                if (resolveResult) {
                    plugin.mLifeCycle = 7;
                } else {
                    plugin.mLifeCycle = 6;
                    RuntimeException exception = new RuntimeException("plugin:"+plugin.mPackageName+" "+"versionCode:"+plugin.mVersionCode+"resolve failed.");
                    exception.setStackTrace(Thread.currentThread().getStackTrace());
                    ApmReporter.getInstance().reportException(32001, plugin.mPackageName, plugin.mVersionCode, exception, System.currentTimeMillis());
                }
                tracer.endStage("resolve:" + resolveResult);
            }
            // Launch is attempted only for an exactly resolved plugin. Success sets lifecycle 8
            // and reports the elapsed time; failure reports code 32000 and leaves the lifecycle
            // unchanged.
            if (plugin.isResolvedExactly()) {
                boolean launchResult = launchPluginApp(packageName, null, preloadState);
                tracer.logStage("launchPluginApp:" + launchResult);
                if (launchResult) {
                    plugin.mLifeCycle = 8;
                    //report end
                    ApmReporter.getInstance().reportEvent(31000, plugin.mPackageName, plugin.mVersionCode,
                            System.currentTimeMillis() - tracer.startTime, null, System.currentTimeMillis());
                }else {
                    RuntimeException exception = new RuntimeException("plugin:"+plugin.mPackageName+" "+"versionCode:"+plugin.mVersionCode+"load failed.");
                    exception.setStackTrace(Thread.currentThread().getStackTrace());
                    ApmReporter.getInstance().reportException(32000, plugin.mPackageName, plugin.mVersionCode, exception, System.currentTimeMillis());
                }
            }
         }

        MiraLogger.c("mira/load", "PluginLoader loadFinished, " + plugin);
        // Listener notification is posted, not run inline, so true is returned before
        // onPluginLoaded has been delivered.
        if (plugin.isActive()) {
            MiraLogger.a("mira/load", "PluginLoader postResult, ACTIVE " + plugin.mPackageName);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    List<MiraPluginEventListener> listeners = MiraManager.getInstance().eventListeners;
                    if (listeners != null && listeners.size() > 0) {
                        for (MiraPluginEventListener listener : listeners) {
                            listener.onPluginLoaded(plugin.mPackageName);
                        }
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * When preloading is enabled and no loader is cached for the package, it builds a class loader
     * on the shared dex executor from a minimal ApplicationInfo. That ApplicationInfo holds only
     * the package name and the source and native library paths for the plugin's versionCode. With
     * a loader already cached, loaded is set at once without using the executor. When preloading
     * is disabled, the state stays unloaded, and waitPreloadCompletion skips waiting for the same
     * reason.
     */
    public final void preloadDexIfNeed(final Plugin targetPlugin, final PreloadState preloadState) {
        MiraParam param = MiraManager.getInstance().param;
        if (param != null && param.mEnablePreloadDex) {
            if (loadedLoaders.get(targetPlugin.mPackageName) == null) {
                DexExecutorHolder.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ApplicationInfo pluginAppInfo = new ApplicationInfo();
                            pluginAppInfo.packageName = targetPlugin.mPackageName;
                            pluginAppInfo.sourceDir = PluginDirHelper.getSourceFile(pluginAppInfo.packageName, targetPlugin.mVersionCode);
                            pluginAppInfo.nativeLibraryDir = PluginDirHelper.getNativeLibraryDir(targetPlugin.mPackageName, targetPlugin.mVersionCode);
                            File dalvikDir = new File(PluginDirHelper.getDalvikCacheDir(targetPlugin.mPackageName, targetPlugin.mVersionCode));
                            if (!dalvikDir.exists()) {
                                dalvikDir.mkdirs();
                            }

                            // create classLoader
                            PluginClassLoader classLoader = createClassLoader(pluginAppInfo, dalvikDir);
                            // Caching the result here is what lets the later createClassLoader
                            // call in launch reuse this loader. The cache is filled even if
                            // resolve fails and launch never runs.
                            loadedLoaders.put(targetPlugin.mPackageName, classLoader);
                        } catch (Throwable e) {
                            MiraLogger.b("mira/load", "PluginLoader preloadDexIfNeed run error", e);
                        } finally {
                            // The finally block runs even if building the loader throws, so a
                            // launch thread waiting in waitPreloadCompletion is always woken.
                            // Setting the flag before notify, under the same lock, lets a thread
                            // that arrives later skip the wait entirely.
                            synchronized (preloadState.lock) {
                                preloadState.loaded.set(true);
                                preloadState.lock.notify();
                            }
                        }
                    }
                });
            } else {
                preloadState.loaded.set(true);
            }
        } else {
            MiraLogger.a("mira/load", "PluginLoader preloadDexIfNeed not enabled");
        }
    }

    /**
     * The handshake object between one preload task and the launch that waits for it. loaded
     * records completion and lock is the monitor used for wait and notify; a new one is made for
     * each loadPlugin call.
     */
    public static class PreloadState {
        public final AtomicBoolean loaded = new AtomicBoolean(false);
        public final Object lock = new Object();
    }
}
