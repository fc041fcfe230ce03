/*
 * Exposes the plugin framework through static methods that forward to shared singletons. init
 * stores the application context and fills in default settings when none are given. Only on its
 * first successful run, under the MiraManager lock, it then configures logging, plugin process
 * names, optional dex compilation, the host and class-loader hooks, and plugin setup; start
 * installs hooks once afterwards. Install, uninstall and query calls go to PluginPackageManager or
 * PluginManager, and four query methods first ask an optional ObjectResolver and use its answer
 * when it has the expected type. Listener and callback registration edits lists held by
 * MiraManager.
 */
package com.bytedance.mira;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.bytedance.mira.core.PluginClassLoader;
import com.bytedance.mira.hook.delegate.MiraClassLoader;
import com.bytedance.mira.log.MiraLogger;
import com.bytedance.mira.plugin.Plugin;
import com.bytedance.mira.plugin.PluginManager;
import com.bytedance.mira.pm.PluginPackageManager;

import mira.ErrorLogger;
import mira.InvocationListener;
import mira.MessageHandler;
import mira.MiraManager;
import mira.MiraParam;
import mira.ObjectResolver;
import mira.ReceiverRegistry;
import deps.core.mira.compat.ReflectUtils;
import deps.core.mira.compat.VersionUtils;
import app.ixvador.CompileState;
import app.ixvador.IxvaDorScheduler;
import hook.core.HookManager;
import plugin.loader.PluginLoader;
import deps.core.mira.monitor.InstallMetrics;
import deps.core.mira.storage.HostManager;
import deps.core.mira.storage.PreferencesHolder;
import mira.util.ActivityThreadHelper;
import app.core.plugin.compile.DexCompileManager;
import mira.util.DexExecutorHolder;
import deps.core.mira.util.PluginFileUtils;
import deps.core.mira.util.ProcessHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 初始化接口，插件安装接口等
 */
public class Mira {
    public static final int GET_ONLY_FROM_ANDROID = 0x1000000;

    public final static String START_ONLY_FOR_ANDROID = "start_only_for_android";

    /**
     * Set by init or setAppContext. start reads it for its process checks, so calling start before
     * any context is set passes null to ProcessHelper.
     */
    private static Context sAppContext;

    /**
     * When set, isPluginInstalled, isPluginLoaded, getInstalledPluginVersion and getPluginStatus
     * consult it first. An answer of any other type, including null, falls through to the normal
     * lookup.
     */
    private static ObjectResolver interceptListener;

    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * 设置上下文
     */
    public static void setAppContext(Context sAppContext) {
        Mira.sAppContext = sAppContext;
    }

    /**
     * 初始化框架
     *
     * @param context {@link Application}
     */
    public static void init(Application context) {
        init(context, null);
    }

