package com.bytedance.mira.plugin;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.mira.Mira;
import com.bytedance.mira.log.MiraLogger;

import app.plugin.install.PluginUtils;
import mira.MiraManager;
import deps.core.mira.storage.PreferencesHolder;
import mira.util.DeviceCheck;
import mira.util.DexExecutorHolder;
import vendor.mira.core.thread.PoolThreadFactory;
import plugin.loader.InitPluginsTask;
import plugin.loader.PluginInstaller;
import plugin.loader.PluginLoader;
import plugin.loader.UndeclaredPluginCleaner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plugin Manager Implementation.
 */
public final class PluginManager {

    private static final String TAG = "PluginManager";

    public static final long TIMEOUT_LOAD_PLUGIN_MAIN = 3 * 1000;
    public static final long TIMEOUT_LOAD_PLUGIN_NOT_MAIN = 300 * 1000;
    public static final long TIMEOUT_LOAD_PLUGIN_MAIN_LAUNCH = 10 * 1000;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly constructed
     * manager.
     */
    private static volatile PluginManager sInstance;

    /**
     * Installing ThreadPool
     */
    private ExecutorService mInstallThreadPool;

    /**
     * Stays -1 when the host manifest has no UPDATE_VERSION_CODE meta-data.
     */
    private int mUpdateVersionCode;

    private Handler mHandler;
    /**
     * Declared plugins by package name
     */
    private volatile Map<String, Plugin> mPlugins = new ConcurrentHashMap<>();

    /**
     * Plugin Loader
     */
    private PluginLoader mPluginLoader;

    /**
     * Configuration Status
     */
    private volatile boolean mInitialized;

    /**
     * Constructor
     */
    private PluginManager() {
        mUpdateVersionCode = -1;
        mHandler = new Handler(Looper.getMainLooper());
        mPluginLoader = new PluginLoader(mHandler);

        //only got  mUpdateVersionCode when plugin manager used the first time
        Context context = Mira.getAppContext();
        // Any lookup failure, including a missing meta-data bundle, is swallowed and leaves
        // versionCode null, so the -1 default stays.
        Object versionCode = null;
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            versionCode = appInfo.metaData.get("UPDATE_VERSION_CODE");
        } catch (Exception e) {
        }
        if (versionCode != null) {
            mUpdateVersionCode = (Integer) versionCode;
        }
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the second
     * check stops two racing first callers from building two managers.
     */
    public static PluginManager getInstance() {
        if (sInstance == null) {
            synchronized (PluginManager.class) {
                if (sInstance == null) {
                    sInstance = new PluginManager();
                }
            }
        }
        return sInstance;
    }


