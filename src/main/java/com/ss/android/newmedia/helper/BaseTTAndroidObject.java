/*
 * Implements the native side of a WebView JavaScript bridge, where pages signal by loading URLs
 * that start with SCHEMA_PREFIX. checkLogMsg hands simple host commands listed in HOST_SET to
 * reportLocalEvent, which posts them as MSG_REPORT_LOCAL_EVENT for handleUri. checkBridgeSchema
 * runs the dispatch_message and setresult round trip, and parseMsgQueue turns the returned Base64
 * JSON queue into JsMsg objects posted as MSG_JS_MSG. Both message kinds run on the main looper
 * through a WeakHandler, and replies reach the page through sendJsMessage as a javascript: URL.
 * The config handshake can finish later, when the static onJsConfigLoaded broadcasts to every live
 * instance in sInsts.
 */
package com.ss.android.newmedia.helper;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.android.bridge.base.BaseBridgeBusinessDepend;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.ComponentUtil;
import com.bytedance.android.gaia.util.ConcaveScreenUtils;
import com.bytedance.android.guardian.bridge.base.R;
import com.bytedance.article.common.jsbridge.JsBridgeHelper;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.bridge.api.IAndroidObject;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.deviceregister.DeviceRegisterManager;
import com.ss.android.image.loader.ILargeImageContext;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.model.JsConfigItem;
import com.ss.android.settings.BridgeEventSettings;
import com.ss.android.theme.ThemeConfig;