    /**
     * 初始化框架
     *
     * @param context {@link Application}
     * @param param   初始化参数 {@link MiraParam}
     */
    public static void init(Application context, MiraParam param) {
        // The context is stored before the null check and even when init has already run, so a
        // repeated call still replaces the app context.
        setAppContext(context);
        MiraManager manager = MiraManager.getInstance();
        // Locking on the manager makes concurrent init calls run one at a time. The initialized
        // flag, set only at the end, turns later calls into a warning.
        synchronized (manager) {
            if (manager.initialized) {
                MiraLogger.warn("mira/init", "MiraManager mira has been inited!");
            } else {
                // The log level is applied before the defaults are built, using 4 when no param is
                // given, which matches the default object's level.
                MiraLogger.logLevel = param == null ? 4 : param.logLevel;
                long currentTimeMillis = System.currentTimeMillis();
                // A null context throws before initialized is set, so a later call with a real
                // context can still run the full setup.
                if (context == null) {
                    throw new IllegalArgumentException("context must be not null !!!");
                }
                // 未传入参数时使用默认配置
                if (param == null) {
                    // The defaults enable the framework with host init and the class-loader hook,
                    // no auto-start, signature checks on, 4 install threads, a 10 s install
                    // timeout and no extra process names.
                    List<String> list = Collections.emptyList();
                    MiraParam defaultParam = new MiraParam(null);
                    defaultParam.mEnable = true;
                    defaultParam.debugMode = false;
                    defaultParam.logLevel = 4;
                    defaultParam.initHost = true;
                    defaultParam.mClassLoaderHook = true;
                    defaultParam.autoStart = false;
                    defaultParam.optimizeDex = false;
                    defaultParam.shareRes = false;
                    defaultParam.checkPluginSignature = true;
                    defaultParam.mInstallThreads = 4;
                    defaultParam.installTimeoutMillis = 10000L;
                    defaultParam.signatures = null;
                    defaultParam.supportPluginProcNames = list;
                    defaultParam.downloader = null;
                    defaultParam.loadPluginAsync = false;
                    defaultParam.preloadPlugins = false;
                    defaultParam.mFastDex2Oat = false;
                    defaultParam.reportErrors = false;
                    defaultParam.keepOdex = false;
                    MiraLogger.info("mira/init", "MiraManager init, use default MiraParam");
                    param = defaultParam;
                }
                manager.param = param;
                MiraLogger.debugEnabled = param.debugMode;
                MiraLogger.info("mira/init", "MiraManager init, context = " + context + ", miraParam = " + param);
                // A caller-supplied param needs a non-null supportPluginProcNames, because size()
                // is called on it directly. Configured names are appended to
                // ProcessHelper.pluginProcNames.
                if (manager.param.supportPluginProcNames.size() > 0) {
                    MiraLogger.info("mira/init", "MiraManager addPluginProcNames");
                    List<String> procNames = param.supportPluginProcNames;
                    String processName = ProcessHelper.processName;
                    if (procNames != null && procNames.size() > 0) {
                        ProcessHelper.pluginProcNames.addAll(procNames);
                    }
                }
                MiraParam currentParam = manager.param;
                // This fast compile path runs only when optimizeDex and mFastDex2Oat are both set,
                // the process is the main one, and the API level is below 26. All four conditions
                // must hold.
                if (currentParam.optimizeDex && currentParam.mFastDex2Oat && ProcessHelper.isMainProcess(context)
                        && Build.VERSION.SDK_INT < 26) {
                    MiraLogger.info("mira/init", "MiraManager initFastDex2Oat");
                    context.registerActivityLifecycleCallbacks(DexCompileManager.getInstance());
                    // Double-checked creation of the shared CompileState under its class lock.
                    if (CompileState.instance == null) {
                        synchronized (CompileState.class) {
                            if (CompileState.instance == null) {
                                CompileState.instance = new CompileState();
                            }
                        }
                    }
                    CompileState dexOptManager = CompileState.instance;
                    // The scheduler's listener is kept on the shared CompileState and also added
                    // to the static DexCompileManager.listeners. DexCompileManager also receives
                    // activity lifecycle callbacks.
                    dexOptManager.listener = new IxvaDorScheduler(dexOptManager, 6);
                    DexCompileManager compileManager = DexCompileManager.getInstance();
                    DexCompileManager.IxvaDorListener listener = dexOptManager.listener;
                    Objects.requireNonNull(compileManager);
                    DexCompileManager.listeners.add(listener);
                }
                // With mEnable false, hooks, host init and plugin init are skipped. The metrics
                // task is still scheduled and initialized is still set.
                if (manager.param.mEnable) {
                    // Only main or plugin processes get host init, the class-loader hook and
                    // plugin setup; other processes only log. The autoStart check below sits
                    // outside this branch, so it applies in any process.
                    if (ProcessHelper.isMainProcess(context) || ProcessHelper.isPluginProcess(context)) {
                        MiraLogger.info("mira/init", "MiraManager init process : " + ProcessHelper.getProcessName(context));
                        // On Android P and later, mHiddenApiWarningShown is set to true on the
                        // ActivityThread by reflection. A failure is logged and init continues.
                        if (VersionUtils.isAtLeastP()) {
                            try {
                                ReflectUtils.writeField(ActivityThreadHelper.getActivityThread(), "mHiddenApiWarningShown", Boolean.TRUE);
                                MiraLogger.warn("mira/init", "MiraManager disableApiWarningShownForAndroidP, true");
                            } catch (Exception e) {
                                MiraLogger.error("mira/init", "disableApiWarningShownForAndroidP failed", e);
                            }
                        }
                        if (manager.param.initHost) {
                            HostManager.init(context);
                        }
                        if (manager.param.mClassLoaderHook) {
                            Objects.requireNonNull(HookManager.getInstance());
                            MiraClassLoader.installHook();
                        }
                        PluginManager.getInstance().initPlugins();
                    } else {
                        MiraLogger.info("mira/init", "MiraManager can not init process : " + ProcessHelper.getProcessName(context));
                    }
                    if (manager.param.autoStart) {
                        manager.autoStart();
                    }
                }
                // Measured from just after the lock was taken. The metrics task then runs 30
                // seconds later on the shared executor.
                InstallMetrics.initCostMillis = System.currentTimeMillis() - currentTimeMillis;
                DexExecutorHolder.executor.schedule(new InstallMetrics(), 30L, TimeUnit.SECONDS);
                // Set last, so an exception earlier in the block leaves it false and the next init
                // repeats the whole setup.
                manager.initialized = true;
            }
        }
    }

