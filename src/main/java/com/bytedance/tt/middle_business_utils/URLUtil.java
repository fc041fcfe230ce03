/*
 * Static helpers for building and inspecting URL strings: adding common request parameters, adding
 * day/night and font-size values to the fragment, stripping query, fragment and scheme, comparing
 * URLs while ignoring the fragment, reading query parameters from a Uri, and matching URLs against
 * a domain whitelist. appendHashParams chains the theme and font helpers, reading night mode and
 * the font preference from shared services.
 */
package com.bytedance.tt.middle_business_utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.IFontService;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.night.NightModeManager;

import app.util2.StringLogUtils;

import java.net.URL;
import java.util.List;

public final class URLUtil {
    private URLUtil() {
    }

    /**
     * 添加通用参数
     */
    public static String appendCommonParams(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        NetUtil.appendCommonParams(sb, false);
        return sb.toString();
    }

    /**
     * 添加字体设置参数
     */
    public static String appendFontParams(String url, int fontSize) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        // Only an index above 0 counts as already present, and the text is matched anywhere in the
        // URL, including the query.
        if (url.indexOf("tt_font=") > 0) {
            return url;//已有此参数
        }

        // Any size not matching one of the four constants falls back to "m".
        String fontName = "m";
        if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_NORMAL()) {
            fontName = "m";
        } else if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_SMALL()) {
            fontName = "s";
        } else if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_LARGE()) {
            fontName = "l";
        } else if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_EXTRA_LARGE()) {
            fontName = "xl";
        }

        StringBuilder sb = new StringBuilder(url);
        // A '#' beyond position 0 means a fragment exists, so the value is joined with '&';
        // otherwise a fragment is started, e.g. "a.html" becomes "a.html#tt_font=m" and
        // "a.html#x=1" becomes "a.html#x=1&tt_font=m".
        int index = sb.indexOf("#");
        sb.append(index > 0 ? "&" : "#").append("tt_font=").append(fontName);
        return sb.toString();
    }

    /**
     * URL 拼接日夜间 字体参数
     */
    public static String appendHashParams(String url) {
        boolean isNightMode = NightModeManager.isNightMode();
        IFontService fontService = ServiceManager.getService(IFontService.class);
        // Theme goes first, so a plain day-mode URL ends as "a.html#tt_daymode=1&tt_font=m".
        return appendFontParams(appendThemeParams(url, isNightMode), fontService.getFontSizePref());
    }

    /**
     * 添加主题设置参数
     */
    public static String appendThemeParams(String url, boolean isNightMode) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        if (url.indexOf("tt_daymode=") > 0) {
            return url;//已有此参数
        }

        StringBuilder sb = new StringBuilder(url);
        int index = sb.indexOf("#");
        // '0' marks night mode and '1' marks day mode.
        sb.append(index > 0 ? "&" : "#").append("tt_daymode=").append(isNightMode ? '0' : '1');
        return sb.toString();
    }

    /**
     * 移除url中的参数和hash，并去掉schema部分
     */
    public static String eraseParamsOfUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] items = url.split("#");
        url = items[0];

        items = url.split("\\?");
        url = items[0];

        if (url != null) {
            items = url.split("://", 2);
            if (items != null && items.length == 2) {
                url = items[1];
            }
        }

        return url;
    }

    /**
     * 拼接AppLog公参和日夜间参数
     *
     * @param isNightMode 是否夜间模式
     */
    public static String getSSUrlForNight(String url, boolean isNightMode) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        // Common parameters come from AppLog here, and tt_daymode is appended without checking
        // whether it is already there.
        AppLog.appendCommonParams(sb, false);
        int index = sb.indexOf("#");
        sb.append(index > 0 ? "&" : "#").append("tt_daymode=").append(isNightMode ? '0' : '1');
        return sb.toString();
    }

    /**
     * 获取整形数字参数
     */
    public static int getIntNumber(Uri uri, String key, int def) {
        // The two-argument form uses -1 for missing or unparsable values, so a real value of -1
        // also gives def.
        int ret = getIntNumber(uri, key);
        return ret == -1 ? def : ret;
    }

    /**
     * 获取整形数字参数
     */
    public static int getIntNumber(Uri uri, String key) {
        // A missing key yields -1, and so does any exception, for example a non-numeric value.
        try {
            String v = uri.getQueryParameter(key);
            if (v != null) {
                return Integer.parseInt(v);
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * @param uri uri对象
     * @param key 获取值对应的key
     * @param def 默认值
     * @return long
     */
    public static long getLongNumber(Uri uri, String key, long def) {
        // As with the int form, a stored value of -1 cannot be told apart from a missing one.
        long ret = getLongNumber(uri, key);
        return ret == -1 ? def : ret;
    }

    /**
     * 获取长整形数字参数
     */
    public static long getLongNumber(Uri uri, String key) {
        try {
            String v = uri.getQueryParameter(key);
            if (v != null) {
                return Long.parseLong(v);
            }
        } catch (Exception e) {

        }
        return -1;
    }

    /**
     * 获取字符串参数
     */
    @NonNull
    public static String getParameterString(Uri uri, String key) {
        try {
            String value = uri.getQueryParameter(key);
            // Never returns null; both a missing key and an exception give an empty string.
            return value == null ? "" : value;
        } catch (Exception ignore) {
            return "";
        }
    }

    public static boolean isSameUrl(String url1, String url2) {
        //排除null及完全一样的裸检测
        if (url1 == null || url2 == null) {
            return false;
        } else if (url1.equals(url2)) {
            return true;
        }

        Uri uri1 = Uri.parse(url1);
        Uri uri2 = Uri.parse(url2);
        //因为不是严格的检测，所以有一方的path为空的时候要认为”/"
        if (TextUtils.isEmpty(uri1.getPath()) && TextUtils.isEmpty(uri1.getQuery())) {
            url1 = StringLogUtils.concatStrings(url1, "/");
        }

        if (TextUtils.isEmpty(uri2.getPath()) && TextUtils.isEmpty(uri2.getQuery())) {
            url2 = StringLogUtils.concatStrings(url2, "/");
        }

        // The fragment is cut after the slash step, and only when '#' is not the first character.
        int hashIndex = url1.indexOf('#');
        if (hashIndex > 0) {
            url1 = url1.substring(0, hashIndex);
        }

        hashIndex = url2.indexOf('#');
        if (hashIndex > 0) {
            url2 = url2.substring(0, hashIndex);
        }

        if (url1.equals(url2)) {
            return true;
        } else {
            return false;
        }
    }

    public static String removeUrlHashBang(String urlString) {
        if (StringUtils.isEmpty(urlString)) {
            return urlString;
        }
        // Everything from the first '#' on is dropped.
        if (urlString.contains("#")) {
            return urlString.substring(0, urlString.indexOf("#"));
        }
        return urlString;
    }

    /**
     * 从intent参数中获取url字段，为空时取intent的data
     *
     * @return url
     */
    public static String getUrlFromIntent(Intent intent, String key) {
        // A non-empty extra wins; otherwise the intent's data string is used, which may be null.
        String url = intent.getStringExtra(key);
        if (TextUtils.isEmpty(url)) {
            url = intent.getDataString();
        }
        return url;
    }

    /**
     * 判断 url_whitelist 符合域名白名单
     * 1. 相等
     * 2. host以白名单项的域名结尾且url包含该项
     *
     * @param url  url
     * @param urls url_whitelist
     * @return boolean
     */
    public static boolean isInWhiteList(String url, List<String> urls) {
        if (StringUtils.isEmpty(url) || urls == null || urls.size() <= 0) {
            return false;
        }

        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            String hostAndPath = host + urlObj.getPath();
            for (String item : urls) {
                if (StringUtils.isEmpty(item)) {
                    continue;
                }

                if (isHostMatched(host, item.split("/")[0]) && hostAndPath.contains(item) || url.equals(item)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    private static boolean isHostMatched(String host, String domain) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(domain)) {
            return false;
        }
        if (host.equals(domain)) {
            return true;
        }
        // A leading-dot domain matches by suffix only; otherwise the host must equal it or be a
        // subdomain, so "a.com" matches "x.a.com" but not "xa.com".
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.endsWith("." + domain);
    }
}
