/*
 * Holds the download library's process-wide configuration: host-supplied callbacks, loggers,
 * factories and the application Context, each kept in a static field with a setter and a getter.
 * Several getters lazily create a default object when their field is still null, and later callers
 * share that default until a setter replaces it. Other getters return whatever was last set, which
 * may be null. initCheck reports whether five required collaborators have been set, and getContext
 * throws until setContext or makeSureContext has stored a Context. All fields are plain statics
 * read and written without locking.
 */
package com.ss.android.downloadlib.addownload;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.download.compliance.ComplianceHolder;
import app.download.logging.MonitorLogger;
import app.download.tracking.EventSink;
import sdk.download.lib.base.util.log.Logger2;
import sdk.download.lib.ad.api.defaults.DefaultDownloadPermissionChecker;
import sdk.download.lib.ad.api.defaults.DefaultDownloadUIFactory;
import sdk.download.lib.ad.api.config.AppStatusChangeListener;
import sdk.download.lib.ad.api.config.DownloadActionListener;
import sdk.download.lib.ad.api.config.DownloadAutoInstallInterceptListener;
import sdk.download.lib.ad.api.config.DownloadClearSpaceListener;
import sdk.download.lib.ad.api.config.DownloadEventLogger;
import sdk.download.lib.ad.api.config.DownloadNetworkFactory;
import sdk.download.lib.ad.api.config.DownloadPermissionChecker;
import sdk.download.lib.ad.api.config.DownloadSettings;
import sdk.download.lib.ad.api.config.DownloadTLogger;
import sdk.download.lib.ad.api.config.DownloadUIFactory;
import sdk.download.lib.ad.api.config.ApkUpdateHandler;
import sdk.download.lib.ad.api.config.CleanManager;
import sdk.download.lib.ad.api.config.DownloadCustomChecker;
import sdk.download.lib.ad.api.config.DownloaderMonitor;
import sdk.download.lib.ad.api.config.Encryptor;
import sdk.download.lib.ad.api.config.OpenAppListener;
import sdk.download.lib.ad.api.config.UrlHandler;
import sdk.download.lib.ad.api.config.UserInfoListener;

import org.json.JSONObject;

public class GlobalInfo {

    /**
     * Fallback returned by getDownloadSettings when no settings are available; it is one mutable
     * instance shared by every caller that receives it.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();

    /**
     * Returned unchanged by getSdkVersion.
     */
    private static final String SDK_VERSION = "1.7.0";

    private static ComplianceHolder sAppInfo;

    private static DownloadEventLogger sDownloadEventLogger;

    private static DownloadNetworkFactory sDownloadNetworkFactory;

    private static DownloadSettings sDownloadSettings;

    private static AppStatusChangeListener sAppStatusChangeListener;

    private static IAppDownloadMonitorListener sMonitorListener;

    private static MonitorLogger sTTDownloaderMonitor;

    private static DownloaderMonitor sDownloaderMonitor;

    private static UrlHandler sUrlHandler;

    private static Encryptor sEncryptor;

    private static OpenAppListener sOpenAppListener;

    private static DownloadUIFactory sDownloadUIFactory;

    private static DownloadPermissionChecker sDownloadPermissionChecker;

    private static DownloadTLogger sDownloadTLogger;

    private static DownloadCustomChecker sDownloadCustomChecker;

    private static DownloadClearSpaceListener sDownloadClearSpaceListener;

    /**
     * Unlike its neighbours this field uses an m prefix; it has no default, so its getter returns
     * null until the setter runs.
     */
    private static DownloadAutoInstallInterceptListener mDownloadAutoInstallInterceptListener;

    private static UserInfoListener sUserInfoListener;

    private static DownloadActionListener sDownloadActionListener;

    private static EventSink sInstallGuideViewListener;

    private static CleanManager sCleanManager;

    private static ApkUpdateHandler sApkUpdateHandler;

    /**
     * Only ever holds the result of getApplicationContext, never the Context passed in, so a
     * stored Activity cannot be kept alive through this field.
     */
    private static Context sContext;

    public static ApkUpdateHandler getApkUpdateHandler() {
        return sApkUpdateHandler;
    }

    @NonNull
    public static ComplianceHolder getAppInfo() {
        // The first call with no holder set builds one from default Options; setAppInfo can
        // replace it later, after which this getter returns the new one.
        if (sAppInfo == null) {
            ComplianceHolder.Options options = new ComplianceHolder.Options();
            sAppInfo = new ComplianceHolder(options);
        }
        return sAppInfo;
    }

    @Nullable
    public static AppStatusChangeListener getAppStatusChangeListener() {
        return sAppStatusChangeListener;
    }