    /**
     * 是否有离线标记，仅对内置插件有效
     */
    public static boolean hasOfflineFlag(String pluginName) {
        // Returns true only for a plugin that is internal and also marked offline in the
        // preferences holder.
        PreferencesHolder holder = PreferencesHolder.getInstance();
        Objects.requireNonNull(holder);
        return PluginManager.getInstance().isInternalPlugin(pluginName) && holder.isOffline(pluginName);
    }

    /**
     * 增加离线标记
     */
    public static void markOfflineFlag(String pluginName) {
        PreferencesHolder.getInstance().markOffline(pluginName);
    }

    /**
     * 清除离线标记
     */
    public static void clearOfflineFlag(String pluginName) {
        PreferencesHolder.getInstance().clearOffline(pluginName);
    }

    /**
     * 异步安装插件
     *
     * @param packageFile 插件Apk文件
     * @return 安装结果
     */
    public static int asyncInstallPlugin(File packageFile) {
        // Returns the int code from installPackage unchanged. packageFile must be non-null because
        // its path is read directly.
        return PluginPackageManager.installPackage(packageFile.getAbsolutePath(), true, 0);
    }

    /**
     * 同步安装插件
     *
     * @param packageFile 插件Apk文件
     * @return 安装结果 true 安装成功，反之 false
     */
    public static boolean syncInstallPlugin(File packageFile) {
        // Same arguments as the async path, but it returns the boolean from syncInstallPackage.
        return PluginPackageManager.syncInstallPackage(packageFile.getAbsolutePath(), true, 0);
    }

    /**
     * 安装插件
     *
     * @param packageFile 插件Apk文件
     * @return 安装结果
     */
    @Deprecated
    public static int installPlugin(File packageFile) {
        // Kept as an alias that delegates to asyncInstallPlugin.
        return asyncInstallPlugin(packageFile);
    }


    /**
     * 卸载插件
     *
     * @param pluginName 插件包名
     * @return 卸载成功返回true以及false；
     */
    public static boolean unInstallPlugin(String pluginName) {
        // Any return code other than 0 from deletePackage is reported as false.
        return PluginPackageManager.deletePackage(pluginName, 0) == 0;
    }

    /**
     * 是否已经安装了插件
     *
     * @param packageName 插件包名
     * @return 已成功安装，返回true；否则返回false
     */
    public static boolean isPluginInstalled(String packageName) {
        // A Boolean from the interceptor wins; anything else falls back to the package manager.
        if (interceptListener != null) {
            Object result = interceptListener.resolve("isPluginInstalled", packageName);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        }
        return PluginPackageManager.checkPluginInstalled(packageName);
    }

    /**
     * 获取所有安装的插件
     *
     * @return 所有安装的插件
     */
    public static List<String> getInstalledPackageNames() {
        return PluginPackageManager.getInstalledPackageNames();
    }

