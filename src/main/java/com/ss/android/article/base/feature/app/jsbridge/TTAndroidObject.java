/*
 * Extends the base JavaScript bridge for a web page, and at construction fetches a
 * TTBridgeBusinessDepend service that supplies helper bridge objects. Each helper is cached by
 * class, registered with the base class and registered on the message bus. The first helper
 * implementing UriHolder handles temai URIs and back events. processJsMsg and handleUri catch a
 * fixed set of function names and URI hosts. They answer some locally (login flag, common network
 * params, address) or pass them to the service, and hand everything else to the base class.
 * Account-refresh and close-page calls are passed on to helpers implementing the matching
 * interface, and onPause/onResume toggle isPageStop, which gates the back event in handleMsg.
 */
package com.ss.android.article.base.feature.app.jsbridge;

import android.content.Context;
import android.location.Address;
import android.net.Uri;
import android.os.Message;
import android.util.Pair;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.queryfilter.QueryFilterEngine;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.OnAccountRefreshListener;
import com.ss.android.account.app.social.ISpipeUserClient;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.newmedia.helper.BaseTTAndroidObject;

import app.helper.AppHelper;
import app.kit.util.image.ImageSaveUtils;
import app.ugc.callback.ResultHandler;
import app.ugc.callback.UriHolder;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAndroidObject extends BaseTTAndroidObject implements ISpipeUserClient, OnAccountRefreshListener {
    public static final int MSG_CHECK_UPDATE_LOADING = 18;
    public static final int MSG_TEMAI_BACK_EVENT = 14;
    public static final int MSG_UPDATE_AVAIL = 17;
    public static final int MSG_UPDATE_ERROR = 15;
    public static final int MSG_UPDATE_NONE = 16;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000; THREE_DAYS below is three times
     * that, 259,200,000.
     */
    public static final long ONE_DAY = 86400000;
    static {
        // Runs once when the class loads, before any instance exists, adding this host with TRUE
        // to the inherited HOST_SET map; handleUri below gives the same host its own branch.
        HOST_SET.put("article_impression", Boolean.TRUE);
    }
    private static final String TAG = "TTAndroidObject";
    public static final long THREE_DAYS = 259200000;
    private static final String TOAST_ICON_TYPE_SUCCESS = "icon_success";
    public static final String TOUTIAO_ICON_URL = "http://images.example/medium/6399/2275149767";
    public String mApiParams;
    public String mCategory;
    public String mEnterFrom;
    private String mForumKey;
    public long mItemId;
    public String mLogPb;
    public String mSrcLabel;
    /**
     * History of (id, callback id) pairs filled by addCallBackId and searched by findCallBackId.
     * Because trimming happens before each add, it never holds more than 31 pairs.
     */
    public LinkedList<Pair<Long, String>> mSubscribeQueue = new LinkedList();
    private String mWebUrl;
    public TTBridgeBusinessDepend ttBusinessDepend;
    public boolean mIsLogin = false;
    /**
     * Starts false, so neither trySendAction overload emits anything until outside code turns it
     * on.
     */
    public boolean mMonitorPageState = false;

    /**
     * Maps each helper's concrete class to one instance, so getBridgeAndroidObject can reuse a
     * helper instead of building another.
     */
    private Map<Class, Object> androidObjectMap = new ConcurrentHashMap();

    public TTAndroidObject(Context context) {
        super(context);
        // Every later call that hands work to business code goes through this one service
        // instance.
        ttBusinessDepend = (TTBridgeBusinessDepend) ServiceManager.getService(TTBridgeBusinessDepend.class);
        List<Object> list = this.ttBusinessDepend.getBridgeAndroidObjects(this);
        for (Object bridgeObject : list) {
            // Keyed by getClass(), so of two supplied helpers of the same class only the later
            // stays in the map, though both are registered and both are added to mBridgeObjects.
            androidObjectMap.put(bridgeObject.getClass(), bridgeObject);
            register(bridgeObject);
            BusProvider.register(bridgeObject);
        }
        mBridgeObjects.addAll(list);
        // Must follow addAll, since the lookup scans mBridgeObjects; it yields null when no helper
        // implements UriHolder.
        this.temaiAndroidObject = getTemaiBridgeAndroidObject();
    }

    private JSONObject getAddress(Context context) {
        if (context == null) {
            return null;
        }
        Address address = this.ttBusinessDepend.getAddress(context);
        JSONObject result = new JSONObject();
        // On success the result holds a status plus address_info, with longitude and latitude as
        // strings and the province, locality and sub-locality. With no address only a failed
        // status is set. A JSON error is logged, and the partly filled object is still returned.
        try {
            if (address != null) {
                JSONObject addressInfo = new JSONObject();
                addressInfo.put("longitude", String.valueOf(address.getLongitude()));
                addressInfo.put("latitude", String.valueOf(address.getLatitude()));
                addressInfo.put("province", address.getAdminArea());
                addressInfo.put("locality", address.getLocality());
                addressInfo.put("sub_locality", address.getSubLocality());
                result.put("address_info", addressInfo);
                result.put("status", "suceess");
            } else {
                result.put("status", "failed");
            }
        } catch (JSONException e) {
            Logger.e(TAG, "[getAddress] ERROR. ", e);
        }
        return result;
    }

    private void getCommonParams(JSONObject result, JSONObject params) {
        HashMap commonParams = new HashMap();
        NetUtil.putCommonParams(commonParams, true);
        // Sensitive common params are filtered out unless the page explicitly asks for all of them
        boolean removeSensitive;
        // Filtering needs both conditions: the config value must be exactly 1, and
        // need_all_dangerous_params must not be the string "1". A missing key reads as "empty", so
        // leaving it out means filtering. For example, config 1 with the key set to "1" copies the
        // full map.
        if ((AppHelper.getBridgeEventConfigValue() == 1) && (!"1".equals(params.optString("need_all_dangerous_params", "empty")))) {
            removeSensitive = true;
        } else {
            removeSensitive = false;
        }
        Map filteredParams = commonParams;
        if (removeSensitive) {
            filteredParams = QueryFilterEngine.inst().removeL0CommonParams(commonParams);
        }
        // Only entries whose key and value are both non-null are copied. Each is cast to String,
        // and a failed cast or put is logged so the remaining entries are still copied.
        Iterator iterator = filteredParams.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry != null) {
                try {
                    if ((entry.getKey() != null) && (entry.getValue() != null)) {
                        result.put((String) entry.getKey(), (String) entry.getValue());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "[getCommonParams] ERROR. ", e);
                }
            }
        }
    }

    public static int bool2int(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Returns the first UriHolder in list order, so helper order from the service decides which
     * one handles temai URIs.
     */
    private UriHolder getTemaiBridgeAndroidObject() {
        Iterator iterator = mBridgeObjects.iterator();
        while (iterator.hasNext()) {
            Object bridgeObject = iterator.next();
            if ((bridgeObject instanceof UriHolder)) {
                return (UriHolder) bridgeObject;
            }
        }
        return null;
    }

    /**
     * Parses the value's string form, so both 42 and "42" give 42. A null object, a missing key
     * (empty string) or text such as "12.5" or "12a" gives 0.
     */
    public static long optLong(JSONObject json, String key) {
        if (json == null) {
            return 0L;
        }
        String value = json.optString(key);
        long l;
        try {
            l = Long.valueOf(value).longValue();
        } catch (NumberFormatException e) {
            l = 0L;
        }
        return l;
    }

    /**
     * Does nothing unless params carry a positive id. It writes status 1 for like or 0 for unlike
     * into the caller's own params object, then sends it to trySyncAction as "pgc_action". A JSON
     * failure drops the action silently.
     */
    private void subscribeHook(boolean liked, JSONObject params) {
        if (params == null) {
            return;
        }
        if (optLong(params, "id") <= 0L) {
            return;
        }
        try {
            params.put("status", bool2int(liked));
            this.ttBusinessDepend.trySyncAction("pgc_action", params, true, this);
            return;
        } catch (JSONException e) {
        }
    }

    public void addCallBackId(long paramLong, String paramString) {
        // Checking for more than 30 before adding means the list tops out at 31: at 31 the oldest
        // is removed and the new pair takes its place.
        if (this.mSubscribeQueue.size() > 30) {
            this.mSubscribeQueue.removeFirst();
        }
        this.mSubscribeQueue.add(new Pair(Long.valueOf(paramLong), paramString));
    }

    @Override
    public void addLegacyFeature(List<String> list) {
        // The base class features go in first and the service then appends its own to the same
        // list; the protected and public variants below follow the same order.
        super.addLegacyFeature(list);

        this.ttBusinessDepend.addLegacyFeature(list);
    }

    @Override
    public void addProtectedFeature(List<String> list) {
        super.addProtectedFeature(list);

        this.ttBusinessDepend.addProtectedFeature(list);
    }

    @Override
    public void addPublicFeature(List<String> list) {
        super.addPublicFeature(list);

        this.ttBusinessDepend.addPublicFeature(list);
    }

    @Override
    public boolean canClosePage(Context context) {
        return this.ttBusinessDepend.canClosePage(context, this);
    }

    @Override
    public void closePageHook(JSONObject params) {
        super.closePageHook(params);
        // After the base hook runs, every helper implementing ResultHandler receives the same
        // params object.
        Iterator iterator = mBridgeObjects.iterator();
        while (iterator.hasNext()) {
            Object bridgeObject = iterator.next();
            if ((bridgeObject instanceof ResultHandler)) {
                ((ResultHandler) bridgeObject).handleResult(params);
            }
        }
    }

    /**
     * Matches on the id alone, ignoring the stored callback string; a scan of at most 31 pairs.
     */
    public boolean findCallBackId(long paramLong) {
        Iterator iterator = this.mSubscribeQueue.iterator();
        while (iterator.hasNext()) {
            if (((Long) ((Pair) iterator.next()).first).longValue() == paramLong) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the cached helper for clazz, or else builds one through its public constructor
     * taking a TTAndroidObject and registers it the way the constructor does. Any failure, such as
     * no matching constructor, returns null. The new instance is stored under its own class, which
     * here is clazz.
     */
    public <T> T getBridgeAndroidObject(Class<T> clazz) {
        try {
            Object ret = androidObjectMap.get(clazz);
            if (ret == null) {
                ret = clazz.getConstructor(TTAndroidObject.class).newInstance(this);
                BusProvider.register(ret);
                register(ret);
                mBridgeObjects.add(ret);
                androidObjectMap.put(ret.getClass(), ret);
            }
            return (T) ret;
        } catch (Exception e) {
        }
        return null;
    }

    public WeakReference<Context> getContextRef() {
        return this.mContextRef;
    }

    public String getSrcLabel() {
        return this.mSrcLabel;
    }

    public String getWebUrl() {
        return this.mWebUrl;
    }

    @Override
    public void handleMsg(Message msg) {
        super.handleMsg(msg);
        // The base class sees the message first. Message 14 carrying a Long then re-sends the
        // temai helper's current URI with the flag true, but only while the page is not paused.
        if ((msg.what == 14) && ((msg.obj instanceof Long)) && (!this.isPageStop)) {
            this.temaiAndroidObject.updateUri(this.temaiAndroidObject.getUri(), true);
        }
    }

    @Override
    public void handleUri(Uri uri) {
        if (uri == null) {
            return;
        }
        // Any exception from parsing, from the service or from super.handleUri is swallowed, so a
        // bad URI never escapes this method.
        try {
            String host = uri.getHost();
            if (StringUtils.isEmpty(host)) {
                return;
            }
            if ("article_impression".equals(host)) {
                // For example "?groupid=5&subjectid=7" reports (7, 5, 0, 0), since missing item_id
                // and aggr_type stay 0, whereas subjectid=0 or a missing groupid reports nothing.
                long groupId = ImageSaveUtils.parseLong(uri.getQueryParameter("groupid"), 0);
                long subjectId = ImageSaveUtils.parseLong(uri.getQueryParameter("subjectid"), 0);
                long itemId = ImageSaveUtils.parseLong(uri.getQueryParameter("item_id"), 0);
                int aggrType = 0;

                String aggrTypeParam = uri.getQueryParameter("aggr_type");
                // An empty or non-numeric aggr_type keeps the default 0 instead of failing the
                // whole URI.
                if (aggrTypeParam != null && aggrTypeParam.length() != 0) {
                    try {
                        aggrType = Integer.parseInt(aggrTypeParam);
                    } catch (Exception ignored) {
                    }
                }
                if (subjectId > 0L && groupId > 0L) {
                    this.ttBusinessDepend.onSubjectImpression(subjectId, groupId, itemId, aggrType);
                }
            } else if ("temai_goods_event".equals(host)) {
                // Goods events pass the URI with the flag false, unlike the back event in
                // handleMsg, which passes true.
                this.temaiAndroidObject.updateUri(uri, false);
            } else {
                super.handleUri(uri);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAccountRefresh(boolean success, int code) {
        // Forwarded to every helper that implements OnAccountRefreshListener, in list order.
        Iterator iterator = mBridgeObjects.iterator();
        while (iterator.hasNext()) {
            Object bridgeObject = iterator.next();
            if ((bridgeObject instanceof OnAccountRefreshListener)) {
                ((OnAccountRefreshListener) bridgeObject).onAccountRefresh(success, code);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set after the base pause runs; handleMsg checks it to skip temai back events while the
        // page is in the background.
        this.isPageStop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPageStop = false;
    }

    @Override
    public void onUserActionDone(int error, int action, BaseUser user) {
    }

    @Override
    public void onUserLoaded(int error, BaseUser user) {
    }

    @Override
    public boolean processJsMsg(BaseTTAndroidObject.JsMsg msg, JSONObject retObj) throws Exception {
        // Stays null when no reference was set or the referenced context is gone; only get_address
        // checks it.
        Context context = null;
        if (this.mContextRef != null) {
            context = this.mContextRef.get();
        }
        // Returns true only where retObj has been filled (is_login, TTNetwork.commonParams), while
        // the follow branches return the service's own answer. The remaining handled names return
        // false, and get_address replies through sendCallbackMsg instead.
        if ("media_like".equals(msg.func)) {
            subscribeHook(true, msg.params);
            return false;
        }
        if ("media_unlike".equals(msg.func)) {
            subscribeHook(false, msg.params);
            return false;
        }
        if ("do_media_like".equals(msg.func)) {
            return this.ttBusinessDepend.follow(true, msg.params, retObj, msg.callback_id, this);
        }
        if ("do_media_unlike".equals(msg.func)) {
            return this.ttBusinessDepend.follow(false, msg.params, retObj, msg.callback_id, this);
        }
        if ("is_login".equals(msg.func)) {
            // Gives 1 when mIsLogin is set and 0 otherwise; nothing in this class changes
            // mIsLogin, so it reflects whatever outside code last wrote.
            retObj.put("code", mIsLogin ? 1 : 0);
            return true;
        }
        // refreshdone, onLoaded and getSMSAuthCode are caught here with no action, so they never
        // reach the base class.
        if ("refreshdone".equals(msg.func)) {
            return false;
        }
        if ("onLoaded".equals(msg.func)) {
            return false;
        }
        if ("TTNetwork.commonParams".equals(msg.func)) {
            getCommonParams(retObj, msg.params);
            return true;
        }
        if ("get_address".equals(msg.func)) {
            // Without a live context or a callback id, no reply is sent at all.
            if ((context != null) && (!StringUtils.isEmpty(msg.callback_id))) {
                sendCallbackMsg(msg.callback_id, getAddress(context));
            }
            return false;
        }
        if ("sendNotification".equals(msg.func)) {
            // Null params give an event with both fields null.
            BusProvider.post(new JsNotificationEvent(msg.params));
            return false;
        }
        if ("getSMSAuthCode".equals(msg.func)) {
            return false;
        }
        return super.processJsMsg(msg, retObj);
    }

    public void sendScanResultToJs(String callbackId, int code, String info) {
        JSONObject result = new JSONObject();
        try {
            // A null info becomes "", so the page always receives an info string with its code.
            if (info == null) {
                info = "";
            }
            result.put("info", info);
            result.put("code", code);
            sendCallbackMsg(callbackId, result);
            return;
        } catch (JSONException e) {
            Logger.e(TAG, "[sendScanResultToJs] ERROR. ", e);
        }
    }

    public void setApiParams(String apiParams) {
        this.mApiParams = apiParams;
    }

    public void setArticleGroupId(long groupId) {
        this.mItemId = groupId;
    }

    public void setEnterFrom(String enterFrom) {
        this.mEnterFrom = enterFrom;
    }

    public void setForumKey(String forumKey) {
        this.mForumKey = forumKey;
    }

    @Override
    public void setFragment(Fragment fragment) {
        super.setFragment(fragment);
        // The service is told only once the base class has stored a fragment reference.
        if (this.mFragmentRef != null) {
            this.ttBusinessDepend.setFragment(this);
        }
    }

    public void setSrcLabel(String srcLabel) {
        this.mSrcLabel = srcLabel;
    }

    public void setWebUrl(String webUrl) {
        this.mWebUrl = webUrl;
    }

    @Override
    public void setWebView(WebView webView) {
        super.setWebView(webView);
        this.ttBusinessDepend.onSetWebView(this);
    }

    public void setmCategory(String category) {
        this.mCategory = category;
    }

    public void setmLogPb(String logPb) {
        this.mLogPb = logPb;
    }

    public void trySendAction(String type, long id, int status) {
        // Sends page_state_change only for a positive id, a non-null type and monitoring switched
        // on; for example id 0 is dropped.
        if ((id <= 0L) || (type == null) || (!this.mMonitorPageState)) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("id", id);
            data.put("status", status);
            sendEventMsg("page_state_change", data);
            return;
        } catch (Exception e) {
        }
    }

    public void trySendAction(String type, String id, int status) {
        // Rejects an empty id or exactly "0", but any other text passes, "-5" included, and it is
        // sent as a string. The JSON is built before mMonitorPageState is checked.
        if ((StringUtils.isEmpty(id)) || (StringUtils.equal(id, "0"))) {
            return;
        }
        if (type == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("type", type);
            data.put("id", id);
            data.put("status", status);
            if (this.mMonitorPageState) {
                sendEventMsg("page_state_change", data);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Set once in the constructor from mBridgeObjects; isPageStop starts false and is flipped by
     * onPause and onResume.
     */
    private UriHolder temaiAndroidObject;
    private boolean isPageStop = false;

    @Override
    public String getJSAppName() {
        // Fixed app name returned to the base bridge no matter which page loads.
        return "NewsArticle";
    }
}
