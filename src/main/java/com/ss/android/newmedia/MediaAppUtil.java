/*
 * Helpers for web views and outgoing intents. They build and cache a WebView user-agent with the
 * app version and network type appended, copy extra headers plus User-Agent into a list or map,
 * start SMS and mail intents, log download stat events, strip common query parameters from URLs,
 * read installed version codes, and resolve a file path to a MediaStore image Uri. The user-agent
 * path runs setCustomUserAgent, getCustomUserAgent, getWebViewDefaultUserAgent and
 * appendCustomUserAgent. getWebViewDefaultUserAgent fills the static cache sWebViewUserAgent,
 * which getCustomUserAgentInMemory reuses without any WebView.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.http.legacy.Header;

import app.util2.StringLogUtils;
import net.jalvovia.header.parse.BasicHeader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MediaAppUtil {
    public static final int NEGATIVE_1 = -1;
    public static final int NEGATIVE_2 = -2;
    private static final String TAG = "MediaAppUtil";
    public static final int TYPE_AD_ULR = 0;
    public static final int TYPE_CNTV = 1;
    /**
     * Set before the temporary WebView is built, so that fallback in getWebViewDefaultUserAgent
     * runs at most once per process, even if construction throws.
     */
    private static boolean sUserAgentInited;
    /**
     * Once this cache is non-empty, getWebViewDefaultUserAgent returns it without asking any
     * WebView.
     */
    private static String sWebViewUserAgent;

    /**
     * Only codes 13, 14 and 15 count as network errors; every other value returns false.
     */
    public static boolean isNetworkError(int errorCode) {
        if (errorCode == 13 || errorCode == 14 || errorCode == 15) {
            return true;
        }
        return false;
    }

    /**
     * If the built string is empty, the WebView keeps its existing user-agent.
     */
    public static void setCustomUserAgent(WebView webView) {
        if (webView != null) {
            String userAgent = getCustomUserAgent(webView.getContext(), webView);
            if (!StringUtils.isEmpty(userAgent)) {
                webView.getSettings().setUserAgentString(userAgent);
            }
        }
    }

    public static void setCustomUserAgent(WebView webView, String userAgent) {
        if (webView != null && !StringUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    public static String getCustomUserAgent(Context context, WebView webView) {
        String original = getWebViewDefaultUserAgent(context, webView);
        return appendCustomUserAgent(original);
    }

    /**
     * Before any default user-agent has been cached, the null cache goes through
     * appendCustomUserAgent and yields an empty string.
     */
    public static String getCustomUserAgentInMemory() {
        return appendCustomUserAgent(sWebViewUserAgent);
    }

    /**
     * Null or empty input returns an empty string with nothing appended. Otherwise the result is
     * the original, then " JsSdk/2", then " NewsArticle/" plus the app version, and optionally "
     * NetType/" plus the access type. Example: "Mozilla/5.0" becomes "Mozilla/5.0 JsSdk/2
     * NewsArticle/<version> NetType/<type>".
     */
    public static String appendCustomUserAgent(String original) {
        if (original == null) {
            original = "";
        }
        if (!StringUtils.isEmpty(original)) {
            original = StringLogUtils.concatStrings(original, " JsSdk/2");
        }
        if (StringUtils.isEmpty(original)) {
            return original;
        }
        StringBuilder sb = new StringBuilder(original);
        // If no AppCommonContext service is registered, version stays empty and the string ends
        // with a bare "NewsArticle/".
        AppCommonContext mAppContext = ServiceManager.getService(AppCommonContext.class);
        String version = "";
        if (mAppContext != null) {
            version = mAppContext.getVersion();
        }
        sb.append(" NewsArticle/");
        sb.append(version);
        NetworkUtils.NetworkType networkType = null;
        if (mAppContext != null) {
            networkType = com.ss.android.common.util.NetworkUtils.getNetworkType(mAppContext.getContext());
        }
        // Only a NONE type leaves out the NetType part. A null type, which occurs when there is no
        // app context, is not equal to NONE, so the part is still appended.
        if (networkType != NetworkUtils.NetworkType.NONE) {
            sb.append(" NetType/");
            sb.append(com.ss.android.common.util.NetworkUtils.getNetworkAccessType(networkType));
        }
        return sb.toString();
    }

    /**
     * Tries sources in order: the cache, the given WebView's settings,
     * WebSettings.getDefaultUserAgent, and finally a one-off temporary WebView. Each non-empty
     * result found along the way is stored in the cache.
     */
    public static String getWebViewDefaultUserAgent(Context context, WebView webView) {
        if (!StringUtils.isEmpty(sWebViewUserAgent)) {
            return sWebViewUserAgent;
        }
        if (Logger.debug()) {
            Logger.i(TAG, "oh , sWebViewUserAgent is not init");
        }
        if (webView != null) {
            String result = webView.getSettings().getUserAgentString();
            if (!StringUtils.isEmpty(result)) {
                sWebViewUserAgent = result;
                return result;
            }
        }
        String user;
        try {
            user = WebSettings.getDefaultUserAgent(context);
        } catch (Throwable e) {
            e.printStackTrace();
            user = null;
        }
        // Stored even when null or empty, which replaces the cache; the temporary-WebView fallback
        // below may then fill it.
        sWebViewUserAgent = user;
        if (!StringUtils.isEmpty(user)) {
            return sWebViewUserAgent;
        }
        // The temporary WebView is only tried when no WebView was passed in and the context is an
        // Activity.
        if (!sUserAgentInited && webView == null && context != null && (context instanceof Activity)) {
            sUserAgentInited = true;
            try {
                WebView tempWebView = new WebView(context);
                sWebViewUserAgent = tempWebView.getSettings().getUserAgentString();
                // The temporary WebView is destroyed right after its user-agent string is read.
                tempWebView.destroy();
            } catch (Throwable th) {
            }
        }
        return sWebViewUserAgent;
    }

    public static void debugWebHistory(WebView webView, String tag, String url) {
    }

    @Deprecated
    public static void appendCommonParams(StringBuilder sb, boolean fixDeviceId) {
        // Delegates straight to AppLog; fixDeviceId is passed through unchanged.
        AppLog.appendCommonParams(sb, fixDeviceId);
    }

    @Deprecated
    public static void appendCommonParams(StringBuilder sb) {
        appendCommonParams(sb, false);
    }

    public static void openMessageActivity(Context context, String content, String address) {
        // The address is placed after "smsto:" to set the recipient. If no app can handle the
        // intent, the exception is swallowed and nothing happens.
        Uri uri = Uri.parse("smsto:" + address);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", content);
        try {
            context.startActivity(it);
        } catch (Exception e) {
        }
    }

    public static void openMessageActivity(Context context, String content) {
        // Same as the overload above but with no recipient, so the user picks one in the SMS app.
        Uri uri = Uri.parse("smsto:");
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        it.putExtra("sms_body", content);
        try {
            context.startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * The attachment is added as EXTRA_STREAM only when it is non-null. The chooser gets an empty
     * title, and a failure to start it is swallowed.
     */
    public static void openMailActivity(Context context, String title, String body, Uri attachment) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.SUBJECT", title);
        intent.putExtra("android.intent.extra.TEXT", body);
        intent.setType("message/rfc822");
        if (attachment != null) {
            intent.putExtra("android.intent.extra.STREAM", attachment);
        }
        try {
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
        }
    }

    /**
     * Extra headers are added first and User-Agent last. Because a list keeps duplicates, a
     * "User-Agent" key in extraHeaders and a non-empty userAgent both end up in the list.
     */
    public static void appendUserAgentandWapHeader(List<Header> list, String userAgent, JSONObject extraHeaders) {
        if (list != null) {
            if (extraHeaders != null) {
                Iterator<String> iterator = extraHeaders.keys();
                while (iterator != null && iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String value = extraHeaders.optString(key);
                        // optString gives an empty string for a missing or null value, so such
                        // entries and empty keys are skipped.
                        if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value))) {
                            list.add(new BasicHeader(key, value));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (!StringUtils.isEmpty(userAgent)) {
                list.add(new BasicHeader("User-Agent", userAgent));
            }
        }
    }

    /**
     * Unlike the list version, a later put replaces an earlier one, so a non-empty userAgent
     * overwrites any "User-Agent" entry taken from extraHeaders.
     */
    public static void appendUserAgentandWapHeader(HashMap<String, String> headers, String userAgent, JSONObject extraHeaders) {
        if (headers != null) {
            if (extraHeaders != null) {
                Iterator<String> iterator = extraHeaders.keys();
                while (iterator != null && iterator.hasNext()) {
                    try {
                        String key = iterator.next();
                        String value = extraHeaders.optString(key);
                        if (!(StringUtils.isEmpty(key) || StringUtils.isEmpty(value))) {
                            headers.put(key, value);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            if (!StringUtils.isEmpty(userAgent)) {
                headers.put("User-Agent", userAgent);
            }
        }
    }

    /**
     * Logs category "wap_stat", tag "app_download" with the label and zero value fields. Nothing
     * is logged when the label is missing or empty, and exceptions are swallowed.
     */
    public static void onEvent(Context context, JSONObject extra) {
        if (context != null && extra != null) {
            try {
                String label = extra.optString("label");
                JSONObject extJson = extra.optJSONObject("ext_json");
                if (StringUtils.isEmpty(label)) {
                    return;
                }
                MobClickCombiner.onEvent(context, "wap_stat", "app_download", label, 0L, 0L, extJson);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same as onEvent but with tag "app_download_banned".
     */
    public static void onForbidEvent(Context context, JSONObject extra) {
        if (context != null && extra != null) {
            try {
                String label = extra.optString("label");
                JSONObject extJson = extra.optJSONObject("ext_json");
                if (StringUtils.isEmpty(label)) {
                    return;
                }
                MobClickCombiner.onEvent(context, "wap_stat", "app_download_banned", label, 0L, 0L, extJson);
            } catch (Exception e) {
            }
        }
    }

    /**
     * For each name, the lookbehind matches "name=value" and its following "&" only directly after
     * "?" or "&", so "aid" does not match inside "paid=". Example: "a?iid=1&foo=2&aid=3" becomes
     * "a?foo=2&aid=3", then "a?foo=2&", and the final trim gives "a?foo=2". If every parameter is
     * removed, a bare trailing "?" remains.
     */
    public static String removeCommonParams(String uri) {
        String[] commonParams = new String[]{"iid", "device_id", "ac", "channel", "aid", "app_name", "version_code", "version_name", "device_platform", "ab_version", "ab_client", "ab_group", "ab_feature", "abflag", "ssmix", "device_type", "device_brand", "language", "os_api", "os_version", "uuid", "openudid", "aliyun_uuid", "manifest_version_code", "resolution", "dpi", "update_version_code", "_rticket"};
        int paramLen = commonParams.length;
        for (int i = 0; i < paramLen; i++) {
            uri = uri.replaceAll(StringLogUtils.createBuilderWithString("(?<=[\\?&])").append(commonParams[i]).append("=[^&]*&?").toString(), "");
        }
        return uri.replaceAll("&+$", "");
    }

    /**
     * Returns -1 when the context is null, the package name is empty, or the package is not
     * installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return -1;
        }
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Looks up an image row whose _data equals the path. If there is none, it inserts a new row
     * and returns the Uri from the insert. Otherwise it appends the row's _id to the images
     * content Uri, so id "42" gives EXTERNAL_CONTENT_URI/42. Any exception gives null, and the
     * cursor is closed on every path.
     */
    public static Uri convertPathToUri(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        Cursor cursor = null;
        try {
            ContentResolver resolver = context.getContentResolver();
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data= ?", new String[]{path}, null);
            Uri uri;
            if (cursor == null || !cursor.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("_data", path);
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                return uri;
            }
            // _id is read as a string and parsed as a long.
            uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(cursor.getString(0)));
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