    /**
     * 获取一个已经安装的插件
     *
     * @param packageName 插件包名
     * @return 插件信息 {@link Plugin}
     */
    public static Plugin getPlugin(String packageName) {
        return PluginPackageManager.getPlugin(packageName);
    }

    /**
     * 获取所有安装插件 {@link Plugin} 列表
     *
     * @return {@link Plugin} 列表
     */
    public static List<Plugin> listPlugins() {
        return PluginPackageManager.getPluginList();
    }

    /**
     * 加载插件
     *
     * @param pluginName 插件包名
     * @return <code>true</code> 加载成功，<code>false</code> 加载失败
     */
    public static boolean loadPlugin(String pluginName) {
        // Forwards to PluginManager; plugin loading and any failure handling happen there.
        return PluginManager.getInstance().loadPlugin(pluginName);
    }

    /**
     * 是否已经加载
     *
     * @param packageName 插件包名
     * @return 已经加载返回true,反之false
     */
    public static boolean isPluginLoaded(String packageName) {
        if (interceptListener != null) {
            Object result = interceptListener.resolve("isPluginLoaded", packageName);
            if (result instanceof Boolean) {
                return (boolean) result;
            }
        }
        return PluginManager.getInstance().isLoaded(packageName);
    }

    /**
     * 获取插件APK文件对应的Abi，与Host是否一致
     *
     * @param apkFile 插件APK文件
     * @return true：与Host一致；false：与Host不一致
     */
    public static boolean isPluginApkMatchHostAbi(File apkFile) {
        return PluginFileUtils.isApkMatchHostAbi(apkFile);
    }

    /**
     * 获取已经安装的插件版本
     *
     * @param packageName 插件包名
     * @return 版本
     */
    public static int getInstalledPluginVersion(String packageName) {
        if (interceptListener != null) {
            Object result = interceptListener.resolve("getInstalledPluginVersion", packageName);
            if (result instanceof Integer) {
                return (int) result;
            }
        }
        return PluginPackageManager.getInstalledPluginVersion(packageName);
    }

    /**
     * 获取加载的插件的类加载器
     *
     * @param packageName 插件包名
     * @return 正常加载返回类加载器，否则返回null
     */
    public static ClassLoader getPluginClassLoader(String packageName) {
        // The entry is cast to PluginClassLoader, so an entry of another type would throw
        // ClassCastException.
        PluginClassLoader loader = (PluginClassLoader) PluginLoader.loadedLoaders.get(packageName);
        return loader;
    }

    /**
     * 当前插件的安装、加载状态
     *
     * @param packageName 插件包名
     * @return 当前插件的状态
     */
    public static int getPluginStatus(String packageName) {
        if (interceptListener != null) {
            Object result = interceptListener.resolve("getPluginStatus", packageName);
            if (result instanceof Integer) {
                return (int) result;
            }
        }
        return PluginPackageManager.getPluginStatus(packageName);
    }

    /**
     * 获取宿主的Abi
     */
    public static String getHostAbi() {
        return PluginFileUtils.getHostAbi();
    }

    /**
     * 获取宿主Abi的位数
     */
    public static int getHostAbiBit() {
        // The host ABI string is looked up in abiBits and the result unboxed to int.
        String abi = PluginFileUtils.getHostAbi();
        return PluginFileUtils.abiBits.get(abi);
    }

    /**
     * 注册插件事件监听
     */
    public static void registerPluginEventListener(MiraPluginEventListener listener) {
        MiraManager manager = MiraManager.getInstance();
        // An empty list is swapped for a fresh CopyOnWriteArrayList before the add, so after the
        // first registration iteration works on a snapshot while listeners change.
        if (manager.eventListeners.isEmpty()) {
            manager.eventListeners = new CopyOnWriteArrayList<>();
        }
        manager.eventListeners.add(listener);
    }

