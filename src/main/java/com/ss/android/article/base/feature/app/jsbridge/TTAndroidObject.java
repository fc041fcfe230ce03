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
    public static final long ONE_DAY = 86400000;
    static {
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
    public LinkedList<Pair<Long, String>> mSubscribeQueue = new LinkedList();
    private String mWebUrl;
    public TTBridgeBusinessDepend ttBusinessDepend;
    public boolean mIsLogin = false;
    public boolean mMonitorPageState = false;

    private Map<Class, Object> androidObjectMap = new ConcurrentHashMap();

    public TTAndroidObject(Context paramContext) {
        super(paramContext);
        ttBusinessDepend = (TTBridgeBusinessDepend) ServiceManager.getService(TTBridgeBusinessDepend.class);
        List<Object> list = this.ttBusinessDepend.getBridgeAndroidObjects(this);
        for (Object obj : list) {
            androidObjectMap.put(obj.getClass(), obj);
            register(obj);
            BusProvider.register(obj);
        }
        mBridgeObjects.addAll(list);
        this.temaiAndroidObject = getTemaiBridgeAndroidObject();
    }

    private JSONObject getAddress(Context paramContext) {
        if (paramContext == null) {
            return null;
        }
        Address localAddress = this.ttBusinessDepend.getAddress(paramContext);
        JSONObject localJSONObject = new JSONObject();
        try {
            if (localAddress != null) {
                JSONObject localJSONObject1 = new JSONObject();
                localJSONObject1.put("longitude", String.valueOf(localAddress.getLongitude()));
                localJSONObject1.put("latitude", String.valueOf(localAddress.getLatitude()));
                localJSONObject1.put("province", localAddress.getAdminArea());
                localJSONObject1.put("locality", localAddress.getLocality());
                localJSONObject1.put("sub_locality", localAddress.getSubLocality());
                localJSONObject.put("address_info", localJSONObject1);
                localJSONObject.put("status", "suceess");
            } else {
                localJSONObject.put("status", "failed");
            }
        } catch (JSONException localJSONException) {
            Logger.e(TAG, "[getAddress] ERROR. ", localJSONException);
        }
        return localJSONObject;
    }

    private void getCommonParams(JSONObject paramJSONObject1, JSONObject paramJSONObject2) {
        HashMap localHashMap1 = new HashMap();
        NetUtil.putCommonParams(localHashMap1, true);
        // Sensitive common params are filtered out unless the page explicitly asks for all of them
        boolean bool;
        if ((AppHelper.getBridgeEventConfigValue() == 1) && (!"1".equals(paramJSONObject2.optString("need_all_dangerous_params", "empty")))) {
            bool = true;
        } else {
            bool = false;
        }
        Map localMap = localHashMap1;
        if (bool) {
            localMap = QueryFilterEngine.inst().removeL0CommonParams(localHashMap1);
        }
        Iterator localIterator = localMap.entrySet().iterator();
        while (localIterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            if (localEntry != null) {
                try {
                    if ((localEntry.getKey() != null) && (localEntry.getValue() != null)) {
                        paramJSONObject1.put((String) localEntry.getKey(), (String) localEntry.getValue());
                    }
                } catch (Exception localException) {
                    Logger.e(TAG, "[getCommonParams] ERROR. ", localException);
                }
            }
        }
    }

    public static int bool2int(boolean paramBoolean) {
        return paramBoolean ? 1 : 0;
    }

    private UriHolder getTemaiBridgeAndroidObject() {
        Iterator localIterator = mBridgeObjects.iterator();
        while (localIterator.hasNext()) {
            Object localObject = localIterator.next();
            if ((localObject instanceof UriHolder)) {
                return (UriHolder) localObject;
            }
        }
        return null;
    }

    public static long optLong(JSONObject paramJSONObject, String paramString) {
        if (paramJSONObject == null) {
            return 0L;
        }
        String localString = paramJSONObject.optString(paramString);
        long l;
        try {
            l = Long.valueOf(localString).longValue();
        } catch (NumberFormatException localNumberFormatException) {
            l = 0L;
        }
        return l;
    }

    private void subscribeHook(boolean paramBoolean, JSONObject paramJSONObject) {
        if (paramJSONObject == null) {
            return;
        }
        if (optLong(paramJSONObject, "id") <= 0L) {
            return;
        }
        try {
            paramJSONObject.put("status", bool2int(paramBoolean));
            this.ttBusinessDepend.trySyncAction("pgc_action", paramJSONObject, true, this);
            return;
        } catch (JSONException localJSONException) {
        }
    }

    public void addCallBackId(long paramLong, String paramString) {
        if (this.mSubscribeQueue.size() > 30) {
            this.mSubscribeQueue.removeFirst();
        }
        this.mSubscribeQueue.add(new Pair(Long.valueOf(paramLong), paramString));
    }

    @Override
    public void addLegacyFeature(List<String> paramList) {
        super.addLegacyFeature(paramList);

        this.ttBusinessDepend.addLegacyFeature(paramList);
    }

    @Override
    public void addProtectedFeature(List<String> paramList) {
        super.addProtectedFeature(paramList);

        this.ttBusinessDepend.addProtectedFeature(paramList);
    }

    @Override
    public void addPublicFeature(List<String> paramList) {
        super.addPublicFeature(paramList);

        this.ttBusinessDepend.addPublicFeature(paramList);
    }

    @Override
    public boolean canClosePage(Context paramContext) {
        return this.ttBusinessDepend.canClosePage(paramContext, this);
    }

    @Override
    public void closePageHook(JSONObject paramJSONObject) {
        super.closePageHook(paramJSONObject);
        Iterator localIterator = mBridgeObjects.iterator();
        while (localIterator.hasNext()) {
            Object localObject = localIterator.next();
            if ((localObject instanceof ResultHandler)) {
                ((ResultHandler) localObject).handleResult(paramJSONObject);
            }
        }
    }

    public boolean findCallBackId(long paramLong) {
        Iterator localIterator = this.mSubscribeQueue.iterator();
        while (localIterator.hasNext()) {
            if (((Long) ((Pair) localIterator.next()).first).longValue() == paramLong) {
                return true;
            }
        }
        return false;
    }

    public <T> T getBridgeAndroidObject(Class<T> paramClass) {
        try {
            Object ret = androidObjectMap.get(paramClass);
            if (ret == null) {
                ret = paramClass.getConstructor(TTAndroidObject.class).newInstance(this);
                BusProvider.register(ret);
                register(ret);
                mBridgeObjects.add(ret);
                androidObjectMap.put(ret.getClass(), ret);
            }
            return (T) ret;
        } catch (Exception localException) {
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
    public void handleMsg(Message paramMessage) {
        super.handleMsg(paramMessage);
        if ((paramMessage.what == 14) && ((paramMessage.obj instanceof Long)) && (!this.isPageStop)) {
            this.temaiAndroidObject.updateUri(this.temaiAndroidObject.getUri(), true);
        }
    }

    @Override
    public void handleUri(Uri paramUri) {
        if (paramUri == null) {
            return;
        }
        try {
            String host = paramUri.getHost();
            if (StringUtils.isEmpty(host)) {
                return;
            }
            boolean equals = "article_impression".equals(host);
            if (equals) {
                long v1 = ImageSaveUtils.parseLong(paramUri.getQueryParameter("groupid"), 0);
                long v2 = ImageSaveUtils.parseLong(paramUri.getQueryParameter("subjectid"), 0);
                long v3 = ImageSaveUtils.parseLong(paramUri.getQueryParameter("item_id"), 0);
                int v0 = 0;

                String str = paramUri.getQueryParameter("aggr_type");
                if (str != null && str.length() != 0) {
                    try {
                        v0 = Integer.parseInt(str);
                    } catch (Exception ignored) {
                    }
                }
                if (v2 > 0L && v1 > 0L) {
                    this.ttBusinessDepend.onSubjectImpression(v2, v1, v3, v0);
                }
            } else if ("temai_goods_event".equals(host)) {
                this.temaiAndroidObject.updateUri(paramUri, false);
            } else {
                super.handleUri(paramUri);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onAccountRefresh(boolean paramBoolean, int paramInt) {
        Iterator localIterator = mBridgeObjects.iterator();
        while (localIterator.hasNext()) {
            Object localObject = localIterator.next();
            if ((localObject instanceof OnAccountRefreshListener)) {
                ((OnAccountRefreshListener) localObject).onAccountRefresh(paramBoolean, paramInt);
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
        this.isPageStop = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPageStop = false;
    }

    @Override
    public void onUserActionDone(int paramInt1, int paramInt2, BaseUser paramBaseUser) {
    }

    @Override
    public void onUserLoaded(int paramInt, BaseUser paramBaseUser) {
    }

    @Override
    public boolean processJsMsg(BaseTTAndroidObject.JsMsg paramJsMsg, JSONObject paramJSONObject) throws Exception {
        Context localObject = null;
        if (this.mContextRef != null) {
            localObject = (Context) this.mContextRef.get();
        }
        if ("media_like".equals(paramJsMsg.func)) {
            subscribeHook(true, paramJsMsg.params);
            return false;
        }
        if ("media_unlike".equals(paramJsMsg.func)) {
            subscribeHook(false, paramJsMsg.params);
            return false;
        }
        if ("do_media_like".equals(paramJsMsg.func)) {
            return this.ttBusinessDepend.follow(true, paramJsMsg.params, paramJSONObject, paramJsMsg.callback_id, this);
        }
        if ("do_media_unlike".equals(paramJsMsg.func)) {
            return this.ttBusinessDepend.follow(false, paramJsMsg.params, paramJSONObject, paramJsMsg.callback_id, this);
        }
        if ("is_login".equals(paramJsMsg.func)) {
            paramJSONObject.put("code", mIsLogin ? 1 : 0);
            return true;
        }
        if ("refreshdone".equals(paramJsMsg.func)) {
            return false;
        }
        if ("onLoaded".equals(paramJsMsg.func)) {
            return false;
        }
        if ("TTNetwork.commonParams".equals(paramJsMsg.func)) {
            getCommonParams(paramJSONObject, paramJsMsg.params);
            return true;
        }
        if ("get_address".equals(paramJsMsg.func)) {
            if ((localObject != null) && (!StringUtils.isEmpty(paramJsMsg.callback_id))) {
                sendCallbackMsg(paramJsMsg.callback_id, getAddress((Context) localObject));
            }
            return false;
        }
        if ("sendNotification".equals(paramJsMsg.func)) {
            BusProvider.post(new JsNotificationEvent(paramJsMsg.params));
            return false;
        }
        if ("getSMSAuthCode".equals(paramJsMsg.func)) {
            return false;
        }
        return super.processJsMsg(paramJsMsg, paramJSONObject);
    }

    public void sendScanResultToJs(String paramString1, int paramInt, String paramString2) {
        JSONObject localJSONObject = new JSONObject();
        try {
            if (paramString2 == null) {
                paramString2 = "";
            }
            localJSONObject.put("info", paramString2);
            localJSONObject.put("code", paramInt);
            sendCallbackMsg(paramString1, localJSONObject);
            return;
        } catch (JSONException localJSONException) {
            Logger.e(TAG, "[sendScanResultToJs] ERROR. ", localJSONException);
        }
    }

    public void setApiParams(String paramString) {
        this.mApiParams = paramString;
    }

    public void setArticleGroupId(long paramLong) {
        this.mItemId = paramLong;
    }

    public void setEnterFrom(String paramString) {
        this.mEnterFrom = paramString;
    }

    public void setForumKey(String paramString) {
        this.mForumKey = paramString;
    }

    @Override
    public void setFragment(Fragment paramFragment) {
        super.setFragment(paramFragment);
        if (this.mFragmentRef != null) {
            this.ttBusinessDepend.setFragment(this);
        }
    }

    public void setSrcLabel(String paramString) {
        this.mSrcLabel = paramString;
    }

    public void setWebUrl(String paramString) {
        this.mWebUrl = paramString;
    }

    @Override
    public void setWebView(WebView paramWebView) {
        super.setWebView(paramWebView);
        this.ttBusinessDepend.onSetWebView(this);
    }

    public void setmCategory(String paramString) {
        this.mCategory = paramString;
    }

    public void setmLogPb(String paramString) {
        this.mLogPb = paramString;
    }

    public void trySendAction(String paramString, long paramLong, int paramInt) {
        if ((paramLong <= 0L) || (paramString == null) || (!this.mMonitorPageState)) {
            return;
        }
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("type", paramString);
            localJSONObject.put("id", paramLong);
            localJSONObject.put("status", paramInt);
            sendEventMsg("page_state_change", localJSONObject);
            return;
        } catch (Exception localException) {
        }
    }

    public void trySendAction(String paramString1, String paramString2, int paramInt) {
        if ((StringUtils.isEmpty(paramString2)) || (StringUtils.equal(paramString2, "0"))) {
            return;
        }
        if (paramString1 == null) {
            return;
        }
        try {
            JSONObject localJSONObject = new JSONObject();
            localJSONObject.put("type", paramString1);
            localJSONObject.put("id", paramString2);
            localJSONObject.put("status", paramInt);
            if (this.mMonitorPageState) {
                sendEventMsg("page_state_change", localJSONObject);
            }

        } catch (Exception localException) {

        }
    }

    private UriHolder temaiAndroidObject;
    private boolean isPageStop = false;

    @Override
    public String getJSAppName() {
        return "NewsArticle";
    }
}