    /**
     * Get All Plugin Information.
     */
    private synchronized void parsePluginConfig() {
        if (mInitialized) {
            return;
        }
        InputStream inputStream = null;
        String content = null;
        try {
            AssetManager assetManager = Mira.getAppContext().getAssets();
            inputStream = assetManager.open("plugins.json");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // The whole asset is buffered in memory before parsing.
            PluginUtils.copyStream(inputStream, outputStream, 0);
            content = outputStream.toString();
            MiraLogger.d("mira/init", TAG + " parsePluginsJson, read plugins.json, content=...");
        } catch (Exception e) {
            MiraLogger.b("mira/init", TAG + " parsePluginsJson read plugins.json failed.", e);
            // Returns without setting mInitialized, so the next lookup tries to read the asset
            // again.
            return;
        }

        try {
            // The map is filled locally and published with one volatile write, so readers never
            // see a half-filled map.
            ConcurrentHashMap<String, Plugin> pluginHashMap = new ConcurrentHashMap<>();
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not JSON objects come back null and are skipped.
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    Plugin plugin = new Plugin(object);
                    plugin.setHandler(mHandler);
                    // Invalid entries are dropped; for a duplicate package name, the later entry
                    // replaces the earlier one.
                    if (plugin.isValid()) {
                        pluginHashMap.put(plugin.mPackageName, plugin);
                    }
                }
            }
            mPlugins = pluginHashMap;
            MiraLogger.c("mira/init", TAG + " parsePluginsJson, plugins=["
                    + (mPlugins != null ? mPlugins.size() : 0) + "]");
        } catch (Exception e) {
            MiraLogger.b("mira/init", TAG + " parsePluginsJson failed.", e);
        }
        // Set even when the JSON fails to parse, so a malformed file is not parsed again on every
        // lookup.
        mInitialized = true;
    }

    /**
     * Asynchronous Install Plugin APK
     *
     * @param apk Plugin APK File
     */
    public void asyncInstall(File apk) {
        if (apk != null) {
            // The pool exists only after initPlugins ran in the main process; otherwise the
            // install is skipped, though still logged.
            if (mInstallThreadPool != null) {
                mInstallThreadPool.execute(new PluginInstaller(apk));
            }
            MiraLogger.c("mira/install", TAG + " asyncInstall, file=" + apk);
        } else {
            MiraLogger.e("mira/install", TAG + " asyncInstall apk is null !");
        }
    }


    /**
     * Delay delete unable plugins.
     */
    public void delayDeleteUnablePlugins() {
        Context context = Mira.getAppContext();
        // Only the main process schedules the cleaner, and only when the autoDeleteUnable
        // parameter is on.
        if (DeviceCheck.isMainProcess(context)
                && MiraManager.getInstance().param.enableDeleteUndeclaredPlugin) {
            DexExecutorHolder.executor.schedule(new UndeclaredPluginCleaner(), 120, TimeUnit.SECONDS);
            MiraLogger.c("mira/init", TAG + " schedule delete plugin after 120s");
        }
    }

    /**
     * Delete Plugin
     */
    public void delete(String packageName) {
        // Only declared plugins can be marked.
        Plugin plugin = getPlugin(packageName);
        if (plugin != null) {
            SharedPreferences.Editor editor = PreferencesHolder.getInstance().preferences.edit();
            // Only a flag is stored, under a key like "DELETED_com.example.plugin"; no files are
            // removed here.
            editor.putBoolean("DELETED_" + packageName, true);
            editor.apply();
            MiraLogger.e("mira/install", TAG + " mark deleted : " + packageName);
        }
    }

    /**
     * Get Host Update Version Code
     */
    public int getHostUpdateVerCode() {
        return mUpdateVersionCode;
    }

    /**
     * Get Plugin Information
     *
     * @param packageName Plugin Package Name
     */
    public Plugin getPlugin(String packageName) {
        // A null name returns null without triggering the config parse.
        if (packageName == null) {
            return null;
        }
        if (!mInitialized) {
            parsePluginConfig();
        }
        Plugin plugin = mPlugins.get(packageName);
        if (plugin != null) {
            // init() runs on every successful lookup, not just the first.
            plugin.init();
            return plugin;
        }
        return null;
    }

    /**
     * Init Plugin With ThreadPool
     */
    public void initPlugins() {
        Context context = Mira.getAppContext();
        if (DeviceCheck.isMainProcess(context)) {
            // Created once and reused; Executors rejects a thread count of zero or less with
            // IllegalArgumentException.
            if (mInstallThreadPool == null) {
                int installThreadCount = MiraManager.getInstance().param.mInstallThreads;
                mInstallThreadPool = Executors.newFixedThreadPool(
                        installThreadCount, new PoolThreadFactory());
            }

            //submit init plugin task.
            DexExecutorHolder.executor.execute(new InitPluginsTask());
        }
    }

    /**
     * Asynchronous Install Plugin APK
     *
     * @param apk Plugin APK File
     */
    @Deprecated
    public void install(File apk) {
        asyncInstall(apk);
    }

    /**
     * Check Whether The Plugin Is Built-in Plugin.
     *
     * @param packageName Plugin Package Name
     */
    public boolean isInternalPlugin(String packageName) {
        Plugin plugin = getPlugin(packageName);
        if (plugin == null) {
            return false;
        }
        return plugin.isInternalPlugin();
    }

    /**
     * Check Whether The Plugin Is Loaded.
     *
     * @param packageName Plugin Package Name
     */
    public boolean isLoaded(String packageName) {
        Plugin plugin = getPlugin(packageName);
        if (plugin == null) {
            return false;
        }
        // Only life cycle value 8 counts as loaded.
        return plugin.mLifeCycle == 8;
    }

    /**
     * Check Whether The Package Is Plugin Packge.
     *
     * @param packageName Package Name
     * @return If true The Package Is Plugin Packge, otherwise not.
     */
    public boolean isPluginPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        if (!mInitialized) {
            parsePluginConfig();
        }
        // Membership comes from the parsed plugins.json only.
        return mPlugins.containsKey(packageName);
    }

    /**
     * Get All Declared Plugins Information.
     *
     * @return List For All Declared Plugins Information.
     */
    public List<Plugin> listPluginConfigs() {
        if (!mInitialized) {
            parsePluginConfig();
        }
        // Returns a copy without calling init(), unlike listPlugins.
        return new ArrayList<>(mPlugins.values());
    }

    /**
     * Get All Declared Plugins Information.
     *
     * @return List For All Declared Plugins Information.
     */
    public List<Plugin> listPlugins() {
        if (!mInitialized) {
            parsePluginConfig();
        }
        // Every declared plugin gets init() before the copy is returned.
        for (Plugin plugin : mPlugins.values()) {
            plugin.init();
        }
        return new ArrayList<>(mPlugins.values());
    }

    /**
     * Launch Load Plugin Synchronously.
     *
     * @param pkgList Plugin Package Name.
     * @return Whether load plugin success or failed.
     */
    public boolean loadPlugin(String pkgList) {
        return mPluginLoader.loadPlugin(pkgList);
    }

    /**
     * Preload Plugin
     *
     * @param pkgList Plugin Package Name.
     * @return Preload Result, Success or Failed.
     */
    @Deprecated
    public boolean preload(String pkgList) {
        return mPluginLoader.loadPlugin(pkgList);
    }

    /**
     * Launch Preload Plugin By ClassName Synchronously.
     *
     * @param className Activity Or Receiver Or Service ClassName.
     */
    public void preloadByClassName(String className) {
        // Plugins already at life cycle 8 are skipped.
        for (Plugin plugin : getInstance().listPlugins()) {
            if (plugin != null && plugin.mLifeCycle != 8) {
                String packageName = plugin.mPackageName;
                // The trailing dot enforces a package boundary: "com.a.b" matches "com.a.b.Foo"
                // but not "com.a.bc.Foo".
                if (className.startsWith(packageName + ".")) {
                    MiraLogger.c("mira/load", "PluginLoader loadPluginsByClassName, class = " + className
                            + ", pluginPkg + " + plugin.mPackageName);
                    mPluginLoader.loadPlugin(packageName);
                    // A match on the main package skips the extra packages, so this plugin gets
                    // one load call.
                    continue;
                }
                // a class may also belong to one of the plugin's extra packages
                for (String extraPackage : plugin.mExtraPackages) {
                    if (className.startsWith(extraPackage + ".")) {
                        MiraLogger.c("mira/load", "PluginLoader loadPluginsByClassName, class = " + className
                                + ", pluginExtraPackage + " + extraPackage);
                        mPluginLoader.loadPlugin(packageName);
                    }
                }
            }
        }
    }

    /**
     * Synchronously Install Plugin APK
     *
     * @param apk Plugin APK File
     */
    public boolean syncInstall(File apk) {
        if (apk != null) {
            MiraLogger.c("mira/install", TAG + " syncInstall file=" + apk);
            return PluginInstaller.install(apk, false);
        } else {
            MiraLogger.e("mira/install", TAG + " syncInstall apk is null !");
            return false;
        }
    }

    /**
     * Check Host Has Archived The Plugin Package.
     *
     * @param packageName Package Name
     * @return Whether the host archive has The Plugin Package.
     * @deprecated
     */
    @Deprecated
    public boolean isPluginAsHostModule(String packageName) {
        // this is deprecated API
        return false;
    }
}
