/*
 * Exposes one process-wide facade over the ad download stack. Creating it wires up the shared
 * context, the downloader, the model manager, the AppDownloader listeners and the install
 * interceptor. After that, most public calls either pass work to the shared DownloadDispatcher or
 * read the downloader's DownloadInfo records. Calls that change task state (action, bind, unbind,
 * cancel) are wrapped in Runnables handed to ImageSaveUtils.runOnUiThread, while queries such as
 * isStarted and getActionDecision read the dispatcher's task map on the caller's thread. Keys go
 * through resolveKey before any task lookup, and the dispatcher's tasks, idleTasks and
 * completedListeners are the state these methods share.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadad.api.AdWebViewDownloadManager;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.model.NativeDownloadModel;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.model.ModelManager;
import com.ss.android.downloadlib.utils.OpenAppUtils;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.api.callback.Marker;
import app.ad.download.api.model.ActionDecision;
import app.ad.download.api.model.DownloadConfigure;
import app.ad.download.api.model.PreDownloadManager;
import app.ad.download.api.model.config.DownloadCallback;
import app.ad.download.api.model.config.DownloadOptions;
import app.ad.download.base.core.DownloadUtils;
import app.ad.download.base.core.os.FeatureFlags;
import download.store.DownloadStore;
import app.ad.download.base.downloader.constants.DownloadConstant;
import app.ad.download.base.downloader.setting.DownloadSettings;
import app.ad.download.base.downloader.store.MemoryDownloadStore;
import app.ad.download.base.downloader.utils.CommonUtils;
import app.ad.download.base.downloader.wrapper.DownloadCacheWrapper;
import app.ad.download.lib.AdDownloadCompletedEventHandlerImpl;
import app.ad.download.lib.AdWebViewManagerImpl;
import app.ad.download.lib.ClearDataTask;
import app.ad.download.lib.DataCleanManager;
import app.ad.download.lib.DataProvider;
import app.ad.download.lib.DownloadConfigureImpl;
import app.ad.download.lib.DownloadDispatcher;
import app.ad.download.lib.InitCallback;
import app.ad.download.lib.PreDownloadManagerImpl;
import app.ad.download.lib.impl.DownloadContextHolder;
import app.ad.download.lib.impl.EventListenerImpl;
import app.ad.download.lib.impl.ResumeSyncListener;
import app.ad.download.lib.impl.SettingsProvider;
import app.ad.download.lib.install.BeforeInstallInterceptor;
import app.ad.download.lib.monitor.DownloadMonitor;
import app.ad.download.lib.scheme.SchemeListHelper;
import app.ad.download.lib.task.ActionDecisionImpl;
import app.ad.download.lib.task.DownloadActionTask;
import app.ad.download.lib.task.DownloadTask;
import app.ad.download.lib.task.QuickAppManager;
import app.ad.download.lib.task.ReserveWifiStatusListener;
import app.ad.download.lib.task.dialog.DialogManager;
import app.ad.download.lib.task.install.InstallStatusTask;
import app.ad.download.lib.task.model.InstallStatusItem;
import app.ad.download.lib.utils.Logger;
import app.ad.download.lib.utils.StorageUtils;
import app.common.ui.util.ImageSaveUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class TTDownloader {

    /**
     * Volatile so that a thread reading it outside the lock in inst sees a fully constructed
     * instance once another thread has assigned it.
     */
    private static volatile TTDownloader sInstance;

    /**
     * Fetched once from DownloadDispatcher.getInstance, so every task map, idle list and listener
     * list touched below belongs to this one dispatcher object.
     */
    private final DownloadDispatcher mDownloadDispatcher;
    private final DownloadConfigure mDownloadConfigure;
    /**
     * Assigned last in the constructor, after init has run, and returned unchanged by
     * getAdDownloadCompletedEventHandler.
     */
    private final Marker mAdDownloadCompletedEventHandler;

    /**
     * Filled on the first getPreDownloadManager call from the shared PreDownloadManagerImpl
     * instance and reused afterwards.
     */
    private PreDownloadManager mPreDownloadManager;
    /**
     * Filled on the first getAdWebViewDownloadManager call from the shared AdWebViewManagerImpl
     * instance and reused afterwards.
     */
    private AdWebViewDownloadManager mAdWebViewDownloadManager;
    /**
     * 上次活动时间
     */
    private long mLastActiveTimpstamp;

    /**
     * The dispatcher and configure object are obtained first, and the active timestamp starts at
     * construction time. init then stores the context in GlobalInfo, which most later calls read
     * through GlobalInfo.getContext.
     */
    private TTDownloader(Context context) {
        mDownloadDispatcher = DownloadDispatcher.getInstance();
        mDownloadConfigure = new DownloadConfigureImpl();
        mLastActiveTimpstamp = System.currentTimeMillis();
        init(context);
        mAdDownloadCompletedEventHandler = AdDownloadCompletedEventHandlerImpl.getInstance();
    }

    /**
     * Double-checked creation under the class lock, on the calling thread, so the first call
     * returns the instance.
     */
    public static TTDownloader inst(final Context context) {

        // The context argument is used only by the call that creates the instance. Later calls
        // return the existing object and ignore the context they pass.
        if (sInstance == null) {
            synchronized (TTDownloader.class) {
                if (sInstance == null) {
                    sInstance = new TTDownloader(context);
                }
            }
        }

        return sInstance;
    }

    private DownloadDispatcher getDownloadDispatcher() {
        return mDownloadDispatcher;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context) {
        // Stored first because several of the following steps read the context back through
        // GlobalInfo.getContext rather than using the parameter.
        GlobalInfo.setContext(context);

        // Called only so the Downloader singleton exists before AppDownloader is initialised; the
        // returned value is discarded.
        Downloader.getInstance(GlobalInfo.getContext());

        ModelManager.getInstance().init();

        AppDownloader.getInstance().init(GlobalInfo.getContext(), "misc_config", new SettingsProvider(), new DownloadContextHolder(context), new InitCallback());

        // One ResumeSyncListener object is registered both as AppDownloader's launch-resume
        // listener and as the Downloader's cache-sync listener, so both kinds of notification
        // reach the same object.
        ResumeSyncListener resumeSyncListener = new ResumeSyncListener();
        AppDownloader.getInstance().setAppDownloadLaunchResumeListener(resumeSyncListener);
        Downloader.getInstance(context).registerDownloadCacheSyncListener(resumeSyncListener);
        AppDownloader.getInstance().setReserveWifiStatusListener(new ReserveWifiStatusListener());
        DownloadComponentManager.setDownloadEventListener(new EventListenerImpl());
        AppDownloader appDownloader = AppDownloader.getInstance();
        // Creates the BeforeInstallInterceptor singleton with double-checked locking on its class
        // if nothing has set it yet, then installs that shared instance on AppDownloader.
        if (BeforeInstallInterceptor.instance == null) {
            synchronized (BeforeInstallInterceptor.class) {
                if (BeforeInstallInterceptor.instance == null) {
                    BeforeInstallInterceptor.instance = new BeforeInstallInterceptor();
                }
            }
        }
        appDownloader.setBeforeAppInstallInterceptor(BeforeInstallInterceptor.instance);
    }

    /**
     * action 操作
     *
     * @param key
     * @param type
     * @param eventConfig
     */
    @Deprecated
    @MainThread
    public void action(final String key, final int type, final DownloadEventConfig eventConfig) {
        // Forwards to the five-argument overload with id 0 and no controller. That overload posts
        // its own Runnable, so this path goes through the runner twice before reaching the
        // dispatcher.
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                action(key, 0L, type, eventConfig, null);
            }
        });
    }

    @MainThread
    public void action(final String key, final long id, final int type) {
        // Same dispatcher call as the overload below, with no event config and no controller.
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDownloadDispatcher().startTask(key, id, type, null, null);
            }
        });
    }

    @MainThread
    public void action(final String key, final long id, final int type, final DownloadEventConfig eventConfig, final DownloadController downloadController) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDownloadDispatcher().startTask(key, id, type, eventConfig, downloadController);
            }
        });
    }

    @MainThread
    public void action(final String key, final long id, final int type, final DownloadEventConfig eventConfig, final DownloadController downloadController, DownloadOptions options, DownloadCallback callback) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the other overloads, this calls dispatcher.action, which also receives
                // options and callback. This method returns nothing, so any outcome has to come
                // back through the callback or other listeners.
                getDownloadDispatcher().action(key, id, type, eventConfig, downloadController, options, callback);
            }
        });
    }

    @MainThread
    public void action(final String key, long id, final int category, final DownloadEventConfig eventConfig, final DownloadController downloadController, final DownloadModel downloadModel) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadDispatcher dispatcher = getDownloadDispatcher();
                // The caller's key is resolved to the dispatcher's real key first. An empty result
                // or a null model ends the call here without starting anything.
                String realKey = dispatcher.resolveKey(key);
                if (TextUtils.isEmpty(realKey) || downloadModel == null) {
                    return;
                }
                // The model is bound only when a task already exists for the key. If none exists,
                // startTask is still called with the resolved key, and the model is not attached
                // here.
                DownloadTask downloadTask = dispatcher.tasks.get(realKey);
                if (downloadTask != null) {
                    downloadTask.bindModel(downloadModel);
                }
                dispatcher.startTask(realKey, id, category, eventConfig, downloadController);
            }
        });
    }

    /**
     * Stores the current wall-clock time in milliseconds. getLastActiveTimpstamp returns it, and
     * the constructor sets the starting value.
     */
    public void updateLastActiveTimpstamp() {
        this.mLastActiveTimpstamp = System.currentTimeMillis();
    }

    public long getLastActiveTimpstamp() {
        return mLastActiveTimpstamp;
    }

    /**
     * 绑定状态监听
     *
     * @param context
     * @param id
     * @param listener
     * @param model
     */
    @MainThread
    public void bind(final Context context, final int id, final DownloadStatusChangeListener listener, final DownloadModel model) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the caller's context through; the overload below passes null in its
                // place.
                getDownloadDispatcher().bind(context, id, listener, model);
            }
        });
    }

    @MainThread
    public void bind(final int id, final DownloadStatusChangeListener listener, final DownloadModel model) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDownloadDispatcher().bind(null, id, listener, model);
            }
        });
    }

    /**
     * 解绑定状态监听
     *
     * @param key
     * @param id
     */
    @MainThread
    public void unbind(final String key, final int id) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DownloadDispatcher dispatcher = getDownloadDispatcher();
                // An empty resolved key or a missing task makes unbind a no-op, which also skips
                // the idle-task sweep further down.
                String realKey = dispatcher.resolveKey(key);
                if (TextUtils.isEmpty(realKey)) {
                    return;
                }
                DownloadTask task = dispatcher.tasks.get(realKey);
                if (task == null) {
                    return;
                }
                // The task is added to idleTasks before it is removed from tasks, so for a moment
                // it is in both collections rather than in neither.
                if (task.onStatusChange(id)) {
                    // 本次移除回调之后并无监听者，将task迁移到待回收列表
                    dispatcher.idleTasks.add(task);
                    dispatcher.tasks.remove(realKey);
                }
                // The sweep is throttled to once per 300000 ms (five minutes). If the last sweep
                // ran at time t, unbind calls before t + 300000 skip it. The first call at or
                // after that time updates lastCleanupTime and scans idleTasks.
                long nowTime = System.currentTimeMillis();
                if (nowTime - dispatcher.lastCleanupTime >= 300000L) {
                    dispatcher.lastCleanupTime = nowTime;
                    // 回收空闲超时的task
                    if (!dispatcher.idleTasks.isEmpty()) {
                        long cleanupTime = System.currentTimeMillis();
                        // Expired tasks are gathered into a separate list and removed after the
                        // loop, so idleTasks is not changed while it is being iterated.
                        List<DownloadTask> expiredTasks = new ArrayList<>();
                        for (DownloadTask idleTask : dispatcher.idleTasks) {
                            // A task is kept if it is still in use or was active within the last
                            // 300000 ms. For example, a task last active 200000 ms ago is kept,
                            // while one last active 400000 ms ago and not in use is released and
                            // dropped.
                            if (idleTask.isInUse() || cleanupTime - idleTask.getLastActiveTime() <= 300000L) {
                                continue;
                            }
                            idleTask.release();
                            expiredTasks.add(idleTask);
                        }
                        if (!expiredTasks.isEmpty()) {
                            dispatcher.idleTasks.removeAll(expiredTasks);
                        }
                    }
                }
            }
        });
    }

    /**
     * 取消
     *
     * @param key
     */
    @MainThread
    public void cancel(final String key) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shorthand for cancel(key, false).
                getDownloadDispatcher().cancel(key, false);
            }
        });
    }

    /**
     * 取消
     *
     * @param key
     */
    @MainThread
    public void cancel(final String key, final boolean delete) {
        ImageSaveUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDownloadDispatcher().cancel(key, delete);
            }
        });
    }

    /**
     * 是否启动下载
     *
     * @param key
     * @return
     */
    public boolean isStarted(String key) {
        // Runs on the caller's thread and reads dispatcher.tasks directly. An empty resolved key
        // or a key with no task yields false; otherwise the task's isRunning decides.
        DownloadDispatcher dispatcher = getDownloadDispatcher();
        String realKey = dispatcher.resolveKey(key);
        if (TextUtils.isEmpty(realKey)) {
            return false;
        }
        DownloadTask task = dispatcher.tasks.get(realKey);
        return task != null && task.isRunning();
    }

    public DownloadInfo getDownloadInfo(String key) {
        // A null or empty key returns null without asking AppDownloader.
        if (TextUtils.isEmpty(key))
            return null;
        return AppDownloader.getInstance().getAppDownloadInfo(GlobalInfo.getContext(), key);
    }

    public DownloadInfo getDownloadInfo(String id, String logExtra) {
        // Without logExtra, the lookup falls back to the key-only overload through AppDownloader.
        // Otherwise the Downloader looks up the record by both id and logExtra.
        if (TextUtils.isEmpty(logExtra)) {
            return getDownloadInfo(id);
        } else {
            return Downloader.getInstance(GlobalInfo.getContext()).getDownloadInfo(id, logExtra);
        }
    }

    public void getDownloadInstallStatus(List<InstallStatusItem> installItem, InstallStatusTask.Callback callback) {
        // Builds an InstallStatusTask and starts it on AsyncTask's shared thread-pool executor.
        // Any Throwable raised while starting it is swallowed, so the caller gets no sign that the
        // start failed.
        AsyncTask<Void, Void, Void> task = new InstallStatusTask(installItem, callback);
        try {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Throwable ignored) {
        }
    }

    /**
     * 清除APK和DB数据
     */
    public void clearApkAndData() {
        // Reports use of the clear function to DownloadMonitor and hands a ClearDataTask to
        // DataCleanManager.runTask with false. It then clears more, as described by the checks
        // below.
        DataCleanManager cleanManager = DataCleanManager.Holder.instance;
        DownloadMonitor.instance.handler.report(false, "using CLEAR function");
        cleanManager.runTask(new ClearDataTask(cleanManager), false);
        DownloadStore downloadCache = DownloadComponentManager.getDownloadCache();
        // The two instanceof checks limit the extra clearing to a MemoryDownloadStore wrapped in a
        // DownloadCacheWrapper. In that case both the store and ModelManager's native models are
        // emptied; any other cache type gets no extra clearing here.
        if (downloadCache instanceof DownloadCacheWrapper) {
            DownloadStore innerCache = ((DownloadCacheWrapper) downloadCache).innerCache;
            if (innerCache instanceof MemoryDownloadStore) {
                innerCache.clearData();
                ModelManager.getInstance().getAllNativeModels().clear();
            }
        }
    }

    /**
     * 清除数据
     */
    public void clearAllData() {
        // Performs only the ClearDataTask step of clearApkAndData: there is no monitor report and
        // no clearing of the in-memory store or the native models.
        DataCleanManager cleanManager = DataCleanManager.Holder.instance;
        cleanManager.runTask(new ClearDataTask(cleanManager), false);
    }

    public void addDownloadCompletedListener(DownloadCompletedListener completedListener) {
        DownloadDispatcher dispatcher = getDownloadDispatcher();
        if (completedListener != null) {
            // The "fix_listener_oom" setting decides the stored form. When it is true, the
            // listener is wrapped in a SoftReference; otherwise the listener itself is added. Null
            // listeners are ignored.
            if (DownloadSettings.globalSettings.optBoolean("fix_listener_oom", false)) {
                dispatcher.completedListeners.add(new SoftReference<>(completedListener));
            } else {
                dispatcher.completedListeners.add(completedListener);
            }
        }
    }

    public void removeDownloadCompletedListener(DownloadCompletedListener completedListener) {
        DownloadDispatcher dispatcher = getDownloadDispatcher();
        // Removal reads the setting again and searches only the matching form, so the setting has
        // to have the same value at add and remove time for the listener to be found.
        if (DownloadSettings.globalSettings.optBoolean("fix_listener_oom", false)) {
            Iterator<Object> iterator = dispatcher.completedListeners.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Matches the referent by identity and removes only the first matching wrapper.
                // Returning right after the remove means the iterator is never advanced over the
                // changed collection. A wrapper whose referent has been cleared never matches.
                if (item instanceof SoftReference && ((SoftReference<?>) item).get() == completedListener) {
                    dispatcher.completedListeners.remove(item);
                    return;
                }
            }
            return;
        }
        dispatcher.completedListeners.remove(completedListener);
    }

    @Nullable
    public ActionDecision getActionDecision(String key, long id, int type, DownloadEventConfig eventConfig, DownloadController downloadController) {
        DownloadDispatcher dispatcher = getDownloadDispatcher();
        // Gives a decision only for a task that is a DownloadActionTask. That task is first
        // updated with the id, event config and controller, so the call changes the stored task
        // even though it only returns a decision object.
        String realKey = dispatcher.resolveKey(key);
        if (TextUtils.isEmpty(realKey)) {
            return null;
        }
        DownloadTask task = dispatcher.tasks.get(realKey);
        if (task instanceof DownloadActionTask) {
            task.withId(id).withEventConfig(eventConfig).withController(downloadController);
            return new ActionDecisionImpl((DownloadActionTask) task, type);
        }
        return null;
    }

    /**
     * 获取设置配置
     *
     * @return
     */
    public DownloadConfigure getDownloadConfigure() {
        return mDownloadConfigure;
    }

    /**
     * 获取需要更新的数据
     *
     * @return
     */
    public JSONObject getDownloadModelInfo() {
        // Everything depends on report_download_info being 1. Otherwise an empty JSONObject is
        // returned, never null.
        JSONObject jsonObject = new JSONObject();
        JSONObject settings = GlobalInfo.getDownloadSettings();
        if (settings.optInt("report_download_info", 0) != 1) {
            return jsonObject;
        }
        // 是否获取空间信息
        if (settings.optInt("report_space_info", 0) == 1) {

            // Free space is divided by 1048576 so it can be compared with the MB threshold. For
            // example, 524288000 gives 500, which is reported when the threshold is 0 or less, or
            // greater than 500.
            long freeSDSpace = StorageUtils.getAvailableSpace(0L);
            long freeSpaceMb = freeSDSpace / (1024 * 1024);
            // 是否仅在设备可用空间小于特定大小时获取信息
            int minFreeSpaceMB = settings.optInt("report_download_info_min_available_size", 0);
            if (minFreeSpaceMB <= 0 || freeSpaceMb < minFreeSpaceMB) {
                try {
                    jsonObject.putOpt("su", CommonUtils.formatSize(freeSDSpace));
                    // The cleanable size is added only when a clean manager is registered. If
                    // filling either field throws, the exception is printed and any field already
                    // written stays in the object.
                    if (GlobalInfo.getCleanManager() != null) {
                        jsonObject.putOpt("sc", CommonUtils.formatSize(GlobalInfo.getCleanManager().getCleanableSpace()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if (settings.optInt("report_os_info", 0) == 1) {
            try {
                int isPureMode;
                // pure_mode encodes two facts in one value. It is 1 or 2 when FeatureFlags is
                // enabled and 3 or 4 when it is not, and the lower number of each pair means
                // isPureMode returned true.
                if (FeatureFlags.isEnabled()) {
                    isPureMode = DownloadUtils.isPureMode(GlobalInfo.getContext()) ? 1 : 2;
                } else {
                    isPureMode = DownloadUtils.isPureMode(GlobalInfo.getContext()) ? 3 : 4;
                }
                jsonObject.putOpt("pure_mode", isPureMode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


        return jsonObject;
    }

    /**
     * 获取正在下载的Native task
     */
    public List<DownloadModel> getDownloadingTask() {
        // Returns an empty list, never null, when there is no context or no records. Otherwise it
        // keeps only records that DownloadStatus.isDownloading accepts and that map to a native
        // model, converting each one through generateDownloadModel.
        List<DownloadModel> downloadingList = new ArrayList<>();
        Context context = GlobalInfo.getContext();
        if (context == null) {
            return downloadingList;
        }
        List<DownloadInfo> downloadingInfo = AppDownloader.getInstance().getDownloadingDownloadInfosWithMimeType(context);
        if (downloadingInfo == null || downloadingInfo.size() == 0) {
            return downloadingList;
        }
        NativeDownloadModel downloadModel;
        for (DownloadInfo downloadInfo : downloadingInfo) {
            if (!DownloadStatus.isDownloading(downloadInfo.getStatus())) {
                continue;
            }
            downloadModel = ModelManager.getInstance().getNativeModelByInfo(downloadInfo);
            if (downloadModel != null) {
                downloadingList.add(downloadModel.generateDownloadModel());
            }
        }
        return downloadingList;
    }

    /**
     * 获取暂停状态的Native task
     */
    public List<DownloadModel> getDownloadPauseTask() {
        List<DownloadModel> downloadingList = new ArrayList<>();


        if (GlobalInfo.getContext() == null) {
            return downloadingList;
        }

        // Unlike getDownloadingTask, this asks the Downloader for uncompleted records of the
        // REQ_TYPE_JSON mime type and keeps only those whose status equals -2.
        List<DownloadInfo> downloadingInfo = Downloader.getInstance(GlobalInfo.getContext()).getUnCompletedDownloadInfosWithMimeType(DownloadConstant.REQ_TYPE_JSON);

        if (downloadingInfo == null || downloadingInfo.size() == 0) {
            return downloadingList;
        }
        NativeDownloadModel downloadModel;
        for (DownloadInfo downloadInfo : downloadingInfo) {
            if (-2 != downloadInfo.getStatus()) {
                continue;
            }
            downloadModel = ModelManager.getInstance().getNativeModelByInfo(downloadInfo);
            if (downloadModel != null) {
                downloadingList.add(downloadModel.generateDownloadModel());
            }
        }
        return downloadingList;
    }

    public void destroy() {
        // Unregisters the AppDownloader receiver, then tears down the Downloader. sInstance is not
        // cleared, so later inst calls still return this same object.
        AppDownloader.getInstance().unRegisterDownloadReceiver();
        Downloader.getInstance(GlobalInfo.getContext()).destoryDownloader();
    }

    public String getSDKVersion() {
        return GlobalInfo.getSdkVersion();
    }

    @Deprecated
    public PreDownloadManager getPreDownloadManager() {
        // Two-level lazy lookup: the field is filled once from PreDownloadManagerImpl.instance,
        // which is itself created under its class lock if it is still null.
        if (mPreDownloadManager == null) {
            if (PreDownloadManagerImpl.instance == null) {
                synchronized (PreDownloadManagerImpl.class) {
                    if (PreDownloadManagerImpl.instance == null) {
                        PreDownloadManagerImpl.instance = new PreDownloadManagerImpl();
                    }
                }
            }
            mPreDownloadManager = PreDownloadManagerImpl.instance;
        }
        return mPreDownloadManager;
    }

    public void bindQuickApp(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, Runnable runnable) {
        QuickAppManager quickAppManager = QuickAppManager.getInstance();
        Logger.log(QuickAppManager.TAG, "bindQuickApp start", null);
        // Does nothing, and neither opens nor stores runnable, unless the model has a quick-app
        // model with a non-empty quick open URL.
        if (downloadModel != null && downloadModel.getQuickAppModel() != null
                && !TextUtils.isEmpty(downloadModel.getQuickAppModel().getQuickOpenUrl())) {
            OpenAppUtils.tryOpenByQuickAppUrl(GlobalInfo.getContext(), downloadModel.getQuickAppModel().getQuickOpenUrl());
            Logger.log(QuickAppManager.TAG, "bindQuickApp next", null);
            // runnable is stored under the model id, which lets unBindQuickApp drop it by the same
            // id.
            quickAppManager.runnables.put(downloadModel.getId(), runnable);
            ModelManager.getInstance().addDownloadModel(downloadModel);
            ModelManager.getInstance().addDownloadEventConfig(downloadModel.getId(), downloadEventConfig);
            ModelManager.getInstance().addDownloadController(downloadModel.getId(), new AdDownloadController.Builder().build());
            // Called only after the model, the event config and a default AdDownloadController
            // have been registered with ModelManager under the model's id.
            quickAppManager.notifyResult(null, 7, downloadModel);
        }
    }

    public void unBindQuickApp(long downloadId) {
        QuickAppManager quickAppManager = QuickAppManager.getInstance();
        Logger.log(QuickAppManager.TAG, "unBindQuickApp start", null);
        Logger.log(QuickAppManager.TAG, "unBindQuickApp next", null);
        // Removes the entry for the id that bindQuickApp stored; an id with no entry leaves the
        // map unchanged.
        ConcurrentHashMap<Long, Runnable> runnables = quickAppManager.runnables;
        if (runnables != null) {
            runnables.remove(Long.valueOf(downloadId));
        }
    }

    public SchemeListHelper getSchemeListHelper() {
        // Same double-checked creation as the interceptor in init, but the result is not cached in
        // a field of this object.
        if (SchemeListHelper.instance == null) {
            synchronized (SchemeListHelper.class) {
                if (SchemeListHelper.instance == null) {
                    SchemeListHelper.instance = new SchemeListHelper();
                }
            }
        }
        return SchemeListHelper.instance;
    }

    public DialogManager getDialogManager() {
        return DialogManager.getInstance();
    }

    public AdWebViewDownloadManager getAdWebViewDownloadManager() {
        // Same two-level lazy lookup as getPreDownloadManager, applied to AdWebViewManagerImpl.
        if (mAdWebViewDownloadManager == null) {
            if (AdWebViewManagerImpl.instance == null) {
                synchronized (AdWebViewManagerImpl.class) {
                    if (AdWebViewManagerImpl.instance == null) {
                        AdWebViewManagerImpl.instance = new AdWebViewManagerImpl();
                    }
                }
            }
            mAdWebViewDownloadManager = AdWebViewManagerImpl.instance;
        }
        return mAdWebViewDownloadManager;
    }

    public Marker getAdDownloadCompletedEventHandler() {
        return mAdDownloadCompletedEventHandler;
    }

    public OrderDownloader getOrderDownloader() {
        // Returns the holder's instance directly; no field on this class caches it.
        return OrderDownloader.Holder.instance;
    }

    public DataProvider getDataProvider() {
        // Returns the holder's instance directly, in the same way as getOrderDownloader.
        return DataProvider.Holder.instance;
    }
}