    @Nullable
    public static CleanManager getCleanManager() {
        return sCleanManager;
    }

    public static Context getContext() {
        // There is no lazy default here: until setContext or makeSureContext has stored a context,
        // every call throws IllegalArgumentException.
        if (sContext != null) {
            return sContext;
        }

        throw new IllegalArgumentException("Context is null");
    }

    @NonNull
    public static DownloadActionListener getDownloadActionListener() {
        // The anonymous class overrides nothing, so it compiles only if every method of
        // DownloadActionListener has a default body; this no-op instance stays until
        // setDownloadActionListener replaces it.
        if (sDownloadActionListener == null) {
            sDownloadActionListener = new DownloadActionListener() {
            };
        }
        return sDownloadActionListener;
    }

    public static DownloadAutoInstallInterceptListener getDownloadAutoInstallInterceptListener() {
        return mDownloadAutoInstallInterceptListener;
    }

    public static DownloadClearSpaceListener getDownloadClearSpaceListener() {
        return sDownloadClearSpaceListener;
    }

    public static DownloadCustomChecker getDownloadCustomChecker() {
        return sDownloadCustomChecker;
    }

    public static DownloadEventLogger getDownloadEventLogger() {
        return sDownloadEventLogger;
    }

    public static DownloadNetworkFactory getDownloadNetworkFactory() {
        return sDownloadNetworkFactory;
    }

    @NonNull
    public static DownloadPermissionChecker getDownloadPermissionChecker() {
        // Lazily installs DefaultDownloadPermissionChecker the first time no checker has been set.
        if (sDownloadPermissionChecker == null) {
            sDownloadPermissionChecker = new DefaultDownloadPermissionChecker();
        }
        return sDownloadPermissionChecker;
    }

    @NonNull
    public static JSONObject getDownloadSettings() {
        // Falls back when settings were never set or when their get() returns null. For example,
        // before setDownloadSettings runs, callers receive EMPTY_JSON rather than null. get() is
        // called twice, once for the check and once for the result.
        if (sDownloadSettings != null && sDownloadSettings.get() != null) {
            return sDownloadSettings.get();
        }
        return EMPTY_JSON;
    }

    public static DownloadTLogger getDownloadTLogger() {
        return sDownloadTLogger;
    }

    @NonNull
    public static DownloadUIFactory getDownloadUIFactory() {
        if (sDownloadUIFactory == null) {
            sDownloadUIFactory = new DefaultDownloadUIFactory();
        }
        return sDownloadUIFactory;
    }

    @NonNull
    public static DownloaderMonitor getDownloaderMonitor() {
        if (sDownloaderMonitor == null) {
            sDownloaderMonitor = new DownloaderMonitor() {
            };
        }
        return sDownloaderMonitor;
    }

    /**
     * No default is created here; initCheck treats the encryptor as one of its required
     * collaborators.
     */
    @NonNull
    public static Encryptor getEncryptor() {
        return sEncryptor;
    }

    public static IAppDownloadMonitorListener getMonitorListener() {
        if (sMonitorListener == null) {
            // The default listener has an empty onAppDownloadMonitorSend, so monitor reports are
            // dropped until setMonitorListener installs a real one.
            sMonitorListener = new IAppDownloadMonitorListener() {
                @Override
                public void onAppDownloadMonitorSend(DownloadInfo downloadInfo,
                                                     BaseException baseException, int scene) {
                }
            };
        }
        return sMonitorListener;
    }

    @NonNull
    public static OpenAppListener getOpenAppListener() {
        if (sOpenAppListener == null) {
            sOpenAppListener = new OpenAppListener() {
            };
        }
        return sOpenAppListener;
    }

    @NonNull
    public static MonitorLogger getTTMonitor() {
        if (sTTDownloaderMonitor == null) {
            // The default MonitorLogger has empty logException, logError and logMessage bodies, so
            // exceptions and messages routed here are discarded until setTTDownloaderMonitor
            // supplies a logger.
            sTTDownloaderMonitor = new MonitorLogger() {

                @Override
                public void logException(boolean fatal, Throwable throwable, String describe) {
                }

                @Override
                public void logError(Throwable throwable, String describe) {
                }

                @Override
                public void logMessage(String describe) {
                }
            };
        }
        return sTTDownloaderMonitor;
    }

    public static UrlHandler getUrlHandler() {
        return sUrlHandler;
    }