import app.settings2.BridgeEventSettingConfig;
import app.helper.AppHelper;
import app.base.common.webview.bridge.CommentItemLayout;
import app.base.common.webview.bridge.FeedViewModel;
import app.base.common.webview.bridge.PullLifecycleObserver;
import app.base.common.webview.bridge.PullReporter;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.Inflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTTAndroidObject implements WeakHandler.IHandler, IAndroidObject {
    public static final String SCHEME_SSLOCAL = "sslocal";
    public static final String KEY_CODE = "code";
    public static final String DATA_CID = "cid";
    public static final String DATA_LOG_EXTRA = "log_extra";
    public static final String DATA_AD_EXTRA = "ad_extra_data";
    public static final String DATA_EXTRA_INFO = "extra_info";
    public static final String DATA_DOWNLOAD_URL = "download_url";
    private static final String TAG = "BaseTTAndroidObject";
    /**
     * The two `what` codes that handleMsg switches on. Code 10 carries a Uri and code 11 carries a
     * JsMsg.
     */
    private static final int MSG_REPORT_LOCAL_EVENT = 10;
    private static final int MSG_JS_MSG = 11;
    /**
     * Milliseconds that must pass between two refresh_user_info requests before a new account
     * refresh is issued.
     */
    private static final long MIN_REFRESH_INTERVAL = 3000;
    /**
     * Evaluates in int arithmetic to 172,800,000 ms, which is two days and still fits in an int.
     * It throttles the location prompt in onGeolocationPermissionsShowPrompt.
     */
    private static final long REQUEST_INTERVAL = 86400000 * 2;
    private static final String LAST_LOCATION_PERMISSION_REQUEST_TIME = "last_location_permission_request_time";
    public static final String F_KEY_PUBLIC = "public";
    public static final String F_KEY_PROTECTED = "protected";
    public static final String F_KEY_LEGACY = "legacy";
    /**
     * Sentinel that judgeBridgeMethodPrivilege returns when the function name is in none of the
     * legacy, public or protected lists.
     */
    private static final String CAN_NOT_JUDGE_METHOD_PRIVILEGE = "CAN_NOT_JUDGE_METHOD_PRIVILEGE";
    /**
     * Prefix that checkLogMsg and checkBridgeSchema require. canHandleUri compares the parsed
     * scheme against the same word without the "://".
     */
    private static final String SCHEMA_PREFIX = "bytedance://";
    /**
     * Weakly holds every constructed instance. The constructor adds to it and onDestroy removes
     * from it. onJsConfigLoaded iterates it to deliver asynchronously loaded configs.
     */
    public static WeakContainer<BaseTTAndroidObject> sInsts = new WeakContainer<>();
    /**
     * Only the keys matter, and every value put here is true. canHandleUri rejects any host that
     * is not a key. The map is public, static and concurrent, so other code may add hosts at
     * runtime.
     */
    public static Map<String, Boolean> HOST_SET = new ConcurrentHashMap<>();
    /**
     * Shared inflate target for view_image_list payloads, guarded by synchronizing on the array
     * itself. Output that reaches 8192 bytes is rejected by extractImageList.
     */
    public static final byte[] sDecodeBuf = new byte[8192];

    /**
     * Reused across reportJsEvent calls. Optional keys are removed when their source is absent, so
     * a previous call's source names or url do not carry over into the next event.
     */
    private JSONObject bridgeCallEventObj;

    static {
        HOST_SET.put("log_event", true);
        HOST_SET.put("log_event_v3", true);
        HOST_SET.put("download_app", true);

        HOST_SET.put("disable_swipe", true);
        HOST_SET.put("enable_swipe", true);

        HOST_SET.put("disable_overlay", true);
        HOST_SET.put("view_image_list", true);
        HOST_SET.put("refresh_user_info", true);
        HOST_SET.put("close_current_page", true);
        HOST_SET.put("private", true);
        HOST_SET.put("dispatch_message", true);
        HOST_SET.put("domReady", true);
        HOST_SET.put("renderFinish", true);
        HOST_SET.put("temai_goods_event", true);
        HOST_SET.put("tryUseTranscoding", true);
        //设置屏幕亮度
        HOST_SET.put("set_brightness", true);
        //增加本地化日志的上报，供前端log
        HOST_SET.put("alog", true);
        //增加app监控的上报，供前端监控打点
        HOST_SET.put("app_monitor", true);
    }

    /**
     * Resolved from ServiceManager in the constructor and used there directly. It must therefore
     * be available before any instance is created. Most handleUri branches and the bridge fallback
     * delegate to it.
     */
    public BaseBridgeBusinessDepend businessDepend;
    public WeakReference<Context> mContextRef;
    public WeakReference<Fragment> mFragmentRef;

    /**
     * Extra bridge handlers supplied by businessDepend. The constructor registers each one with
     * the JS bridge helper and the message bus. The lifecycle methods forward to those that
     * implement LifeCycleMonitor, and onDestroy unregisters them.
     */
    public List<Object> mBridgeObjects;
    /**
     * WeakHandler bound to the main looper that calls back into handleMsg. Every bridge message is
     * therefore processed on the UI thread, whatever thread queued it.
     */
    public Handler mHandler;
    /**
     * Process-wide config cache and fetcher shared by all instances. It stays null when the
     * constructor got a null context, and then config always answers code 0.
     */
    public PullLifecycleObserver mConfigHelper;
    public WeakReference<WebView> mWvRef;
    public WeakReference<AlertDialog> mGeoDlg;
    public ShowLargeImgListener showLargeImgListener;
    public WeakReference<ILargeImageContext> mLargeImgeCtxRef;
    public boolean isReportBridgeEvent;
    public IJsDataProvider mJsDataProvider;
    /**
     * The pending key and callback are set only when config can neither answer from cache nor
     * answer offline. doOnJsConfigLoaded consumes them, and every new config call clears them
     * first.
     */
    private String mPendingConfigKey;
    private String mPendingConfigCallback;
    private JsBridgeHelper mJsbridgeHelper;
    /**
     * The feature arrays are filled once, on the first getAppInfo call. mFeatureList holds the
     * public and protected names together; mLegacyFeatureList holds the legacy names.
     */
    private final JSONArray mFeatureList = new JSONArray();
    private final JSONArray mLegacyFeatureList = new JSONArray();
    private boolean mFeatureListInited = false;
    /**
     * Per-key cache for getFeature. Only the three known keys are ever stored.
     */
    private HashMap<String, List<String>> mFeatureMap = new HashMap<>();
    /**
     * The config item from the last successful config answer. getRNAppInfo reads it, and
     * getJsConfigItem exposes it.
     */
    public JsConfigItem mLastConfigItem;
    private long mLastRefreshUserTime;
    /**
     * Timestamp for the 30-second throttle that extraReport applies to two frequently called
     * functions.
     */
    private long mLastEventTime;
    public boolean mJudgeHost;

    /**
     * The config helper is created lazily under a class lock, so concurrent constructors still
     * share one PullLifecycleObserver. With a null context the helper is never assigned.
     */
    public BaseTTAndroidObject(Context context) {
        mLastConfigItem = null;
        mLastRefreshUserTime = 0;
        mJudgeHost = false;
        businessDepend = ServiceManager.getService(BaseBridgeBusinessDepend.class);
        mJsbridgeHelper = new JsBridgeHelper();

        mContextRef = new WeakReference<Context>(context);
        mHandler = new WeakHandler(Looper.getMainLooper(), this);

        if (context != null) {
            PullLifecycleObserver configHelper;
            synchronized (PullLifecycleObserver.class) {
                if (PullLifecycleObserver.sInstance == null) {
                    PullLifecycleObserver.sInstance = new PullLifecycleObserver(context);
                }
                configHelper = PullLifecycleObserver.sInstance;
            }
            mConfigHelper = configHelper;
        }
        BusProvider.register(this);

        // Joining sInsts is what lets onJsConfigLoaded reach this instance. The JS bridge helper
        // registration makes this object's own bridge methods callable.
        sInsts.add(this);
        register(this);
        // businessDepend receives this instance and may return null. Each returned object is
        // registered both as a bridge handler and on the message bus, and onDestroy mirrors both
        // registrations.
        mBridgeObjects = businessDepend.getBridgeObject(BaseTTAndroidObject.this);
        if (mBridgeObjects != null) {
            for (Object o : mBridgeObjects) {
                register(o);
                BusProvider.register(o);
            }
        }

        // Called only after this object and all business bridge objects are registered.
        businessDepend.bridgeConfig();
    }

    /**
     * Broadcasts a finished config load to every live instance. Each instance's doOnJsConfigLoaded
     * decides on its own whether it was waiting for this key.
     */
    public static void onJsConfigLoaded(String configKey, JsConfigItem configItem, String hostKey) {
        if (Logger.debug()) {
            Logger.d(TAG, "[onJsConfigLoaded] key= " + configKey);
        }

        BaseTTAndroidObject o;
        // Entries may be null once instances have been garbage collected, so null items are
        // skipped.
        for (Iterator localIterator = sInsts.iterator(); localIterator.hasNext(); ) {
            o = (BaseTTAndroidObject) localIterator.next();
            if (o == null) {
                continue;
            }

            o.doOnJsConfigLoaded(configKey, configItem, hostKey);
        }
    }

    private void doOnJsConfigLoaded(String configKey, JsConfigItem configItem, String hostKey) {
        if (configKey != null && configKey.equals(mPendingConfigKey) && !StringUtils.isEmpty(mPendingConfigCallback)) {
            String cb = mPendingConfigCallback;
            String url = null;
            // The pending state is cleared before the page checks run. If the page has navigated
            // to another host, the request is dropped and never answered.
            mPendingConfigKey = null;
            mPendingConfigCallback = null;
            WebView webView = getWebView();
            if (webView != null) {
                url = webView.getUrl();
            }
            if (!StringUtils.isEmpty(url) && AppHelper.isHttpUrl(url)) {
                try {
                    String host = Uri.parse(url).getHost();
                    if (host != null && host.equals(hostKey)) {
                        JSONObject retObj = new JSONObject();
                        retObj.put(KEY_CODE, configItem != null ? 1 : 0);
                        mLastConfigItem = configItem;
                        sendCallbackMsg(cb, retObj);
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }

    /**
     * A null fragment clears the reference. log_event interception and reportJsEvent then behave
     * as if no fragment exists.
     */
    public void setFragment(Fragment fragment) {
        if (fragment != null) {
            mFragmentRef = new WeakReference<Fragment>(fragment);
        } else {
            mFragmentRef = null;
        }
    }

    /**
     * Passing null still replaces the reference, so getWebView returns null afterwards. The
     * business delegate is attached only when the held context is an Activity.
     */
    public void setWebView(WebView webView) {
        mWvRef = new WeakReference<WebView>(webView);

        if (webView != null && (mContextRef != null && mContextRef.get() != null && mContextRef.get() instanceof Activity)) {
            businessDepend.otherBridgeDelegate((Activity) mContextRef.get(), webView);
        }
    }

    /**
     * Forwards pause to each business bridge object that implements LifeCycleMonitor. onResume
     * below does the same for resume.
     */
    public void onPause() {
        if (mBridgeObjects != null) {
            for (Object o : mBridgeObjects) {
                if (o instanceof LifeCycleMonitor) {
                    ((LifeCycleMonitor) o).onPause();
                }
            }
        }
    }

    public void onResume() {
        if (mBridgeObjects != null) {
            for (Object o : mBridgeObjects) {
                if (o instanceof LifeCycleMonitor) {
                    ((LifeCycleMonitor) o).onResume();
                }
            }
        }
    }

    /**
     * Reverses the constructor's registrations: the bus, sInsts, and the helper for this object
     * and for every bridge object. LifeCycleMonitor objects are also destroyed. The weak
     * references are left as they are.
     */
    public void onDestroy() {
        BusProvider.unregister(this);
        sInsts.remove(this);
        this.unRegister(this);
        if (mBridgeObjects != null) {
            for (Object o : mBridgeObjects) {
                if (o instanceof LifeCycleMonitor) {
                    ((LifeCycleMonitor) o).onDestroy();
                }
                this.unRegister(o);
                BusProvider.unregister(o);
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (msg == null) {
            return;
        }

        switch (msg.what) {
            // The Uri comes from reportLocalEvent. A non-Uri obj is ignored.
            case MSG_REPORT_LOCAL_EVENT:
                try {
                    Uri uri = null;
                    if (msg.obj instanceof Uri) {
                        uri = (Uri) msg.obj;
                    }
                    if (uri != null) {
                        this.handleUri(uri);
                    }
                } catch (Exception e) {
                    // ignore
                }
                break;
            // The JsMsg comes from parseMsgQueue or sendDisposableMsg. Failures are logged with
            // their stack trace.
            case MSG_JS_MSG:
                if (msg.obj instanceof JsMsg) {
                    try {
                        processJsMsg((JsMsg) msg.obj);
                    } catch (Exception e) {
                        Logger.e(BaseTTAndroidObject.class.getSimpleName(), e.getMessage(), e);
                    }
                }
                break;
            default:
                break;
        }
    }

    public Context getInnerContext() {
        if (mContextRef != null) {
            return mContextRef.get();
        }
        return null;
    }

    public WebView getInnerWebView() {
        return getWebView();
    }

    public void setJsDataProvider(IJsDataProvider jsDataProvider) {
        mJsDataProvider = jsDataProvider;
    }

    /**
     * Asks up to three providers in a fixed order: the context, then the fragment, then
     * mJsDataProvider. All write into the same map, so a later provider overwrites an earlier
     * one's value for the same key. A null map or an empty json string makes the method do
     * nothing.
     */
    public void queryContextData(String json, Object[] params, HashMap<String, Object> result) {
        if (result == null) {
            return;
        }
        if (StringUtils.isEmpty(json)) {
            return;
        }
        Context ctx = mContextRef != null ? mContextRef.get() : null;
        if (ctx instanceof IJsDataProvider) {
            ((IJsDataProvider) ctx).queryContextData(json, params, result);
        }
        Fragment f = mFragmentRef != null ? mFragmentRef.get() : null;
        if (f instanceof IJsDataProvider) {
            ((IJsDataProvider) f).queryContextData(json, params, result);
        }
        if (mJsDataProvider != null) {
            mJsDataProvider.queryContextData(json, params, result);
        }
    }

    /**
     * Convenience form that reads back the entry stored under the json string itself. It returns
     * null when no provider wrote that key.
     */
    public Object queryContextData(String json, Object... params) {
        HashMap<String, Object> dataSet = new HashMap<>();
        queryContextData(json, params, dataSet);
        return dataSet.get(json);
    }

    /**
     * A null argument clears the reference. view_image_list and gallery then fall back to the
     * context or activity when it implements ILargeImageContext.
     */
    public void setLargeImageContext(ILargeImageContext largeImageContext) {
        mLargeImgeCtxRef = null;
        if (largeImageContext != null) {
            mLargeImgeCtxRef = new WeakReference<>(largeImageContext);
        }
    }

    public void setShowLargeImgListener(ShowLargeImgListener l) {
        this.showLargeImgListener = l;
    }

    public void register(Object o) {
        mJsbridgeHelper.register(o);
    }

    public void unRegister(Object o) {
        mJsbridgeHelper.unRegister(o);
    }

    /**
     * Passes isRn as true, so the identifier fields are added whether or not mLastConfigItem lists
     * them.
     */
    public void getRNAppInfo(@NonNull JSONObject info, int jssdk) throws Exception {
        getAppInfo(info, jssdk, mLastConfigItem, true);
    }

    /**
     * Fills info with app, device, network and optional identifier fields. The fields added depend
     * on isRn and the config item's infoList, and businessDepend.setCustomAppInfo runs last.
     */
    public void getAppInfo(@NonNull JSONObject info, int jssdk, JsConfigItem configItem, boolean isRn) throws Exception {
        // The flag is set before the lists are filled. If a getFeature call throws, whatever was
        // added so far stays, and the fill is never retried.
        if (!mFeatureListInited) {
            mFeatureListInited = true;
            try {
                for (String f : getFeature(F_KEY_PUBLIC)) {
                    mFeatureList.put(f);
                }
                for (String f : getFeature(F_KEY_PROTECTED)) {
                    mFeatureList.put(f);
                }
                for (String f : getFeature(F_KEY_LEGACY)) {
                    mLegacyFeatureList.put(f);
                }
            } catch (Exception e) {
                // ignore
            }
        }

        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        String appName = getJSAppName();
        // getJSAppName returns null unless a subclass overrides it, so the common context's app
        // name is used by default.
        info.put("appName", StringUtils.isEmpty(appName) ? appCommonContext.getAppName() : appName);
        info.put("aid", appCommonContext.getAid());
        String version = appCommonContext.getVersion();
        String versionName = StringUtils.isEmpty(version) ? appCommonContext.getVersion() : version;
        String channel = appCommonContext.getChannel();
        info.put("channel", channel);
        info.put("appVersion", versionName);
        info.put("versionCode", appCommonContext.getVersionCode());
        info.put("netType", NetworkUtils.getNetworkAccessType(appCommonContext.getContext()));

        // Pages reporting JSSDK 0 or 1 get the legacy list. Any higher version gets the combined
        // public and protected list.
        info.put("supportList", jssdk <= 1 ? mLegacyFeatureList : mFeatureList);
        info.put("os_version", android.os.Build.VERSION.RELEASE);
        info.put("device_model", android.os.Build.MODEL);

        // The RN path requests every identifier. Otherwise each identifier needs its name in
        // configItem.infoList, and with no config item none of them are added.
        boolean needDeviceid = false;
        boolean needUserId = false;
        if (isRn) {
            needDeviceid = true;
            needUserId = true;
        } else if (configItem != null) {
            needDeviceid = configItem.infoList.contains("device_id");
            needUserId = configItem.infoList.contains("user_id");
        }
        if (isRn || (configItem != null && configItem.infoList.contains("install_id"))) {
            info.put("install_id", DeviceRegisterManager.getInstallId());
        }
        if (isRn || (configItem != null && configItem.infoList.contains("open_udid"))) {
            // open_udid, and uuid below, additionally require getBridgeEventConfigValue to be 0,
            // even on the RN path.
            if (AppHelper.getBridgeEventConfigValue() == 0) {
                info.put("open_udid", DeviceRegisterManager.getOpenUdId());
            }
        }
        if (isRn || (configItem != null && configItem.infoList.contains("uuid"))) {
            if (AppHelper.getBridgeEventConfigValue() == 0) {
                info.put("uuid", appCommonContext.getDeviceId_2());
            }
        }
        String deviceId = AppLog.getServerDeviceId();
        // device_id is omitted when the server id is empty, even if requested.
        if (needDeviceid && !StringUtils.isEmpty(deviceId)) {
            info.put("device_id", deviceId);
        }

        IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
        long userId = 0;
        boolean isLogin = false;
        if (iAccountService != null) {
            isLogin = iAccountService.getSpipeData().isLogin();
            userId = iAccountService.getSpipeData().getUserId();
        } else {
            Logger.e(TAG, "iAccountService == null");
        }
        // A missing account service leaves isLogin false, so user_id is never added in that case.
        if (isLogin && needUserId) {
            info.put("user_id", userId);
        }

        // Debug builds echo the config item's call and info lists so the page can inspect what it
        // was granted.
        if (configItem != null && Logger.debug()) {
            JSONArray array = new JSONArray();
            for (String s : configItem.callList) {
                array.put(s);
            }
            info.put("callList", array);
            array = new JSONArray();
            for (String s : configItem.infoList) {
                array.put(s);
            }
            info.put("infoList", array);
        }

        // The concave-screen flag and status bar height are computed from the held context.
        info.put("isConcaveScreen", ConcaveScreenUtils.isConcaveDevice(mContextRef.get()));
        info.put("statusBarHeight", ConcaveScreenUtils.getHeightForAppInfo(mContextRef.get()));
        // businessDepend runs after every built-in key is set, so it can add to or overwrite any
        // of them.
        businessDepend.setCustomAppInfo(isRn, info, this);
    }

    /**
     * Subclasses can override to extend the list. The JS bridge helper then appends the names of
     * its registered handlers.
     */
    public void addPublicFeature(List<String> list) {
        list.add("config");
        list.add("appInfo");
        list.add("login");
        list.add("close");
        list.add("shareInfo");

        list.add("gallery");
        list.add("toggleGalleryBars");
        list.add("slideShow");

        list.add("setupFollowButton");
        list.add("relatedShow");
        list.add("adImageShow");
        list.add("adImageClick");
        list.add("adImageLoadFinish");
        list.add("toast");

        list.add("slideDownload");
        list.add("requestChangeOrientation");
        list.add("openCommodity");
        list.add("adInfo");
        list.add("formDialogClose");

        list.add("shareToFriends");
        list.add("sendEventWithParams");

        list.add("startVideoInspireAd");
        list.add("inspireAdVideoSucceed");
        mJsbridgeHelper.addPublicFeature(list);
    }

    /**
     * Protected names are merged into mFeatureList together with the public ones, so pages at
     * JSSDK 2 or higher see both.
     */
    public void addProtectedFeature(List<String> list) {
        list.add("isAppInstalled");
        list.add("share");
        list.add("setBrowserOpBtnVisible");
        list.add("disableHistory");
        list.add("statusBar");
        list.add("backButton");

        list.add("open");
        list.add("openThirdApp");

        list.add("copyToClipboard");
        mJsbridgeHelper.addProtectedFeature(list);
    }

    /**
     * Legacy names are reported only to pages at JSSDK 0 or 1. The legacy check in
     * judgeBridgeMethodPrivilege comes first.
     */
    public void addLegacyFeature(List<String> list) {
        list.add("isAppInstalled");
        list.add("appInfo");
        list.add("login");
        list.add("share");
        list.add("open");
        list.add("close");

        list.add("gallery");
        mJsbridgeHelper.addLegacyFeature(list);
    }

    /**
     * Builds the list for a key on first use and caches it. The caller gets the cached list
     * itself, so changing it changes later results. An unknown key gets a fresh empty list that is
     * not cached.
     */
    public List<String> getFeature(String key) {
        List<String> result = mFeatureMap.get(key);
        if (result != null) {
            return result;
        }

        result = new ArrayList<>();

        boolean delegated = false;
        if (F_KEY_PUBLIC.equals(key)) {
            delegated = true;
            addPublicFeature(result);
        } else if (F_KEY_PROTECTED.equals(key)) {
            delegated = true;
            addProtectedFeature(result);
        } else if (F_KEY_LEGACY.equals(key)) {
            delegated = true;
            addLegacyFeature(result);
        }

        if (delegated) {
            mFeatureMap.put(key, result);
        }
        return result;
    }

    /**
     * Legacy membership wins. Names that are also public (appInfo, login, close, gallery) or also
     * protected (isAppInstalled, share, open) therefore come back as "private".
     */
    private String judgeBridgeMethodPrivilege(JsMsg msg) {
        String func = msg.func;
        if (getFeature(F_KEY_LEGACY).contains(func)) {
            return "private";
        }
        if (getFeature(F_KEY_PUBLIC).contains(func)) {
            return "public";
        }
        if (getFeature(F_KEY_PROTECTED).contains(func)) {
            return "protected";
        }
        return CAN_NOT_JUDGE_METHOD_PRIVILEGE;
    }

    /**
     * Returns whether some handler took the message. close, shareToFriends and sendEventWithParams
     * leave result false, so they also reach businessDepend.otherBridgeHandle after their local
     * handling. gallery and open always count as handled, and retObj's code reports whether
     * gallery succeeded.
     */
    public boolean processJsMsg(JsMsg msg, JSONObject retObj) throws Exception {
        String func = msg.func;
        JSONObject params = msg.params;

        boolean result = false;
        Context context;
        if ("close".equals(func)) {
            closePage(params);
        } else if ("open".equals(func)) {
            result = true;
            open(msg.params);
            retObj.put("code", 1);
        } else if ("gallery".equals(func)) {
            result = true;
            if (showGallery(params, retObj)) {
                retObj.put("code", 1);
            } else {
                retObj.put("code", 0);
            }
        } else if ("shareToFriends".equals(func)) {
            // not handled here
        } else if ("sendEventWithParams".equals(func)) {
            if (params != null) {
                String tag = params.optString("tag");
                if (!TextUtils.isEmpty(tag)) {
                    // Logs the page-supplied tag as an event, with the optional "extra" object as
                    // its parameters.
                    AppLogNewUtils.onEventV3(tag, params.optJSONObject("extra"));
                }
            }
        } else {
            result = mJsbridgeHelper.processJsMsg(msg.func, msg.params, msg.callback_id, retObj);
        }

        // Messages that neither the local branches nor the helper handled go to the business
        // layer. It gets the callback id so it can answer the page itself.
        if (!result) {
            context = mContextRef != null ? mContextRef.get() : null;
            result = businessDepend.otherBridgeHandle(context, getWebView(), msg.func, msg.params, msg.callback_id);
        }

        return result;
    }

    @Override
    public boolean canHandleUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        try {
            if (!"bytedance".equals(uri.getScheme())) {
                return false;
            }
            String host = uri.getHost();
            if (HOST_SET.containsKey(host)) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    @Override
    public void handleUri(Uri uri) {
        try {
            String host = uri.getHost();
            if ("alog".equals(host)) {
                String log = uri.getQueryParameter("log");
                String type = uri.getQueryParameter("type");
                // Only the error and info types are logged. Any other type is dropped.
                if ("error".equals(type)) {
                    Logger.e(TAG, log);
                } else if ("info".equals(type)) {
                    Logger.i(TAG, log);
                }
            } else if ("log_event".equals(host)) {
                String category = uri.getQueryParameter("category");
                String tag = uri.getQueryParameter("tag");
                String label = uri.getQueryParameter("label");
                long value = 0;
                long extValue = 0;

                // A missing or non-numeric value leaves 0, because Long.parseLong throws on null
                // and on bad text.
                try {
                    value = Long.parseLong(uri.getQueryParameter("value"));
                } catch (Exception e) {
                    // ignore
                }

                try {
                    extValue = Long.parseLong(uri.getQueryParameter("ext_value"));
                } catch (Exception e) {
                    // ignore
                }

                JSONObject extJson = null;

                String extra = uri.getQueryParameter("extra");
                if (!StringUtils.isEmpty(extra)) {
                    try {
                        extJson = new JSONObject(extra);
                    } catch (Exception e) {
                        // ignore
                    }
                }

                // Interception applies only when a fragment was set. An intercepted event is
                // dropped before the ad event call.
                if (mFragmentRef != null) {
                    Fragment fragment = mFragmentRef.get();
                    if (businessDepend.isInterceptTrackEvent(fragment, label, tag, category)) {
                        Logger.e(TAG, "InterceptTrackEvent by auto open");
                        return;
                    }
                }

                businessDepend.onMobAdClickCombinerAdEvent(mContextRef.get(), uri, category, tag, label, value, extValue, extJson);

            } else if (StringUtils.equal("log_event_v3", host)) {
                try {
                    String event = uri.getQueryParameter("event");
                    String params = uri.getQueryParameter("params");
                    String isDoubleSending = uri.getQueryParameter("is_double_sending");

                    // Both event and params must be present, or nothing is logged.
                    if (!StringUtils.isEmpty(event) && !StringUtils.isEmpty(params)) {
                        String eventName = URLDecoder.decode(event, "UTF-8");
                        // pair.first chooses which copy gets URL-decoded. When it is false, params
                        // stays raw and is parsed first, and the decoded paramStr is the fallback.
                        Pair<Boolean, Boolean> pair = businessDepend.logEventV3Config();
                        boolean logFlag = pair.first;
                        String paramStr = params;
                        try {
                            if (logFlag) {
                                // the decoded string is parsed first, the raw one is the fallback
                                params = URLDecoder.decode(paramStr, "UTF-8");
                            } else {
                                paramStr = URLDecoder.decode(paramStr, "UTF-8");
                            }
                        } catch (Exception e) {
                            ExceptionMonitor.ensureNotReachHere(e, "console log v3 event, decode exception, event = " + event);
                            Logger.e(e.toString());
                        }

                        // Defaults to "0" when absent. A non-numeric value makes parseInt throw,
                        // and the outer catch drops the event.
                        String doubleSendStr = "0";
                        if (!StringUtils.isEmpty(isDoubleSending)) {
                            doubleSendStr = URLDecoder.decode(isDoubleSending, "UTF-8");
                        }

                        JSONObject paramObj = null;
                        try {
                            paramObj = new JSONObject(params);
                        } catch (JSONException e) {
                            Logger.e(TAG, "[log_event_v3 error]:" + e.getMessage());
                            paramObj = new JSONObject(paramStr);

                        }
                        // Double-sent events go out only when the staging flag is on, tagged with
                        // _staging_flag = 1. For example, is_double_sending=1 with pair.second
                        // false logs nothing.
                        boolean doubleSend = Integer.parseInt(doubleSendStr) == 1;
                        boolean stagingFlag = pair.second;
                        if (!doubleSend) {
                            AppLogNewUtils.onEventV3(eventName, paramObj);
                        } else {
                            if (stagingFlag) {
                                paramObj.put("_staging_flag", 1);
                                AppLogNewUtils.onEventV3(eventName, paramObj);
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "[log_event_v3 error]:" + e.getMessage());
                }
            } else if ("download_app".equals(host)) {
                // Logs the handled URL and its page, then optionally checks the page against an
                // allow list. It then starts a download through businessDepend with label
                // "jsbridge".
                String appName = uri.getQueryParameter("app_name");
                String downloadUrl = uri.getQueryParameter("download_url");
                JSONObject params = new JSONObject();
                JSONObject extData = new JSONObject();

                try {
                    extData.put("url", downloadUrl);

                    // When no WebView is held, the allow-list check and the referer are both
                    // skipped, and the download still starts.
                    if (mWvRef != null && mWvRef.get() != null) {
                        String webViewUrl = mWvRef.get().getUrl();
                        String downloadUrlString = uri.toString();
                        try {
                            JSONObject logJson = new JSONObject();
                            logJson.put("url_with_download_app_host", downloadUrlString);
                            logJson.put("referer_url", webViewUrl);
                            AppLogNewUtils.onEventV3("url_handle_event", logJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        boolean isAllowed = true;
                        BridgeEventSettings bridgeEventSettings = SettingsManager.obtain(BridgeEventSettings.class);
                        if (bridgeEventSettings != null) {
                            BridgeEventSettingConfig config = bridgeEventSettings.getBridgeEventConfig();
                            // The comparison is against the page's full URL, not its host. With
                            // checking on and an empty list, every download from a page is
                            // refused.
                            if (config != null && config.checkDownloadAppHostUrl == 1) {
                                if (config.downloadAppHostUrlList == null) {
                                    // Stores the empty list on the settings object, so later calls
                                    // see it as well.
                                    config.downloadAppHostUrlList = new ArrayList<>();
                                }
                                isAllowed = config.downloadAppHostUrlList.contains(webViewUrl);
                            }
                        }
                        if (!isAllowed) {
                            return;
                        }
                        extData.put("referer_url", webViewUrl);
                    }
                    params.put("label", "jsbridge");
                    params.put("ext_json", extData);
                } catch (Exception e) {
                    // ignore
                }

                // Reached even if building params threw part way. Any keys put before the failure
                // are still sent.
                businessDepend.downloadUrlLink(downloadUrl, appName, mContextRef.get(), params);
            } else if ("disable_swipe".equals(host)) {
                //关闭滑动返回
                businessDepend.setSlideable(mContextRef != null ? mContextRef.get() : null, false);
            } else if ("enable_swipe".equals(host)) {
                //开启滑动返回
                businessDepend.setSlideable(mContextRef != null ? mContextRef.get() : null, true);
            } else if ("view_image_list".equals(host)) {
                try {
                    // An explicitly set large-image context wins. Otherwise the held context is
                    // used if it implements ILargeImageContext, and with neither nothing happens.
                    ILargeImageContext ctx = mLargeImgeCtxRef != null ? mLargeImgeCtxRef.get() : null;
                    if (ctx == null) {
                        Context c = mContextRef != null ? mContextRef.get() : null;
                        if (c instanceof ILargeImageContext) {
                            ctx = (ILargeImageContext) c;
                        }
                    }
                    if (ctx == null) {
                        return;
                    }
                    ArrayList<ImageInfo> imgList = new ArrayList<>();
                    int selectedIndex = extractImageList(uri, imgList);
                    // An empty list, including the result of any decode failure, shows nothing.
                    if (!imgList.isEmpty()) {
                        ctx.showLargeImage(imgList, selectedIndex);
                    }
                } catch (Exception e) {
                    // ignore
                }
            } else if ("refresh_user_info".equals(host)) {
                // Example: a call at t=1000 refreshes and records 1000. A call at t=3500 is
                // ignored because only 2500 ms have passed. A call at t=4100 refreshes again. The
                // timestamp is updated even when the account service is missing.
                long now = System.currentTimeMillis();
                if (now - mLastRefreshUserTime > MIN_REFRESH_INTERVAL && (mContextRef != null && mContextRef.get() != null)) {
                    mLastRefreshUserTime = now;
                    IAccountService iAccountService = ServiceManager.getService(IAccountService.class);
                    if (iAccountService != null) {
                        iAccountService.getSpipeData().refreshUserInfo(mContextRef.get());
                    } else {
                        Logger.e(TAG, "iAccountService == null");
                    }
                }
            } else if ("close_current_page".equals(host)) {
                closePage(null);
            } else if ("private".equals(host) || "dispatch_message".equals(host)) {
                // Feeds the full URI string back into checkBridgeSchema, which handles the
                // dispatch_message and setresult forms.
                checkBridgeSchema(uri.toString());
            } else if ("disable_overlay".equals(host)) {
                //disable overlay
                Context ctx = mContextRef != null ? mContextRef.get() : null;
                businessDepend.disableOverlay(ctx);
            } else if ("set_brightness".equals(host)) {
                // A missing brightness parameter makes parseFloat throw, and the outer catch logs
                // it. Values outside 0 to 1 and non-Activity contexts are ignored.
                float brightness = Float.parseFloat(uri.getQueryParameter("brightness"));
                if (mContextRef != null && mContextRef.get() != null && brightness >= 0 && brightness <= 1) {
                    Context ctx = mContextRef.get();
                    if (ctx instanceof Activity) {
                        WindowManager.LayoutParams lp = ((Activity) ctx).getWindow().getAttributes();
                        lp.screenBrightness = brightness;
                        ((Activity) ctx).getWindow().setAttributes(lp);
                    }
                }
            } else if ("app_monitor".equals(host)) {
                // Requires both event and params. The event goes to the monitor and is also logged
                // as an app event with "_android" appended to its name.
                String event = uri.getQueryParameter("event");
                String paramsStr = uri.getQueryParameter("params");
                if (TextUtils.isEmpty(event) || TextUtils.isEmpty(paramsStr)) {
                    return;
                } else {
                    JSONObject params = new JSONObject(paramsStr);
                    MonitorUtils.monitorEvent(event, params, null, null);
                    AppLogNewUtils.onEventV3(event + "_android", params);
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "[handleUri] exception: " + e);
        }
    }

    /**
     * Entry point for URLs the page loads. Only strings with the bridge prefix go on to
     * reportLocalEvent, and its result is discarded.
     */
    public void checkLogMsg(String url) {
        if (url == null || !url.startsWith(SCHEMA_PREFIX)) {
            return;
        }
        reportLocalEvent(url);
    }

    /**
     * Handles the two-step queue fetch. dispatch_message asks the page to run _fetchQueue, and the
     * page answers with a setresult URL that carries the Base64 queue.
     */
    public void checkBridgeSchema(String url) {
        if (url == null) {
            return;
        }
        if (!url.startsWith(SCHEMA_PREFIX)) {
            return;
        }
        try {
            // The string must match exactly, including the trailing slash. A query or a missing
            // slash falls through and nothing happens.
            if (url.equals("bytedance://dispatch_message/")) {
                WebView webView = getWebView();
                if (webView != null) {
                    CommentItemLayout.loadUrl(webView, "javascript:ToutiaoJSBridge._fetchQueue()");
                }
            } else if (url.startsWith("bytedance://private/setresult/")) {
                // 30 is the length of the setresult prefix tested just above: 12 characters of
                // scheme, 8 of "private/" and 10 of "setresult/".
                final int commandLen = 30;

                // The search starts after the prefix, so ind is either -1 or at least 30. Example:
                // prefix + "SCENE_FETCHQUEUE&<base64>" gives scene SCENE_FETCHQUEUE and queue
                // "<base64>".
                int ind = url.indexOf('&', commandLen);
                if (ind <= 0) {
                    return;
                }

                String scene = url.substring(commandLen, ind);
                String queue = url.substring(ind + 1);

                if (scene.equals("SCENE_FETCHQUEUE") && queue.length() > 0) {
                    parseMsgQueue(queue);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns null both when the context has been collected and when it is not an Activity.
     */
    public Activity getActivityCtx() {
        Context context = mContextRef != null ? mContextRef.get() : null;
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return null;
        }
    }

    /**
     * Decodes the data parameter as URL-safe Base64, inflates it with zlib, and parses a JSON
     * array of image objects into imgList. It returns the index parameter, or 0 when that is
     * missing or anything fails. Items added before a failure stay in imgList. Example: three
     * images with index=2 returns 2.
     */
    public int extractImageList(Uri uri, List<ImageInfo> imgList) {
        if (imgList == null) {
            return 0;
        }
        try {
            String data = uri.getQueryParameter("data");
            if (StringUtils.isEmpty(data)) {
                return 0;
            }
            int ind = 0;

            byte[] bytes = Base64.decode(data, Base64.URL_SAFE);
            Inflater inflater = new Inflater();
            inflater.setInput(bytes);

            String dataStr = null;
            // The buffer is static and shared by every instance, so decode and copy both happen
            // under its lock.
            synchronized (sDecodeBuf) {
                int decodeLen;
                try {
                    // A single inflate call is made, so the inflated payload must fit in the
                    // buffer in one pass.
                    decodeLen = inflater.inflate(sDecodeBuf);
                } finally {
                    // end() runs in finally so zlib's native memory is released even when inflate
                    // throws.
                    inflater.end();
                }

                // A result that fills the whole buffer may be truncated, so it is rejected like an
                // empty one.
                if (decodeLen <= 0 || decodeLen >= sDecodeBuf.length) {
                    return 0;
                }

                dataStr = new String(sDecodeBuf, 0, decodeLen, "UTF-8");
            }

            JSONArray jsonArray = new JSONArray(dataStr);
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                imgList.add(ImageInfo.fromJson(item, false));
            }

            String indexStr = uri.getQueryParameter("index");
            if (!StringUtils.isEmpty(indexStr)) {
                ind = Integer.parseInt(indexStr);
            }

            return ind;
        } catch (Exception e) {
            Logger.w(TAG, "[extractImageList] view_image_list exception: " + e);
        }
        return 0;
    }

    /**
     * 解析消息队列
     */
    private void parseMsgQueue(String queue) {
        // new String(byte[]) uses the platform default charset, which is UTF-8 on Android.
        try {
            String str = new String(Base64.decode(queue, Base64.NO_WRAP));

            if (Logger.debug()) {
                Logger.d(TAG, "[parseMsgQueue] str= " + str);
            }

            JSONArray jsonArray = new JSONArray(str);
            final int len = jsonArray.length();

            for (int i = 0; i < len; i++) {
                JSONObject item = jsonArray.getJSONObject(i);

                JsMsg msg = new JsMsg();
                // getString throws when __msg_type is missing. The catch then stops the rest of
                // the queue, and earlier items are already posted.
                msg.type = item.getString("__msg_type");
                // The null fallback keeps an absent callback id null rather than an empty string.
                // processJsMsg tests it with isEmpty.
                msg.callback_id = item.optString("__callback_id", null);
                msg.func = item.optString("func");
                msg.params = item.optJSONObject("params");
                msg.version = item.optInt("JSSDK");

                // Items without a type or function are skipped. Each valid item is posted
                // separately, so they run in queue order on the main looper.
                if (!StringUtils.isEmpty(msg.type) && !StringUtils.isEmpty(msg.func)) {
                    Message handlerMsg = mHandler.obtainMessage(MSG_JS_MSG);
                    handlerMsg.obj = msg;
                    mHandler.sendMessage(handlerMsg);
                }
            }
        } catch (Exception e) {
            if (Logger.debug()) {
                Logger.w(TAG, "[parseMsgQueue] failed to parse jsbridge msg queue :" + queue + "\n" + e);
            } else {
                Logger.w(TAG, "[parseMsgQueue] failed to parse jsbridge msg queue:" + e);
            }
        }
    }

    private void processJsMsg(JsMsg msg) throws Exception {
        // Only "call" messages are processed. Any other type, such as a page-side callback, is
        // dropped here.
        if (!"call".equals(msg.type)) {
            return;
        }

        JSONObject retObj = new JSONObject();

        // Any earlier pending request is abandoned first. A true result from config replies at
        // once, a false one leaves the reply to doOnJsConfigLoaded, and with no callback id config
        // is not run at all.
        if ("config".equals(msg.func)) {
            mPendingConfigKey = null;
            mPendingConfigCallback = null;
            if (!StringUtils.isEmpty(msg.callback_id) && this.config(msg.callback_id, msg.params, retObj)) {
                sendCallbackMsg(msg.callback_id, retObj);
            }
        }

        // Runs for every call message, config included, before config returns.
        extraReport(msg, false, 0);

        if ("config".equals(msg.func)) {
            return;
        }

        if (Logger.debug()) {
            Logger.d(TAG, "old bridge sdk fun name " + msg.func);
        }

        WebView webView = getWebView();
        String url = null;
        if (webView != null) {
            url = webView.getUrl();
        }
        if (!StringUtils.isEmpty(url)) {
            Uri.parse(url).getHost();
        }

        businessDepend.bridgeConfig();

        throw null;
    }

    /**
     * Lets other code inject a JsMsg into the same main-thread path that parsed queue messages
     * take.
     */
    public void sendDisposableMsg(JsMsg msg) {
        mHandler.obtainMessage(MSG_JS_MSG, msg).sendToTarget();
    }

    /**
     * Builds and logs one old_js_bridge_call event, but only when isReportBridgeEvent is set.
     * Exceptions are printed and do not propagate.
     */
    private void reportJsEvent(JsMsg msg, boolean isUiRunning, int requireCallVS) {
        if (!isReportBridgeEvent) {
            return;
        }
        try {
            if (bridgeCallEventObj == null) {
                bridgeCallEventObj = new JSONObject();
            }
            bridgeCallEventObj.put("name", msg.func);
            bridgeCallEventObj.put("version", msg.version);
            bridgeCallEventObj.put("update_version_code", ServiceManager.getService(AppCommonContext.class).getUpdateVersionCode());
            bridgeCallEventObj.put("is_not_override", isUiRunning);
            bridgeCallEventObj.put("status", requireCallVS);
            Activity activity = getActivityCtx();
            if (activity != null) {
                bridgeCallEventObj.put("source_class_name", activity.getLocalClassName());
            } else {
                bridgeCallEventObj.remove("source_class_name");
            }
            Fragment fragment = mFragmentRef != null ? mFragmentRef.get() : null;
            if (fragment != null) {
                bridgeCallEventObj.put("source_fragment_name", fragment.getClass().getCanonicalName());
            } else {
                bridgeCallEventObj.remove("source_fragment_name");
            }
            WebView webView = getWebView();
            String url = null;
            if (webView != null) {
                url = webView.getUrl();
            }
            if (!StringUtils.isEmpty(url)) {
                //去掉query
                if (url.startsWith("http")) {
                    Uri uri = Uri.parse(url);
                    bridgeCallEventObj.put("url", uri.getScheme() + "://" + uri.getHost() + uri.getPath());
                } else {
                    bridgeCallEventObj.put("url", url);
                }
            } else {
                bridgeCallEventObj.remove("url");
            }
            AppLogNewUtils.onEventV3("old_js_bridge_call", bridgeCallEventObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The two listed names share one 30-second window. Example: webviewContentResize at t=0s is
     * reported, onGetSeriesLinkPosition at t=10s is skipped, and either one at t=31s is reported.
     * All other names are reported on every call.
     */
    private void extraReport(JsMsg msg, boolean isUiRunning, int requireCallVS) throws JSONException {
        if (TextUtils.equals(msg.func, "webviewContentResize") || TextUtils.equals(msg.func, "onGetSeriesLinkPosition")) {
            if (System.currentTimeMillis() - mLastEventTime >= 30000) {
                mLastEventTime = System.currentTimeMillis();
                reportJsEvent(msg, isUiRunning, requireCallVS);
            }
        } else {
            reportJsEvent(msg, isUiRunning, requireCallVS);
        }
    }

    /**
     * Returns true once the URI passes canHandleUri and is queued. The actual handling happens
     * later, in handleUri on the main looper.
     */
    private boolean reportLocalEvent(String url) {
        if (Logger.debug()) {
            Logger.d(TAG, "reportLocalEvent: url= " + url);
        }
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        boolean resultHandled = false;
        try {
            Uri uri = Uri.parse(url);
            if (canHandleUri(uri)) {
                resultHandled = true;
                Message msg = mHandler.obtainMessage(MSG_REPORT_LOCAL_EVENT);
                msg.obj = uri;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            // ignore
        }
        return resultHandled;
    }

    /**
     * Turns {type, args} into a SCHEME_SSLOCAL URL and starts it through businessDepend. It needs
     * an active Activity. A null params object throws and is silently caught.
     */
    private void open(JSONObject params) {
        try {
            Context context = mContextRef != null ? mContextRef.get() : null;
            Activity activity = null;

            if (context instanceof Activity) {
                activity = (Activity) context;
            }

            if (activity == null) {
                return;
            }

            if (!ComponentUtil.isActive(activity)) {
                return;
            }

            String type = params.optString("type");

            if (StringUtils.isEmpty(type)) {
                return;
            }

            // A type containing ':' is refused, which keeps the built URL on the SCHEME_SSLOCAL
            // scheme.
            if (type.indexOf(':') >= 0) {
                return;
            }

            UrlBuilder builder = new UrlBuilder(SCHEME_SSLOCAL + "://" + type);

            JSONObject args = params.optJSONObject("args");

            if (args != null && args.length() > 0) {
                Iterator<String> iterator = args.keys();
                String key;
                Object value;

                while (iterator.hasNext()) {
                    key = iterator.next();
                    value = args.get(key);

                    // Only Integer, Long, Double and String values become query parameters.
                    // Booleans, nested objects and arrays are silently skipped.
                    if (value instanceof Integer) {
                        builder.addParam(key, (Integer) value);
                    } else if (value instanceof Long) {
                        builder.addParam(key, (Long) value);
                    } else if (value instanceof Double) {
                        builder.addParam(key, (Double) value);
                    } else if (value instanceof String) {
                        builder.addParam(key, (String) value);
                    }
                }
            }

            String url = builder.build();

            if (Logger.debug()) {
                Logger.v(TAG, "js open: " + url);
            }
            businessDepend.startAdsAppActivity(activity, url, null);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Returns true when retObj already holds the final code, and false when the answer is deferred
     * to doOnJsConfigLoaded or no reply is sent at all. client_id is preferred over clientID.
     * Missing id, helper, WebView or URL all give code 0.
     */
    private boolean config(String cb, JSONObject param, JSONObject retObj) throws Exception {
        String client_id = null;

        if (param != null) {
            if (param.has("client_id")) {
                client_id = param.optString("client_id");
            } else {
                client_id = param.optString("clientID");
            }
        }
        if (StringUtils.isEmpty(client_id) || mConfigHelper == null) {
            retObj.put(KEY_CODE, 0);
            return true;
        }

        String url = null;
        WebView webView = getWebView();
        if (webView != null) {
            url = webView.getUrl();
        }
        if (StringUtils.isEmpty(url) || webView == null) {
            retObj.put(KEY_CODE, 0);
            return true;
        }

        String host = null;

        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            // ignore
        }

        // A URL accepted by businessDepend.isSafeDomain gets code 1 without any fetch. A rejected
        // URL that is not http returns false with no pending state, so the page gets no reply.
        if (isSafeDomain(url)) {
            retObj.put(KEY_CODE, 1);
            return true;
        } else if (!AppHelper.isHttpUrl(url)) {
            return false;
        }

        PullLifecycleObserver configHelper = mConfigHelper;
        String configKey = JsConfigItem.buildKey(host, client_id);
        JsConfigItem cfg = null;
        // An empty key falls back to the helper's default item. No fetch is made in that case.
        if (StringUtils.isEmpty(configKey)) {
            cfg = configHelper.mDefaultItem;
        } else {
            // a cached item stays valid for 10 minutes, or 20 minutes while offline
            JsConfigItem cached = configHelper.mConfigMap.get(configKey);
            long now = System.currentTimeMillis();
            boolean networkAvailable = NetworkUtils.isNetworkAvailable(configHelper.mContext);
            if (cached != null) {
                long age = now - cached.fetchTime;
                // && binds tighter than ||. Example: an item fetched 700 s ago is stale while
                // online (at least 600,000 ms) and triggers a fetch. Offline it stays usable until
                // 1,200,000 ms.
                if (age < 600000L || !networkAvailable && age < 1200000L) {
                    cfg = cached;
                }
            }
            // The fetch result comes back through onJsConfigLoaded, which completes the pending
            // request set below.
            if (cfg == null && networkAvailable) {
                configHelper.mFetcher.fetchConfig(configKey, host, client_id, null);
            }
        }

        // Without an item and while offline the page gets code 0 at once, instead of waiting for a
        // fetch that was never started.
        if (cfg == null && !NetworkUtils.isNetworkAvailable(getActivityCtx())) {
            retObj.put(KEY_CODE, 0);
            return true;
        }
        if (cfg != null) {
            this.mLastConfigItem = cfg;
            retObj.put(KEY_CODE, 1);
            return true;
        }

        // Recomputes the same key as configKey, which doOnJsConfigLoaded matches against. The
        // caller then sends nothing yet.
        mPendingConfigKey = JsConfigItem.buildKey(host, client_id);
        mPendingConfigCallback = cb;
        return false;
    }

    public boolean isSafeDomain(String url) {
        return businessDepend.isSafeDomain(url);
    }

    /**
     * Wraps params in a callback envelope with __msg_type "callback" and the callback id. __params
     * is omitted when params is null, and failures are swallowed.
     */
    public void sendCallbackMsg(String cb, JSONObject params) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("__msg_type", "callback");
            obj.put("__callback_id", cb);

            if (params != null) {
                obj.put("__params", params);
            }
            sendJsMessage(obj);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * An empty callback id sends nothing. Example: code 1 with data {"a":2} sends __params
     * {"code":1,"data":{"a":2}}.
     */
    public void sendCallbackMsg(String cb, int code, JSONObject data) {
        if (TextUtils.isEmpty(cb)) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put(KEY_CODE, code);
            if (data != null) {
                params.put("data", data);
            }
        } catch (JSONException e) {
            // ignore
        }
        sendCallbackMsg(cb, params);
    }

    /**
     * Same envelope as a callback but with __msg_type "event" and __event_id. An empty event id
     * sends nothing.
     */
    public void sendEventMsg(String eventId, JSONObject params) {
        try {
            if (StringUtils.isEmpty(eventId)) {
                return;
            }
            JSONObject obj = new JSONObject();
            obj.put("__msg_type", "event");
            obj.put("__event_id", eventId);

            if (params != null) {
                obj.put("__params", params);
            }
            sendJsMessage(obj);
        } catch (Exception e) {
            // ignore
        }
    }

    public void sendPageVisibilityEvent(boolean visible) {
        try {
            JSONObject params = new JSONObject();
            // The code is the string "1" here, while callbacks elsewhere put an integer code.
            params.put(KEY_CODE, "1");
            sendEventMsg(visible ? "visible" : "invisible", params);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * args is inserted verbatim, so it must already be valid JavaScript argument text. Example:
     * method "f" with args "'x',1" loads javascript:f('x',1).
     */
    public void callWebJsMethod(String method, String args) {
        WebView webView = getWebView();
        if (webView != null) {
            CommentItemLayout.loadUrl(webView, "javascript:" + method + "(" + args + ")");
        }
    }

    /**
     * The generated script tries three page-side receivers in order and calls only the first that
     * exists, with the same serialized JSON for each. Nothing is loaded when no WebView is held.
     */
    private void sendJsMessage(JSONObject data) {
        if (data == null) {
            return;
        }

        WebView webView = getWebView();

        if (webView != null) {
            // 兼容处理 原来的JSBridge
            StringBuilder b = new StringBuilder();
            b.append("javascript:if(window.ToutiaoJSBridge && window.ToutiaoJSBridge._handleMessageFromToutiao){");
            b.append("window.ToutiaoJSBridge._handleMessageFromToutiao(");
            b.append(data.toString());
            b.append(
                    ")}else if(window.JSBridge && window.JSBridge._handleMessageFromApp){ window.JSBridge && window.JSBridge._handleMessageFromApp(");
            b.append(data.toString());
            b.append(
                    ")} else if(window.Native2JSBridge && window.Native2JSBridge._handleMessageFromApp){ window.Native2JSBridge && window.Native2JSBridge._handleMessageFromApp(");
            b.append(data.toString());
            b.append(")}console.info(window.Page)");

            CommentItemLayout.loadUrl(webView, b.toString());
        }
    }

    private void closePage(JSONObject params) {
        // The hook runs first, even when the context is gone and nothing is finished.
        closePageHook(params);
        Context context = mContextRef != null ? mContextRef.get() : null;

        if (context == null) {
            return;
        }
        // Finishes only an active Activity, and only when the subclass's canClosePage allows it.
        if (context instanceof Activity && ComponentUtil.isActive(context)
                && canClosePage(context)) {
            ((Activity) context).finish();
        }
    }

    /**
     * Does nothing by default. Subclasses can override it to react to close requests, with null
     * params when the request came from close_current_page.
     */
    public void closePageHook(JSONObject params) {

    }

    /**
     * Lets subclasses veto closing the page for both the close function and the close_current_page
     * host.
     */
    public abstract boolean canClosePage(Context context);

    /**
     * When userIn() is 2, activity checks are skipped and images go to showLargeImgListener.
     * Otherwise an active activity and a large-image context are required. Returns true only when
     * at least one image was handed to a viewer. A null params object throws and gives false.
     */
    private boolean showGallery(JSONObject params, JSONObject resultJson) throws Exception {
        try {
            ILargeImageContext largeImageContext = null;

            if (businessDepend.userIn() != 2) {
                Activity activity = getActivityCtx();

                if (!ComponentUtil.isActive(activity)) {
                    return false;
                }

                largeImageContext = mLargeImgeCtxRef != null ? mLargeImgeCtxRef.get() : null;

                if (largeImageContext == null && activity instanceof ILargeImageContext) {
                    largeImageContext = (ILargeImageContext) activity;
                }

                if (largeImageContext == null) {
                    return false;
                }
            }
            int selectedIndex = params.optInt("index", 0);
            ArrayList<ImageInfo> imageList = new ArrayList<ImageInfo>();

            JSONArray images = params.optJSONArray("images");
            JSONArray imageDetailList;
            ImageInfo info;

            // Plain URL strings come first, and non-http entries are skipped. The image_list
            // detail objects are read only when no usable URL was found.
            if (images != null && images.length() > 0) {
                int count = images.length();
                for (int i = 0; i < count; i++) {
                    String url = images.getString(i);
                    if (AppHelper.isHttpUrl(url)) {
                        info = new ImageInfo(url, null);
                        imageList.add(info);
                    }
                }
            }
            if (imageList.isEmpty()) {
                imageDetailList = params.optJSONArray("image_list");
                if (imageDetailList != null && imageDetailList.length() > 0) {
                    int count = imageDetailList.length();
                    for (int i = 0; i < count; i++) {
                        info = ImageInfo.fromJson(imageDetailList.getJSONObject(i), false);
                        if (info != null) {
                            imageList.add(info);
                        }
                    }
                }
            }

            // An out-of-range index falls back to 0. Example: index 5 with three images shows the
            // first image.
            if (selectedIndex < 0 || selectedIndex >= imageList.size()) {
                selectedIndex = 0;
            }

            if (!imageList.isEmpty()) {
                if (businessDepend.userIn() == 2) {
                    if (showLargeImgListener == null) {
                        return false;
                    }
                    showLargeImgListener.showImages(imageList, selectedIndex);
                } else if (largeImageContext != null) {
                    largeImageContext.showLargeImage(imageList, selectedIndex);
                }
                return true;
            }
        } catch (Exception e) {
            if (Logger.debug()) {
                Logger.d(TAG, "call gallery fail: " + e);
            }
        }
        return false;
    }

    public WebView getWebView() {
        return mWvRef != null ? mWvRef.get() : null;
    }

    /**
     * Returning null makes getAppInfo report the common context's app name. Subclasses override
     * this to supply a bridge-specific name.
     */
    public String getJSAppName() {
        return null;
    }

    public boolean isCurrentActivityActivie() {
        return ComponentUtil.isActive(getActivityCtx());
    }

    /**
     * Answers a WebView geolocation request. If permission is treated as granted, a themed allow
     * or deny dialog is shown. Otherwise businessDepend requests location permission with its own
     * callbacks. Returning early leaves the callback unanswered.
     */
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        if (StringUtils.isEmpty(origin)) {
            return;
        }
        if (callback == null) {
            return;
        }

        final Activity activity = getActivityCtx();

        if (activity == null) {
            return;
        }

        String[] perms = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        boolean allGranted = true;
        // When userIn() is 2, or businessDepend intercepts, the system permission check is skipped
        // and allGranted stays true.
        if (businessDepend.userIn() == 2 || (businessDepend != null && businessDepend.interceptGeolocationPermission(this))) {
            if (businessDepend.userIn() == 2) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences("main_app_settings", Context.MODE_PRIVATE);
                long last_req_time = sharedPreferences.getLong(LAST_LOCATION_PERMISSION_REQUEST_TIME, 0);

                // In userIn() 2 mode the prompt appears at most once per two days. Example: a
                // request one day after the last is ignored, and one three days later updates the
                // stored time and shows the dialog.
                if (last_req_time > 0 && ((System.currentTimeMillis() - last_req_time) < REQUEST_INTERVAL)) {
                    return;
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putLong(LAST_LOCATION_PERMISSION_REQUEST_TIME, System.currentTimeMillis());
                    editor.apply();
                }
            }
        } else {
            allGranted = PermissionsManager.getInstance().hasAllPermissions(activity, perms);
        }
        if (allGranted) {
            // Dismisses any dialog still showing from an earlier request, so only one prompt is
            // visible.
            if (mGeoDlg != null) {
                AlertDialog alertDialog = mGeoDlg.get();
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }

            AlertDialog.Builder builder = ThemeConfig.getThemedAlertDlgBuilder(activity);

            builder.setTitle(R.string.geo_dlg_title);
            builder.setMessage(activity.getString(R.string.geo_dlg_message));

            // Both buttons answer the WebView callback. Allow passes allow and retain as true, so
            // the WebView remembers the grant; deny passes both as false.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == Dialog.BUTTON_NEGATIVE) {
                        callback.invoke(origin, false, false);
                        dialog.dismiss();
                    } else if (which == Dialog.BUTTON_POSITIVE) {
                        callback.invoke(origin, true, true);
                        dialog.dismiss();
                    }
                }
            };

            builder.setNegativeButton(R.string.geo_dlg_disallow, dialogClickListener);
            builder.setPositiveButton(R.string.geo_dlg_allow, dialogClickListener);
            // Not cancelable, so back press cannot dismiss the dialog without an answer being
            // sent.
            builder.setCancelable(false);

            AlertDialog dlg = builder.show();
            // Held weakly so that onGeolocationPermissionsHidePrompt and the next request can
            // dismiss it.
            mGeoDlg = new WeakReference<AlertDialog>(dlg);

            PermissionsManager.getInstance().printPermissionStack(perms, origin, "request_permission_h5");
        } else {
            if (businessDepend != null) {
                businessDepend.requestLocationPermission(activity, origin,
                        new PullReporter(callback, origin),
                        new FeedViewModel(callback, origin));
            }
        }
    }

    public JsConfigItem getJsConfigItem() {
        return mLastConfigItem;
    }

    /**
     * After clearing, getRNAppInfo builds app info without any config item.
     */
    public void clearJsConfigItem() {
        mLastConfigItem = null;
    }

    /**
     * Dismisses the dialog when the WebView withdraws the request, without invoking the callback.
     */
    public void onGeolocationPermissionsHidePrompt() {
        AlertDialog alertDialog = mGeoDlg != null ? mGeoDlg.get() : null;
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    /**
     * Implementers write their answer into result under the json key, which the single-result
     * queryContextData reads back.
     */
    public interface IJsDataProvider {
        void queryContextData(String json, Object[] params, HashMap<String, Object> result);
    }

    /**
     * A parsed bridge message. Only type "call" is processed. callback_id is null when the page
     * sent none, and version comes from the page's JSSDK field, defaulting to 0.
     */
    public static class JsMsg {
        public String type;
        public String func;
        public JSONObject params;
        public String callback_id;
        public int version;
    }

    /**
     * Receives gallery images in userIn() 2 mode, where no activity-based large-image context is
     * used.
     */
    public interface ShowLargeImgListener {
        void showImages(List<ImageInfo> data, int index);
    }

}