    /**
     * 取消注册插件事件监听
     */
    public static void unregisterPluginEventListener(MiraPluginEventListener listener) {
        MiraManager manager = MiraManager.getInstance();
        List<MiraPluginEventListener> listeners = manager.eventListeners;
        // The listener is removed only when present, and a null list is ignored.
        if (listeners != null && listeners.contains(listener)) {
            manager.eventListeners.remove(listener);
        }
    }

    /**
     * 设置ActivityThread中H的拦截器
     */
    public static void setActivityThreadHInterceptor(MessageHandler handler) {
        // Replaces any previous handler; only one is held at a time.
        MiraManager.getInstance().handler = handler;
    }

    /**
     * 注册MiraProxy代理消息拦截
     *
     * @param listener 拦截回调
     */
    public static void registerMiraProxyActivityCallback(InvocationListener listener) {
        MiraManager manager = MiraManager.getInstance();
        // Follows the same empty-then-replace pattern as the plugin event listeners.
        if (manager.callbacks.isEmpty()) {
            manager.callbacks = new CopyOnWriteArrayList<>();
        }
        manager.callbacks.add(listener);
    }

    /**
     * 取消注册MiraProxy代理消息拦截
     *
     * @param listener 拦截回调
     */
    public static void unregisterMiraProxyActivityCallback(InvocationListener listener) {
        MiraManager manager = MiraManager.getInstance();
        List<InvocationListener> callbacks = manager.callbacks;
        if (callbacks != null && callbacks.contains(listener)) {
            manager.callbacks.remove(listener);
        }
    }

    /**
     * 注册MiraProxy代理消息拦截
     *
     * @param listener 拦截回调
     */
    public static void registerMiraProxyReceiverCallback(ReceiverRegistry listener) {
        MiraManager manager = MiraManager.getInstance();
        // Follows the same empty-then-replace pattern, for receiver callbacks.
        if (manager.receivers.isEmpty()) {
            manager.receivers = new CopyOnWriteArrayList<>();
        }
        manager.receivers.add(listener);
    }

    /**
     * 取消注册MiraProxy代理消息拦截
     *
     * @param listener 拦截回调
     */
    public static void unregisterMiraProxyReceiverCallback(ReceiverRegistry listener) {
        MiraManager manager = MiraManager.getInstance();
        List<ReceiverRegistry> callbacks = manager.receivers;
        if (callbacks != null && callbacks.contains(listener)) {
            manager.receivers.remove(listener);
        }
    }

    /**
     * 设置Instrumentation回调
     */
    public static void setInstrumentationCallback(MiraInstrumentationCallback callback) {
        // Replaces any previous callback stored on the manager.
        MiraManager.getInstance().instrumentationCallback = callback;
    }

    /**
     * 设置错误上报
     */
    @Deprecated
    public static void setErrorReporter(ErrorLogger reporter) {
        MiraManager.getInstance().errorLogger = reporter;
    }

    /**
     * 设置拦截回调
     */
    public static void setInterceptListener(ObjectResolver listener) {
        // Passing null turns interception off. The static field is written without
        // synchronization.
        Mira.interceptListener = listener;
    }


    /**
     * 在主进程或插件进程中安装hook，只执行一次
     */
    public static void start() {
        // Runs its body once, under the manager lock, and only when the framework is enabled. It
        // relies on manager.param set by init. Hooks are installed only in main or plugin
        // processes, but started is set in any process, so later calls do nothing there too.
        MiraManager manager = MiraManager.getInstance();
        synchronized (manager) {
            if (!manager.started && manager.param.mEnable) {
                long currentTimeMillis = System.currentTimeMillis();
                if (ProcessHelper.isMainProcess(getAppContext()) || ProcessHelper.isPluginProcess(getAppContext())) {
                    MiraLogger.info("mira/init", "MiraManager start hook in process : " + ProcessHelper.getProcessName(getAppContext()));
                    HookManager.getInstance().installHooks();
                    // Records the hook installation time only for processes that actually
                    // installed hooks.
                    InstallMetrics.startCostMillis = System.currentTimeMillis() - currentTimeMillis;
                }
                manager.started = true;
            }
        }
    }

}