    public static UserInfoListener getUserInfoListener() {
        return sUserInfoListener;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static boolean initCheck() {
        // True only when the event logger, network factory, settings, app status listener and
        // encryptor are all set. Other collaborators either get lazy defaults or are optional. For
        // example, if everything except setEncryptor has been called, the result is false.
        return sDownloadEventLogger != null && sDownloadNetworkFactory != null && sDownloadSettings != null &&
                sAppStatusChangeListener != null && sEncryptor != null;
    }

    public static void makeSureContext(Context context) {
        // Stores a context only when none is stored yet and the argument is non-null, so the first
        // usable call wins. Unlike setContext, it never throws and never replaces an existing
        // context. A null application context is silently ignored.
        if (sContext == null && context != null) {
            if (context.getApplicationContext() != null) {
                sContext = context.getApplicationContext();
            }
        }
    }

    public static void setApkUpdateHandler(ApkUpdateHandler apkUpdateHandler) {
        sApkUpdateHandler = apkUpdateHandler;
    }

    public static void setAppInfo(@NonNull ComplianceHolder appInfo) {
        sAppInfo = appInfo;
    }

    public static void setAppStatusChangeListener(@NonNull AppStatusChangeListener listener) {
        sAppStatusChangeListener = listener;
    }

    public static void setCleanManager(CleanManager cleanManager) {
        sCleanManager = cleanManager;
    }

    public static void setContext(Context context) {
        // Rejects both a null context and one whose getApplicationContext is null, throwing the
        // same message getContext uses. Unlike makeSureContext, it always overwrites a previously
        // stored context.
        if (context == null || context.getApplicationContext() == null) {
            throw new IllegalArgumentException("Context is null");
        }
        sContext = context.getApplicationContext();
    }

    public static void setDownloadActionListener(@NonNull DownloadActionListener listener) {
        sDownloadActionListener = listener;
    }

    public static void setDownloadAutoInstallInterceptListener(DownloadAutoInstallInterceptListener listener) {
        mDownloadAutoInstallInterceptListener = listener;
    }

    public static void setDownloadClearSpaceListener(DownloadClearSpaceListener clearSpaceListener) {
        sDownloadClearSpaceListener = clearSpaceListener;
    }

    public static void setDownloadCustomChecker(DownloadCustomChecker downloadCustomChecker) {
        sDownloadCustomChecker = downloadCustomChecker;
    }

    public static void setDownloadEventLogger(@NonNull DownloadEventLogger logger) {
        sDownloadEventLogger = logger;
    }

    public static void setDownloadNetworkFactory(@NonNull DownloadNetworkFactory networkFactory) {
        sDownloadNetworkFactory = networkFactory;
    }

    public static void setDownloadPermissionChecker(@NonNull DownloadPermissionChecker permissionChecker) {
        sDownloadPermissionChecker = permissionChecker;
    }

    public static void setDownloadSettings(@NonNull DownloadSettings settings) {
        sDownloadSettings = settings;
    }

    public static void setDownloadTLogger(DownloadTLogger downloadTLogger) {
        sDownloadTLogger = downloadTLogger;
    }

    public static void setDownloadUIFactory(@NonNull DownloadUIFactory factory) {
        sDownloadUIFactory = factory;
    }

    public static void setDownloaderMonitor(DownloaderMonitor monitor) {
        // Passing null lets getDownloaderMonitor recreate its empty default on the next call.
        sDownloaderMonitor = monitor;
    }

    public static void setEncryptor(Encryptor encryptor) {
        sEncryptor = encryptor;
    }

    public static void setFileProviderAuthority(String authority) {
        // Nothing is stored here; the authority is forwarded straight to the AppDownloader
        // singleton.
        AppDownloader.getInstance().setFileProviderAuthority(authority);
    }

    public static void setInstallGuideViewListener(EventSink listener) {
        sInstallGuideViewListener = listener;
    }

    public static void setLogLevel(int level) {
        // Writes the static Logger2.logLevel directly, so the level applies to everything logging
        // through Logger2, not only this library's classes.
        Logger2.logLevel = level;
    }

    public static void setMonitorListener(@NonNull IAppDownloadMonitorListener listener) {
        // Replaces either the lazily created no-op listener or an earlier one; getMonitorListener
        // returns this instance from then on.
        sMonitorListener = listener;
    }

    public static void setOpenAppListener(OpenAppListener openAppListener) {
        // Passing null makes getOpenAppListener fall back to a new no-op listener on its next
        // call.
        sOpenAppListener = openAppListener;
    }

    public static void setTTDownloaderMonitor(MonitorLogger monitorLogger) {
        // A null argument here is not kept: the next getTTMonitor call recreates the no-op
        // default.
        sTTDownloaderMonitor = monitorLogger;
    }

    public static void setUrlHandler(UrlHandler urlHandler) {
        sUrlHandler = urlHandler;
    }

    public static void setUserInfoListener(UserInfoListener userInfoListener) {
        sUserInfoListener = userInfoListener;
    }

}
