/*
 * Declares, as an IService, the hooks a host implementation supplies to the web bridge. These
 * cover a configuration object and an int value, a domain check, filling JSON replies for denied
 * calls and custom app info, and bridge objects for a BaseTTAndroidObject. They also cover UI and
 * permission requests, ad click logging, link downloads and a fallback that may handle a named
 * bridge function with JSON params. No behaviour lives here; each implementation decides it.
 */
package com.bytedance.android.bridge.base;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.newmedia.helper.BaseTTAndroidObject;

import app.core.android.bridge.config.BridgeConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface BaseBridgeBusinessDepend extends IService {
    int TTMAIN = 1;
    int LITE = 2;

    int userIn();

    BridgeConfig bridgeConfig();

    boolean isSafeDomain(String domain);

    /**
     * Methods that write into a caller's JSONObject declare JSONException, so callers must handle
     * a failed put.
     */
    void setParamsForNoPermission(JSONObject ret, BaseTTAndroidObject obj, BaseTTAndroidObject.JsMsg jsMsg) throws JSONException;

    List<Object> getBridgeObject(BaseTTAndroidObject obj);

    void setSlideable(Context context, boolean slideable);

    void setCustomAppInfo(boolean isAnnie, JSONObject jsonObject, BaseTTAndroidObject baseTTAndroidObject) throws JSONException;

    boolean startAdsAppActivity(Context context, String str, String str2);

    void disableOverlay(Context context);

    boolean interceptGeolocationPermission(BaseTTAndroidObject obj);

    /**
     * Takes two Runnables; which one runs on which outcome is left to the implementation.
     */
    void requestLocationPermission(Activity activity, String message, Runnable runnable, Runnable runnable2);

    void onMobAdClickCombinerAdEvent(Context context, Uri uri, String tag, String label, String adId, long log_extra, long repeate, JSONObject extraJson) throws JSONException;

    void downloadUrlLink(String link, String mineType, Context activity, JSONObject data);

    void otherBridgeDelegate(@Nullable Activity activity, WebView webView);

    /**
     * The boolean result reports back to the caller; its meaning is fixed by each implementation.
     */
    boolean otherBridgeHandle(@Nullable Context context, WebView webView, String functionName, JSONObject jsonParams, String safeDomain);

    boolean isInterceptTrackEvent(Fragment fragment, String tag, String label, String url);

    Pair<Boolean, Boolean> logEventV3Config();
}
