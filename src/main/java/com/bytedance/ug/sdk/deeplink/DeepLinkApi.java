/*
 * Static entry point for deep-link handling: it tracks app foreground state, routes incoming uris,
 * checks the clipboard for shared links and runs invitation-code (fission) requests. Calls must
 * come in order: registerLifeCycle sets DeepLinkUtils.initialized and the Application, and only
 * then may init run doInit, which stores the depend ability, requests settings, hooks a
 * foreground/background listener and fires the init callbacks on the main thread. Most public
 * methods return early until isInited is true. Work that needs the remote settings is deferred
 * through one-shot SettingsListener objects that unregister themselves when settings arrive.
 * sUriType is shared state: it holds the type of the first accepted call uri until reset() runs
 * when the app goes to the background.
 */
package com.bytedance.ug.sdk.deeplink;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;
import com.bytedance.ug.sdk.deeplink.interfaces.AbstractClipboardObserver;
import com.bytedance.ug.sdk.deeplink.interfaces.IExecutor;
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork;
import com.ss.android.common.util.ToolUtils;

import app.deeplink.DeepLinkUtils;
import app.deeplink2.ClipboardCheckRunnable;
import app.deeplink2.ClipboardDataRunnable;
import app.deeplink2.ClipboardHelper;
import app.deeplink2.ClipboardProcessor;
import app.deeplink2.ClipboardTimedRunnable;
import app.deeplink2.DeepLinkCallback;
import app.deeplink2.DeepLinkClipboardManager;
import app.deeplink2.DeepLinkHandler;
import app.deeplink2.DeepLinkManager;
import app.deeplink2.DeepLinkType;
import app.deeplink2.DevicePrintManager;
import app.deeplink2.HuaWeiReferrerManager;
import app.deeplink2.ServiceRegistry;
import com.bytedance.ug.sdk.deeplink.interfaces.IClipboard;
import app.deeplink.fission.FissionHandler;
import app.deeplink.fission.FissionHelper;
import app.deeplink.lifecycle.ActivityTracker;
import app.deeplink.lifecycle.FrontStateListener;
import app.deeplink.zaltetra.LinkRouter;
import app.deeplink.zaltetra.LinkType;
import app.deeplink.zaltetra.UriHandler;
import app.deeplink.monitor.MonitorInitTask;
import app.deeplink.monitor.MonitorReporter;
import app.zaltetra.network.NetworkRequester;
import app.zaltetra.network.PrefsStore;
import app.deeplink2.settings.ClipboardPolicy;
import app.deeplink2.settings.SettingsListener;
import app.deeplink2.settings.SettingsLog;
import app.deeplink2.settings.SettingsUpdateTask;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeepLinkApi {
    /**
     * Set by init's compareAndSet before doInit runs, so isInited() already returns true while
     * doInit is still working, and stays true if doInit throws or returns early in a non-main
     * process.
     */
    private static final AtomicBoolean isInited = new AtomicBoolean(false);
    /**
     * Copy-on-write so notifyDeepLinkInit can iterate while a callback removes itself inside
     * onResult, as the one setCallUri queues does; adding the same callback twice keeps one entry.
     */
    private static final Set<DeepLinkCallback> sDeepLinkInitCallbackSet = new CopyOnWriteArraySet<>();
    public static final String TAG = "DeepLinkApi";
    /**
     * ILLEGAL means no call uri has been classified yet; setCallUriForAppLink only classifies
     * while the value is ILLEGAL, so the first accepted uri wins until reset() is called.
     */
    private static DeepLinkType sUriType = DeepLinkType.ILLEGAL;
    private static Application sApplication;
    /**
     * Main-looper handler created only by doInit in the main process; it stays null before that,
     * which is why setCallUriForAppLink checks it.
     */
    private static Handler mHandler;

    /**
     * One-shot listener for checkSchemeAsync: it removes itself before the work so a later
     * settings notification does not start a second clipboard check.
     */
    private static final SettingsListener checkSchemeAsyncListeners = new SettingsListener() {
        @Override
        public void onSettingsReady() {
            ClipboardPolicy.removeListener(this);
            DeepLinkUtils.runAsync(new ClipboardCheckRunnable(DeepLinkClipboardManager.ManagerHolder.instance));
        }
    };

    /**
     * Same one-shot pattern as above, but checks the clipboard on the thread that delivers the
     * settings event.
     */
    private static final SettingsListener checkSchemeListeners = new SettingsListener() {
        @Override
        public void onSettingsReady() {
            ClipboardPolicy.removeListener(this);
            DeepLinkClipboardManager.ManagerHolder.instance.checkClipboard();
        }
    };

    /**
     * One-shot listener used by the foreground callback when auto check is allowed but settings
     * have not returned yet.
     */
    private static final SettingsListener autoCheckListeners = new SettingsListener() {
        @Override
        public void onSettingsReady() {
            ClipboardPolicy.removeListener(this);
            doAtuoCheck();
        }
    };

    /**
     * Null is ignored. Within this class, callbacks are fired only by notifyDeepLinkInit during
     * doInit, so one added after init has finished is not called from here.
     */
    public static void addDeepLinkInitCallback(DeepLinkCallback callback) {
        if (callback != null) {
            sDeepLinkInitCallbackSet.add(callback);
        }
    }

    /**
     * Adds text as an extra item to the existing primary clip; if the clipboard is forbidden, or
     * the current primary clip is null, nothing is written.
     */
    public static void appendTextToClipboard(Context context, CharSequence newText) {
        if (!ClipboardPolicy.isClipboardForbidden(context)) {
            if (!DeepLinkUtils.isClipboardOutsideEnabled()) {
                try {
                    ClipboardManager clipboardManager = ClipboardHelper.getClipboardManager(context);
                    if (clipboardManager != null) {
                        ClipData clipData = clipboardManager.getPrimaryClip();
                        if (clipData != null) {
                            // addItem only changes the local ClipData copy; the following
                            // setPrimaryClip is what makes the new item visible to the system
                            // clipboard.
                            clipData.addItem(new ClipData.Item(newText));
                            ClipboardHelper.setPrimaryClip(clipboardManager, clipData);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            } else {
                // With the outside clipboard option, writing is delegated to the registered
                // service; no service registered means nothing happens.
                app.deeplink.clipboard.ClipboardHelper clipboard = ServiceRegistry.getDefault(app.deeplink.clipboard.ClipboardHelper.class);
                if (clipboard != null) {
                    clipboard.setText(context, newText);
                }
            }
        }
    }

    // Check whether the automatic check could be executed
    // Return TRUE which means that it is ready for execution, or FALSE.
    private static boolean canTryAutoCheck() {
        IDeepLinkDepend deepLinkDepend = DeepLinkUtils.getDeepLinkDepend();
        // A missing IDeepLinkDepend counts as privacy confirmed here, so the result then depends
        // only on the auto-check flag of dependAbility.
        boolean isPrivacyConfirmed = deepLinkDepend != null ? deepLinkDepend.isConfirmedPrivacy() : true;

        DeepLinkUtils.logDebug(TAG, "isPrivacyConfirmed is " + isPrivacyConfirmed + ","
                + "sAutoCheck is " + (DeepLinkUtils.dependAbility != null && DeepLinkUtils.dependAbility.getAutoCheck())
                + ",the settings request is returned : " + ClipboardPolicy.isSettingsReturned() + " when canTryAutoCheck is called");

        // The settings state is only logged above; readiness of settings is handled by the caller,
        // which waits on autoCheckListeners when settings are missing.
        return isPrivacyConfirmed && DeepLinkUtils.dependAbility != null && DeepLinkUtils.dependAbility.getAutoCheck();
    }

    public static void checkFission(String token) {
        // Empty clipboard content makes the async worker pick the code from stored prefs or from
        // the clipboard link.
        checkFission(token, "");
    }

    /**
     * Runs the clipboard check on the caller's thread once settings exist; otherwise the check is
     * deferred until ClipboardPolicy reports settings ready.
     */
    public static void checkScheme() {
        if (!isInited()) {
            return;
        }

        if (ClipboardPolicy.isSettingsReturned()) {
            DeepLinkClipboardManager.ManagerHolder.instance.checkClipboard();
        } else {
            ClipboardPolicy.addListener(checkSchemeListeners);
        }
    }

    /**
     * Same as checkScheme, but the check runs through DeepLinkUtils.runAsync on a background
     * thread.
     */
    public static void checkSchemeAsync() {
        if (!isInited()) {
            return;
        }

        if (ClipboardPolicy.isSettingsReturned()) {
            DeepLinkUtils.runAsync(new ClipboardCheckRunnable(DeepLinkClipboardManager.ManagerHolder.instance));
        } else {
            ClipboardPolicy.addListener(checkSchemeAsyncListeners);
        }
    }

    public static void clearClipBoard(String hashKey, ClipData clipData) {
        // Unlike most methods here, this one throws instead of returning silently when the SDK is
        // not initialized.
        if (!isInited()) {
            throw new IllegalStateException("the method clearClipBoard must be invoked after the initialization of SDK !");
        }

        DeepLinkUtils.cleanClipboard(sApplication, hashKey, clipData);
    }

    public static void doAttribution() {
        if (!isInited()) {
            return;
        }

        DeepLinkUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                // The clipboard is read on the background thread at run time, and the current time
                // is passed as the id for the fission handler.
                DeepLinkHandler handler = DeepLinkClipboardManager.ManagerHolder.instance.getHandler("fission");
                if (handler != null) {
                    handler.handleById(System.currentTimeMillis(),
                            DeepLinkUtils.getClipboardData(getApplication()));
                }
            }
        });
    }

    /**
     * Picks the auto-check path: device-print matching when the clipboard may not be read,
     * otherwise a timed clipboard read on a background thread.
     */
    private static void doAtuoCheck() {
        if (ClipboardPolicy.isClipboardForbidden(sApplication)) {
            DeepLinkUtils.logDebug(TAG, "DevicePrint is activated when canTryAutoCheck return true and sForbidCheckClipboard is true");
            DevicePrintManager.Holder.INSTANCE.startCheck(sApplication, "");
        } else {
            DeepLinkUtils.logDebug(TAG, "checkAndDistributeClipboard is activated when canTryAutoCheck return true and sForbidCheckClipboard is false");
            Activity activity = ActivityTracker.Holder.INSTANCE.getCurrentActivity();
            // Since Android 10, only the app whose window has input focus may read the clipboard,
            // so the read waits for a focused current activity.
            if (activity != null && activity.hasWindowFocus()) {
                if (isInited()) {
                    DeepLinkUtils.runAsync(new ClipboardTimedRunnable());
                }
            } else {
                // The activity may not have window focus yet, so try again a little later
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry runs once after 500 ms and does not recheck window focus; it
                        // only rechecks that the SDK is initialized.
                        if (isInited()) {
                            DeepLinkUtils.runAsync(new ClipboardTimedRunnable());
                        }
                    }
                }, 500);
            }
        }
    }

    /**
     * Validates the setup, stores the depend ability, then in the main process wires the settings
     * request, the foreground listener, monitoring and the init callbacks, and logs the elapsed
     * time.
     */
    private static void doInit(DeepLinkDependAbility depend) {
        long initUseTime = System.currentTimeMillis();
        // registerLifeCycle sets this flag, and only in the main process; without it init fails
        // here.
        if (!DeepLinkUtils.initialized) {
            throw new IllegalStateException("please call {@Link DeepLinkApi#registerLifeCycle first}");
        }

        if (null == depend) {
            throw new IllegalStateException("DeepLinkDependAbility has not been built before the invocation of the init method");
        } else if (depend.isDebug()) {
            if (null == depend.getApplication()) {
                throw new IllegalStateException("The Application must be injected before invoking the build method !");
            }

            if (null == depend.getDeepLinkDepend()) {
                throw new IllegalStateException("The IDeepLinkDepend must be implemented and injected before invoking the build method !");
            }

            if (null == ServiceRegistry.getDefault(INetwork.class)) {
                throw new IllegalStateException("The interface INetwork must be implemented and injected before invoking the build method !");
            }

            if (null == ServiceRegistry.getDefault(IExecutor.class)) {
                throw new IllegalStateException("The interface IExecutor must be implemented and injected before invoking the build method !");
            }

            // Enabling the outside clipboard requires a registered clipboard service, because
            // every clipboard helper in this class delegates to it in that mode.
            if (depend.getEnableClipboardOutside()) {
                if (null == ServiceRegistry.getDefault(app.deeplink.clipboard.ClipboardHelper.class)) {
                    throw new IllegalArgumentException("enableClipboardOutside is true but not config com.bytedance.ug.sdk.deeplink.interfaces.IClipboard.class");
                }
            }
        }

        JSONObject extra = new JSONObject();
        // dependAbility and sApplication are stored before the process check, so other processes
        // keep them but get no handler, listener, monitor or init callbacks.
        DeepLinkUtils.dependAbility = depend;
        sApplication = depend.getApplication();
        if (!ToolUtils.isMainProcess(sApplication)) {
            return;
        }

        // Shared main-thread handler used for the delayed clipboard checks in doAtuoCheck and
        // setCallUriForAppLink.
        mHandler = new Handler(Looper.getMainLooper());

        List<WeakReference<SettingsListener>> list = ClipboardPolicy.listeners;
        DeepLinkUtils.logDebug(SettingsLog.TAG, "start to update Settings");

        // Request the latest settings
        DeepLinkUtils.executeOnExecutor(new SettingsUpdateTask());

        ActivityTracker activityTracker = ActivityTracker.Holder.INSTANCE;
        // Going to the background clears the uri type and pending scheme uris so the next launch
        // is classified again; coming to the front runs the auto check once it is allowed.
        FrontStateListener mStateListener = new FrontStateListener() {
            @Override
            public void onBackground(@Nullable Activity activity) {
                DeepLinkUtils.logDebug(TAG, "DeepLinApi onBack reset uri type");
                reset();

                if (null != ClipboardHelper.schemeUris) {
                    ClipboardHelper.schemeUris.clear();
                }
            }

            @Override
            public void onFront(@Nullable Activity activity) {
                boolean ready = canTryAutoCheck();
                DeepLinkUtils.logDebug(TAG, "DeepLinkApi onFront, autoCheck=" + ready);
                if (ready) {
                    // Without returned settings the check is deferred through autoCheckListeners,
                    // which removes itself after running doAtuoCheck once.
                    if (ClipboardPolicy.isSettingsReturned()) {
                        doAtuoCheck();
                    } else {
                        ClipboardPolicy.addListener(autoCheckListeners);
                    }
                } else {
                    DeepLinkUtils.logDebug(TAG, "callBackForCheckClipboard is called when canTryAutoCheck return false");
                    DeepLinkUtils.copyToClipboard("", "", null);
                }
            }
        };

        // Deliver the current state first, then register for later changes
        if (activityTracker.isForeground) {
            mStateListener.onFront(activityTracker.getCurrentActivity());
        } else {
            mStateListener.onBackground(activityTracker.getCurrentActivity());
        }
        // Registered after the current state is delivered, so later foreground and background
        // transitions from ActivityTracker reach this listener.
        if (!activityTracker.frontStateListeners.contains(mStateListener)) {
            activityTracker.frontStateListeners.add(mStateListener);
        }

        // Must follow the assignment of sApplication above, because initMonitor throws when it is
        // null.
        initMonitor();

        MonitorReporter.reportDuration("ug_deeplink_register", 1, extra, initUseTime);

        Runnable initRun = new Runnable() {
            @Override
            public void run() {
                notifyDeepLinkInit();
            }
        };

        // Callbacks are delivered on the main thread to match the @MainThread contract of
        // notifyDeepLinkInit; they run inline when init itself is on the main thread.
        if (DeepLinkUtils.isMainThread()) {
            notifyDeepLinkInit();
        } else {
            DeepLinkUtils.postToMainThread(initRun);
        }

        long initCost = System.currentTimeMillis() - initUseTime;
        DeepLinkUtils.logInfo(TAG, "init cost time= " + initCost);
    }

    public static Application getApplication() {
        // sApplication is set by registerLifeCycle or doInit; before either runs, every caller of
        // this getter gets an exception.
        if (null == sApplication) {
            throw new IllegalStateException("Application has not init");
        }

        return sApplication;
    }

    /**
     * 获取剪切板内容
     *
     * @return ClipData
     */
    public static ClipData getClipBoardContent(boolean isReport) {

        // Returns null before init, so callers must handle a null result as well as a null clip.
        if (!isInited()) {
            return null;
        }

        // Only the read itself is timed; the duration and the clip are reported on a background
        // thread and only when isReport is true.
        long start = System.currentTimeMillis();
        ClipData clipData = DeepLinkUtils.getClipboardData(sApplication);
        long monitorUseTime = System.currentTimeMillis() - start;
        if (isReport) {
            DeepLinkUtils.runAsync(new ClipboardDataRunnable(clipData, monitorUseTime));
        }

        return clipData;
    }

    public static Handler getHandler() {
        // Null before doInit has run in the main process.
        return mHandler;
    }

    public static DeepLinkManager getLaunchLogManager() {
        return DeepLinkManager.Holder.INSTANCE;
    }

    public static DeepLinkType getUriType() {
        return sUriType;
    }

    public static void init(DeepLinkDependAbility depend) {
        // compareAndSet lets only the first call reach doInit; later or concurrent calls are
        // ignored, even with a different depend ability.
        if (isInited.compareAndSet(false, true)) {
            doInit(depend);
        }
    }

    public static void initMonitor() {
        if (sApplication == null) {
            throw new IllegalArgumentException("DeepLinkApi.init must be inited in advance");
        }
        // Copied into a final local so the background MonitorInitTask keeps the Application that
        // was current when it was scheduled.
        final Application app = sApplication;
        DeepLinkUtils.runAsync(new MonitorInitTask(app));
    }

    public static boolean isInited() {
        return isInited.get();
    }

    /**
     * True when any registered link handler whitelists the uri's host; a null uri gives false
     * without touching the router.
     */
    public static boolean isZalteTra(Uri uri) {
        if (null == uri) return false;

        if (!isInited()) {
            DeepLinkUtils.logError(TAG, "call it after init");
            // Before init this throws only in debug mode; release builds log and return false.
            if (DeepLinkUtils.isDebugMode()) {
                throw new IllegalArgumentException("call it after init");
            }
            return false;
        }

        boolean isZalteTra = false;
        for (Map.Entry<LinkType, UriHandler> entry : LinkRouter.Holder.INSTANCE.handlerMap.entrySet()) {
            if (entry.getValue().isWhitelistedHost(uri)) {
                isZalteTra = true;
                break;
            }
        }

        return isZalteTra;
    }

    @MainThread
    private static void notifyDeepLinkInit() {
        // Iterates a copy-on-write snapshot, so callbacks that remove themselves during onResult
        // do not disturb the loop.
        for (DeepLinkCallback deepLinkCallback : sDeepLinkInitCallbackSet) {
            if (deepLinkCallback != null) {
                deepLinkCallback.onResult();
            }
        }
    }

    /*
     * Description : 获取邀请码
     * Param       : token 可为空，此时会尝试通过 CallbackForFission 获取
     */
    public static void obtainInvitationCode(final String token) {
        // Before init nothing is requested and no result is delivered.
        if (!isInited()) {
            return;
        }

        DeepLinkUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                FissionHelper fissionHelper = FissionHelper.InstanceHolder.instance;
                String accessToken = token;
                CallbackForFission callbackForFission = DeepLinkUtils.getFissionCallback();
                // The callback's access token is used only when the given token is empty.
                if (TextUtils.isEmpty(accessToken) && callbackForFission != null) {
                    accessToken = callbackForFission.getAccessToken();
                }
                String response = null;
                try {
                    String host = fissionHelper.resolveBaseUrl(callbackForFission);
                    // An empty base url ends the task without calling notifyInvitationResult, so
                    // listeners get no result in that case.
                    if (TextUtils.isEmpty(host)) {
                        return;
                    }
                    // The endpoint path is concatenated to the base url without adding a
                    // separator.
                    String url = host + "share/get_invite_code";
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("luckycat-token", accessToken);
                    String requestUrl = fissionHelper.addDeviceParams(url, null);
                    response = NetworkRequester.InstanceHolder.instance.sendGet(requestUrl, headers, true, 102400L);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                String inviteCode = "";
                // An empty response, including one left null by an exception above, is reported
                // with code -1 and an empty invitation code.
                if (TextUtils.isEmpty(response)) {
                    fissionHelper.notifyInvitationResult(-1, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", "");
                } else {
                    try {
                        JSONObject json = new JSONObject(response);
                        // A missing err_no defaults to 1, so a reply without it is reported as an
                        // error code.
                        int errNo = json.optInt("err_no", 1);
                        String errTips = json.optString("err_tips");
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            inviteCode = data.optString("invite_code");
                        }
                        // The code is saved as the user's own code whatever err_no says, and is
                        // empty when the data object is missing.
                        fissionHelper.saveSelfInvitationCode(inviteCode);
                        fissionHelper.notifyInvitationResult(errNo, errTips, inviteCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A JSON parse failure is reported with code -2, carrying whatever code
                        // was read before the failure.
                        fissionHelper.notifyInvitationResult(-2, "\u5904\u7406\u54cd\u5e94\u6570\u636e\u51fa\u9519", inviteCode);
                    }
                }
            }
        });
    }

    /*
     * Description : 解析新的intent
     */
    public static void parseNewIntent(Intent intent) {
        if (!isInited()) {
            return;
        }
        // The router gets the Application, not the activity that received the intent.
        LinkRouter.Holder.INSTANCE.handleNewIntent(sApplication, intent);
    }

    /**
     * Stores a non-empty invitationCode as self_invitation_code, so checkFission will not later
     * submit the user's own code. The url then gets a zaltetra_data query parameter.
     */
    public static String processUrl(String url, String invitationCode, Object extra) {
        // Empty codes are not stored, so an earlier self_invitation_code stays in place.
        if (!TextUtils.isEmpty(invitationCode)) {
            PrefsStore prefsStore = PrefsStore.getInstance(getApplication());
            if (prefsStore != null) {
                prefsStore.putString("self_invitation_code", invitationCode);
            }
        }
        // An empty url is returned unchanged, as is one whose parsing throws and leaves builder
        // null.
        if (!TextUtils.isEmpty(url)) {
            Uri.Builder builder = null;
            try {
                builder = Uri.parse(url).buildUpon();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (builder != null) {
                JSONObject zaltetraData = new JSONObject();
                try {
                    // org.json drops a key whose value is null, so a null invitationCode or extra
                    // is simply missing from the JSON; for example code X1 and extra null give the
                    // parameter value {"ug_code":"X1"}.
                    zaltetraData.put("ug_code", invitationCode);
                    zaltetraData.put("extra", extra);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // appendQueryParameter encodes the JSON and adds a parameter; a url that already
                // carries zaltetra_data keeps the old one too.
                builder.appendQueryParameter("zaltetra_data", zaltetraData.toString());
                url = builder.toString();
            }
        }
        return url;
    }

    /**
     * 华为商城回传
     */
    public static void referrerAndUploadForHuaWei(Context context, boolean force) {
        // The init check throws only in debug mode; in release builds the referrer upload still
        // runs before init.
        if (!isInited()){
            if (DeepLinkUtils.isDebugMode()) {
                throw new IllegalStateException("the method referrerAndUploadForHuaWei must be invoked after the initialization of SDK !");
            }
        }

        HuaWeiReferrerManager.InstanceHolder.instance.uploadReferrer(context, force);
    }

    public static void referrerAndUploadForHuaWeiAsync(final Context context, final boolean force) {
        if (!isInited()){
            if (DeepLinkUtils.isDebugMode()) {
                throw new IllegalStateException("the method referrerAndUploadForHuaWeiAsync must be invoked after the initialization of SDK !");
            }
        }

        // Same upload as the synchronous variant, run through DeepLinkUtils.runAsync; the
        // debug-only init check happens on the caller's thread.
        DeepLinkUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                HuaWeiReferrerManager.InstanceHolder.instance.uploadReferrer(context, force);
            }
        });
    }

    public static void registerClipboardObserver(AbstractClipboardObserver clipboardObserver) {
        if (null != clipboardObserver) {
            // Observers are deduplicated by class name: the first one registered for a name keeps
            // its priority, and later ones with that name are ignored.
            Integer priority = ClipboardProcessor.observerPriorities.get(clipboardObserver.getClassName());
            if (priority == null) {
                ClipboardProcessor.observerPriorities.put(clipboardObserver.getClassName(), clipboardObserver.getPriority());
                // The observer's priority is recorded in observerPriorities and the observer is
                // queued in observerQueue.
                ClipboardProcessor.observerQueue.offer(clipboardObserver);
            }
        }
    }

    public static void registerLifeCycle(Application application) {
        // Outside the main process nothing is set, so DeepLinkUtils.initialized stays false and
        // doInit will throw there.
        if (ToolUtils.isMainProcess(application)) {
            DeepLinkUtils.initialized = true;
            long regLiftCycleUserTime = System.currentTimeMillis();
            sApplication = application;
            // Hooks ActivityTracker into activity lifecycle events; doInit relies on its
            // foreground flag and current activity.
            sApplication.registerActivityLifecycleCallbacks(ActivityTracker.Holder.INSTANCE.activityLifecycleCallbacks);

            long regLiftCycleCost = System.currentTimeMillis() - regLiftCycleUserTime;
            DeepLinkUtils.logInfo(TAG, "registerLifeCycle cost time= " + regLiftCycleCost);
        }
    }

    public static void removeDeepLinkInitCallback(DeepLinkCallback callback) {
        if (callback != null) {
            sDeepLinkInitCallbackSet.remove(callback);
        }
    }

    public static void reset() {
        // Reopens classification so the next setCallUriForAppLink call can record a new uri type.
        setUriType(DeepLinkType.ILLEGAL);
    }

    public static void setCallUri(final Uri uri, final boolean checkClipboard) {
        // Before init, the call is replayed by a one-shot init callback that removes itself first
        // so it runs only once.
        if (isInited()) {
            setCallUriForAppLink(uri, checkClipboard, null);
        } else {
            addDeepLinkInitCallback(new DeepLinkCallback() {
                @Override
                public void onResult() {
                    removeDeepLinkInitCallback(this);
                    setCallUriForAppLink(uri, checkClipboard, null);
                }
            });
        }
    }

    /**
     * Classifies and reports the call uri, then, if asked, checks the clipboard for scheme text a
     * second later.
     */
    public static void setCallUriForAppLink(Uri uri, boolean checkClipboard, JSONObject appLinkExtra) {
        // Only the first uri after a reset is classified; while a type is set, classification and
        // reporting are skipped but the clipboard check below still runs.
        if (null != uri && getUriType() == DeepLinkType.ILLEGAL) {
            if (!TextUtils.isEmpty(uri.getScheme())) {
                LinkRouter linkRouter = LinkRouter.Holder.INSTANCE;
                UriHandler appLinkHandler = linkRouter.handlerMap.get(LinkType.TYPE_APP_LINK);
                UriHandler deepLinkHandler = linkRouter.handlerMap.get(LinkType.TYPE_DEEP_LINK);

                // The app-link whitelist is tried first, so a uri whose host both handlers accept
                // becomes APP_LINKS.
                if (appLinkHandler != null && appLinkHandler.isWhitelistedHost(uri)) {
                    setUriType(DeepLinkType.APP_LINKS);
                } else if (deepLinkHandler != null && deepLinkHandler.isWhitelistedHost(uri)) {
                    setUriType(DeepLinkType.URI_SCHEME);
                } else {
                    // A scheme uri matched by neither whitelist returns from the whole method,
                    // which also skips the clipboard check.
                    return;
                }
            }

            // A uri without a scheme skips classification and is still logged and reported, with
            // the type left ILLEGAL.
            DeepLinkUtils.logDebug(TAG, new StringBuilder("DeepLinkApi setCallUri uri=")
                    .append(uri.toString()).toString());

            DeepLinkUtils.reportSchemeEvent(getUriType(), uri.toString(), appLinkExtra);
        }

        // Needs the main handler from doInit, the checkClipboard flag and confirmed privacy; here
        // a missing IDeepLinkDepend counts as not confirmed.
        if (mHandler != null && checkClipboard && (DeepLinkUtils.getDeepLinkDepend() != null ? DeepLinkUtils.getDeepLinkDepend().isConfirmedPrivacy() : false)) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeepLinkClipboardManager clipbaordManager = DeepLinkClipboardManager.ManagerHolder.instance;
                    ClipData clipData = DeepLinkUtils.getClipboardData(clipbaordManager.application);
                    // Each text of the clip goes to the scheme handler; every text it accepts is
                    // then removed from the clipboard by cleanClipboard.
                    List<String> clipContents = clipbaordManager.extractClipTexts(clipData);
                    if (!DeepLinkUtils.isListEmpty(clipContents)) {
                        for (String text : clipContents) {
                            DeepLinkHandler handler = clipbaordManager.handlers.get("scheme");
                            if (handler != null && handler.handleTtcbText(text, clipData)) {
                                DeepLinkUtils.cleanClipboard(clipbaordManager.application, text, clipData);
                            }
                        }
                    }
                }
            }, 1000);
        }
    }

    public static void setForbiddenClipboardByHost(boolean isForbiddenByHost) {
        // Before init stores a depend ability this does nothing, and the value is not kept for
        // later.
        if (DeepLinkUtils.dependAbility != null) {
            DeepLinkUtils.dependAbility.setForbiddenClipboardByHost(isForbiddenByHost);
        }
    }

    public static void setUriType(DeepLinkType sUriType) {
        DeepLinkApi.sUriType = sUriType;
    }

    /**
     * Replaces the primary clip with one plain-text item; when the clipboard is forbidden nothing
     * is written, and errors are swallowed.
     */
    public static void writeTextToClipboard(Context context, CharSequence label, CharSequence newText) {
        if (!ClipboardPolicy.isClipboardForbidden(context)) {
            if (!DeepLinkUtils.isClipboardOutsideEnabled()) {
                try {
                    ClipboardManager clipboardManager = ClipboardHelper.getClipboardManager(context);
                    ClipData clipData = ClipData.newPlainText(label, newText);
                    ClipboardHelper.setPrimaryClip(clipboardManager, clipData);
                } catch (Throwable e) {
                }
            } else {
                app.deeplink.clipboard.ClipboardHelper clipboard = ServiceRegistry.getDefault(app.deeplink.clipboard.ClipboardHelper.class);
                if (clipboard != null) {
                    clipboard.setLabeledText(context, label, newText);
                }
            }
        }
    }

    /**
     * The code is chosen in this order. First a non-empty clipBoardContent. Next the stored
     * invitation_code, unless it equals self_invitation_code. Next the code in the zaltetra_data of
     * the clipboard link the fission handler accepts, with the same self check. Otherwise "" is
     * used.
     */
    public static void checkFission(final String token, final String clipBoardContent) {
        // Before init nothing is posted and no check result is delivered.
        if (!isInited()) {
            return;
        }

        DeepLinkUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                String accessToken = token;
                String invitationCode = clipBoardContent;
                // The callback's access token is used only when no token was passed.
                if (TextUtils.isEmpty(accessToken)) {
                    CallbackForFission callbackForFission = DeepLinkUtils.getFissionCallback();
                    if (callbackForFission != null) {
                        accessToken = callbackForFission.getAccessToken();
                    }
                }
                DeepLinkClipboardManager clipboardManager = DeepLinkClipboardManager.ManagerHolder.instance;
                if (TextUtils.isEmpty(invitationCode)) {
                    DeepLinkHandler handler = clipboardManager.handlers.get("fission");
                    // With no fission handler registered the code is empty, and the request is
                    // still posted.
                    if (handler == null) {
                        invitationCode = "";
                    } else {
                        try {
                            // Prefer the stored invitation code unless it is the user's own one
                            PrefsStore prefsStore = PrefsStore.getInstance(getApplication());
                            if (prefsStore != null) {
                                invitationCode = prefsStore.getString("invitation_code", "");
                                // A stored code equal to the user's own code is discarded; an
                                // empty stored code with no self code also matches, so both cases
                                // fall through to the clipboard.
                                if (prefsStore.getString("self_invitation_code", "").equals(invitationCode)) {
                                    invitationCode = null;
                                }
                            } else {
                                // Without prefs the code is null, which sends the lookup on to the
                                // clipboard link.
                                invitationCode = null;
                            }

                            try {
                                // Fall back to the invitation code carried by the clipboard link
                                if (TextUtils.isEmpty(invitationCode)) {
                                    ClipData clipData = DeepLinkUtils.getClipboardData(clipboardManager.application);
                                    List<String> clipContents = clipboardManager.extractClipTexts(clipData);
                                    String matchedText = "";
                                    if (!DeepLinkUtils.isListEmpty(clipContents)) {
                                        for (String text : clipContents) {
                                            // The first clip text the fission handler matches is
                                            // used; later texts are ignored.
                                            if (clipboardManager.matchHandler(handler, text, clipData)) {
                                                matchedText = text;
                                                break;
                                            }
                                        }
                                    }
                                    FissionHandler fissionHandler = (FissionHandler) handler;
                                    if (TextUtils.isEmpty(matchedText)) {
                                        invitationCode = "";
                                    } else {
                                        // With the handler's prefix stripped, an empty remainder
                                        // gives no uri and so no zaltetra_data, which is then
                                        // passed to parseUgCode as null.
                                        String link = fissionHandler.removePrefix(matchedText);
                                        Uri uri;
                                        if (TextUtils.isEmpty(link)) {
                                            uri = null;
                                        } else {
                                            uri = Uri.parse(link);
                                        }
                                        String zaltetraData = null;
                                        if (uri != null) {
                                            try {
                                                // getQueryParameter throws on non-hierarchical uris,
                                                // so such text yields null data instead of ending
                                                // the task.
                                                zaltetraData = uri.getQueryParameter("zaltetra_data");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                zaltetraData = null;
                                            }
                                        }
                                        invitationCode = fissionHandler.parseUgCode(zaltetraData);
                                    }
                                    PrefsStore selfPrefsStore = PrefsStore.getInstance(getApplication());
                                    String selfInvitationCode;
                                    if (selfPrefsStore == null) {
                                        selfInvitationCode = null;
                                    } else {
                                        // Reads with a null default, so a missing self code never
                                        // equals the parsed code; for example self code AB12 and a
                                        // link code AB12 give an empty code.
                                        selfInvitationCode = selfPrefsStore.getString("self_invitation_code", null);
                                    }
                                    if (selfInvitationCode != null && selfInvitationCode.equals(invitationCode)) {
                                        invitationCode = "";
                                    }
                                }
                            } catch (Exception e) {
                                // An exception in the clipboard fallback is caught here and leaves
                                // whatever code was set before it; only an exception in the prefs
                                // step reaches the outer handler that sets the code to empty.
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            invitationCode = "";
                            e.printStackTrace();
                        }
                    }
                }

                FissionHelper fissionHelper = FissionHelper.InstanceHolder.instance;
                HashMap<String, String> headers = new HashMap<>();
                headers.put("luckycat-token", accessToken);
                String host = fissionHelper.resolveBaseUrl(DeepLinkUtils.getFissionCallback());
                // An empty base url means no request is sent and no check result is delivered.
                if (!TextUtils.isEmpty(host)) {
                    String url = fissionHelper.addDeviceParams(host + "share/post_invite_code", null);
                    JSONObject body = new JSONObject();
                    DeepLinkUtils.putStringSafe(body, "invite_code", invitationCode);
                    // The request body is the JSON object with the invite_code field built above,
                    // converted to bytes.
                    byte[] bytes = body.toString().getBytes();
                    String response = NetworkRequester.InstanceHolder.instance.sendPost(url, headers, bytes, 0L, null);
                    String bindInfo = "";
                    if (TextUtils.isEmpty(response)) {
                        // An empty response is reported with code -1 and empty bind info.
                        fissionHelper.notifyCheckResult(-1, "\u7f51\u7edc\u8bf7\u6c42\u5f02\u5e38", "");
                    } else {
                        try {
                            JSONObject json = new JSONObject(response);
                            // A missing err_no defaults to -1 here, so the reply counts as a
                            // failure.
                            int errNo = json.optInt("err_no", -1);
                            String errTips = json.optString("err_tips");
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                bindInfo = data.optString("extra");
                            } else {
                                // A reply without a data object passes null bind info to
                                // notifyCheckResult.
                                bindInfo = null;
                            }
                            fissionHelper.notifyCheckResult(errNo, errTips, bindInfo);
                            // Only a successful reply with bind info stores it and removes the
                            // handler's pending link from the clipboard.
                            if (errNo == 0 && !TextUtils.isEmpty(bindInfo)) {
                                PrefsStore prefsStore = PrefsStore.getInstance(getApplication());
                                if (prefsStore != null) {
                                    prefsStore.putString("fission_bind_info", bindInfo);
                                }
                                FissionHandler fissionHandler = (FissionHandler) DeepLinkClipboardManager.ManagerHolder.instance.getHandler("fission");
                                if (fissionHandler != null) {
                                    DeepLinkUtils.cleanClipboard(getApplication(), fissionHandler.pendingLink, fissionHandler.pendingData);
                                    // The pending link and data are cleared after cleaning, so a
                                    // later success does not try to clean the same clip again.
                                    fissionHandler.pendingLink = null;
                                    fissionHandler.pendingData = null;
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                            // A parse failure is reported with code -2 and whatever bind info was
                            // read before it.
                            fissionHelper.notifyCheckResult(-2, "\u5904\u7406\u54cd\u5e94\u6570\u636e\u51fa\u9519", bindInfo);
                        }
                    }
                }
            }
        });
    }

    public static void doAttribution(final ClipData clipData) {
        if (!isInited()) {
            return;
        }

        DeepLinkUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                DeepLinkHandler handler = DeepLinkClipboardManager.ManagerHolder.instance.getHandler("fission");
                if (null != handler) {
                    // Uses the given clip instead of reading the clipboard, and -1 as the id
                    // rather than a timestamp.
                    handler.handleById(-1, clipData);
                }
            }
        });
    }


    public static void clearClipBoard() {
        // Throws before init, like the two-argument variant.
        if (!isInited()) {
            throw new IllegalStateException("the method clearClipBoard must be invoked after the initialization of SDK !");
        }

        Context context = sApplication;
        if (!ClipboardPolicy.isClipboardForbidden(context)) {
            if (!DeepLinkUtils.isClipboardOutsideEnabled()) {
                try {
                    ClipboardManager clipboardManager = ClipboardHelper.getClipboardManager(context);
                    // Clears the clipboard by setting an empty plain-text clip; if the clipboard
                    // is forbidden nothing is written, and errors are swallowed.
                    ClipData clipData = ClipData.newPlainText("", "");
                    ClipboardHelper.setPrimaryClip(clipboardManager, clipData);
                } catch (Throwable e) {
                }

            } else {
                app.deeplink.clipboard.ClipboardHelper clipboard = ServiceRegistry.getDefault(app.deeplink.clipboard.ClipboardHelper.class);
                if (clipboard != null) {
                    // With the outside clipboard option, clearing is delegated to the registered
                    // service, and nothing happens without one.
                    clipboard.clearClip(context);
                }
            }
        }
    }

    public static void checkScheme(ClipData clipData) {
        if (!isInited()) {
            return;
        }

        // Matches the given clip on the caller's thread with id -1, without waiting for settings
        // the way the no-argument checkScheme does.
        DeepLinkClipboardManager.ManagerHolder.instance.matchClipboard(-1, clipData);
    }
}
