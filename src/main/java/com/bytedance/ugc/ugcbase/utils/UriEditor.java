/*
 * Rewrites and inspects URL query strings, mostly to stamp an entrance_info parameter into links
 * nested inside other links. modifyLinks picks qualifying Link entries and routes each one to
 * modifyMultiRouterLink or modifyLink. Those read a decoded inner URL with Uri, append the
 * parameter through addParam, and splice the result back into the outer link with replaceValue.
 * The contains checks rely on Uri parsing and turn any exception into false, while addParams,
 * getParam and the modifyUrl variants work on the raw string with regular expressions. No state is
 * shared, and every method is static.
 */
package com.bytedance.ugc.ugcbase.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.ugc.ugcapi.business_processor.IBusinessProcessorManager;

import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uri Editing help class
 */
public class UriEditor {

    /**
     * param add
     *
     * @param url
     *               지정URL
     * @param name
     *                 param name
     * @param value
     *                 param value
     * @return encoded string 반환
     */
    public static String addParam(String url, String name, String value) {
        // Delegates with useEncode true, so the value is not encoded on its own; instead the whole
        // rebuilt URL goes through Uri.encode, ready to sit as a value inside another URL's query.
        return addParam(url, name, value, true);
    }

    /**
     * params add
     *
     * @param url
     *                   지정 URL
     * @param params
     *                  params
     * @return string값 반환
     *
     */
    @CheckResult
    public static String addParams(String url, @NonNull Map<String, String> params) {
        // Null in, null out.
        if (url == null) {
            return null;
        }
        final Uri uri = Uri.parse(url);
        // An opaque URI such as mailto:x, or an empty map, leaves url untouched.
        if (uri.isHierarchical()
                && !CollectionUtils.isEmpty(params.keySet())) {
            String newQuery = uri.getEncodedQuery();
            for (String key : params.keySet()) {
                try {
                    // A null map value makes encode throw; the catch below prints it and skips
                    // that key, leaving the query as it was.
                    String encodeStr = URLEncoder.encode(params.get(key), "UTF-8");
                    // \b keeps a key from matching the tail of a longer word-character name, so
                    // key a does not match ba=. The lazy .*? stops at the first & or at the end,
                    // and that separator is captured as $1 so it survives the replacement. For
                    // query a=1&b=2 and a mapped to "x y", the match a=1& becomes a=x+y&, giving
                    // a=x+y&b=2.
                    String regex = "\\b" + key + "=.*?(&|$)";
                    Pattern p = Pattern.compile(regex);
                    Matcher mt = p.matcher(newQuery == null ? "" : newQuery);
                    // An absent key is appended after an &, or becomes the whole query when there
                    // is none.
                    if (!mt.find()) {
                        // string is empty return that params encode string
                        if (TextUtils.isEmpty(newQuery)) {
                            newQuery = key + "=" + encodeStr;
                        } else {
                            newQuery = newQuery + "&" + key + "=" + encodeStr;
                        }
                    } else if (!TextUtils.isEmpty(newQuery)) {
                        // 替换string encode
                        newQuery = newQuery.replaceFirst(regex, key + "=" + encodeStr + "$1");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The URL is rebuilt from its parts, so everything except the query is carried over
            // from the parsed Uri; the fragment comes from getFragment, its decoded form.
            StringBuilder newUrl = new StringBuilder();
            newUrl.append(uri.getScheme());
            newUrl.append("://");
            newUrl.append(uri.getAuthority());
            newUrl.append(uri.getEncodedPath());
            newUrl.append("?");
            newUrl.append(newQuery);
            if (!TextUtils.isEmpty(uri.getFragment())) {
                newUrl.append("#");
                newUrl.append(uri.getFragment());
            }
            url = newUrl.toString();
        }
        return url;
    }

    /**
     * check whether param
     *
     * @param url
     *                 경로
     * @param param1
     *                  param1
     * @param param2
     *                  param2
     * @return boolean type
     *
     */
    public static boolean contains(String url, String param1, String param2) {
        try {
            Uri uri = Uri.parse(url);
            String queryParameter = uri.getQueryParameter(param1);
            if (queryParameter != null) {
                if (Uri.parse(queryParameter).getQueryParameter(param2) != null) {
                    return true;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * key and value
     *
     * @param url
     *                  addr
     * @param param1
     *                  param1
     * @param value
     *                   value
     * @return boolean 반환
     *
     */
    public static boolean containsKeyAndValue(String url, String param1, String value) {
        try {
            Uri uri = Uri.parse(url);
            String queryParameter = uri.getQueryParameter(param1);
            // An absent parameter gives null, which never equals value; a null value throws inside
            // the try and also yields false.
            if (value.equals(queryParameter)) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }

    /**
     * param 얻기
     *
     * @param url
     *                  지정URL
     * @param p
     *                   param
     * @return string 반환
     */
    @CheckResult
    public static String getParam(String url, String p) {
        // A null or empty url gives an empty string, the same as a missing parameter.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Searches the raw string, so the value comes back undecoded, and the name must start the
        // string or follow & or ?. For a.com/p?id=5&x=1 and id, the match ?id=5 splits at its
        // first = into ?id and 5.
        Pattern r = Pattern.compile("(^|&|\\?)" + p + "=([^&]*)");
        // create matcher object.
        Matcher m = r.matcher(url);
        if (m.find()) {
            String[] pair = m.group().split("=", 2);
            if (pair.length > 1) {
                return pair[1];
            }
        }
        return "";
    }

    /**
     * Adds entrance_info to the URL carried in link's url parameter, unless that URL already has
     * it. The decoded inner URL is extended by the encoding addParam, then swapped back in by
     * replaceValue. An empty link or a missing url parameter returns link unchanged.
     */
    public static String modifyLink(String link, String enterFrom) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        //是否有entrance_info字段
        if (!contains(link, "url", "entrance_info")) {
            String url = "";
            try {
                Uri uri = Uri.parse(link);
                url = uri.getQueryParameter("url");
            } catch (Exception e) {
                // ignore
            }
            if (!TextUtils.isEmpty(url)) {
                String newUrl = addParam(url, "entrance_info", enterFrom);
                link = replaceValue(link, url, newUrl);
            }
        }
        return link;
    }

    /**
     * Rewrites the links in place, so links must not be null. Only entries of type 3 or 6 whose
     * link has ecom_tag=1 are touched: host shopping_router goes through modifyMultiRouterLink,
     * any other host through modifyLink.
     */
    public static void modifyLinks(List<Link> links, String enterFrom) {
        for (Link link : links) {
            if (!TextUtils.isEmpty(link.link)) {
                if (link.type == 3 || link.type == 6) {
                    if (containsKeyAndValue(link.link, "ecom_tag", "1")) {
                        if ("shopping_router".equals(Uri.parse(link.link).getHost())) {
                            link.link = modifyMultiRouterLink(link.link, enterFrom);
                        } else {
                            link.link = modifyLink(link.link, enterFrom);
                        }
                    }
                }
            }
        }
    }


    /**
     * Adds entrance_info to h5 and tma routes. The route maps come from
     * IBusinessProcessorManager.covertData; after their url entries are updated, the whole list is
     * serialized to JSON, percent-encoded and substituted for the decoded router_list value in
     * link. Without a registered manager, link comes back unchanged.
     */
    public static String modifyMultiRouterLink(String link, String enterFrom) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        Uri uri = Uri.parse(link);
        String routeList = uri.getQueryParameter("router_list");
        IBusinessProcessorManager manager = ServiceManager.getService(IBusinessProcessorManager.class);
        if (manager != null) {
            List<Map<String, String>> list = manager.covertData(link, false);
            for (int i = 0; i < list.size(); i++) {
                //处理url
                String url = list.get(i).get("url");
                String dest = list.get(i).get("dest");
                // A route is skipped when its url is empty, or when the URL in that url's own url
                // parameter already has entrance_info.
                if (!contains(url, "url", "entrance_info") && !TextUtils.isEmpty(url)) {
                    if ("h5".equals(dest) || "tma".equals(dest)) {
                        // useEncode is false because the list is encoded once as a whole below;
                        // encoding each url here as well would encode it twice.
                        String newUrl = addParam(url, "entrance_info", enterFrom, false);
                        list.get(i).put("url", newUrl);
                    }
                }

            }
            String encodeJson = Uri.encode(JSONConverter.toJson(list));
            link = replaceValue(link, routeList, encodeJson);
        }
        return link;
    }

    /**
     * url 수정
     *
     * @param url
     *                        지정 URL
     * @param p
     *                        need modify param
     * @param v
     *                        param value
     * @return String 타입
     */
    @CheckResult
    public static String modifyUrl(String url, String p, String v) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // v is inserted exactly as given, unlike in modifyUrlWithEncode. Only the first existing
        // p= is replaced, keeping the following & through $1; a missing p is added by UrlBuilder.
        String regex = "\\b" + p + "=.*?(&|$)";
        Pattern pattern = Pattern.compile(regex);
        Matcher mt = pattern.matcher(url);
        if (!mt.find()) {
            UrlBuilder urlBuilder = new UrlBuilder(url);
            urlBuilder.addParam(p, v);
            url = urlBuilder.build();
        } else {
            try {
                url = url.replaceFirst(regex, p + "=" + v + "$1");
            } catch (Exception ignored) {
            }
        }
        return url;
    }

    /**
     * url modify encode
     *
     * @param url
     *                  지정 URL
     * @param p
     *                  param
     * @param v
     *                  param value
     * @return String type
     *
     */
    @CheckResult
    public static String modifyUrlWithEncode(String url, String p, String v) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String regex = "\\b" + p + "=.*?(&|$)";
        Pattern pattern = Pattern.compile(regex);
        Matcher mt = pattern.matcher(url);
        // Only the replacement path encodes v; when p is absent, v goes to UrlBuilder exactly as
        // passed in.
        if (!mt.find()) {
            UrlBuilder urlBuilder = new UrlBuilder(url);
            urlBuilder.addParam(p, v);
            url = urlBuilder.build();
        } else {
            try {
                url = url.replaceFirst(regex,
                        p + "=" + URLEncoder.encode(v, "UTF-8") + "$1");
            } catch (Exception ignored) {
            }
        }
        return url;
    }

    /**
     * string 교체
     *
     * @param fullHtml
     *                 source string
     * @param oldHtml
     *                 need change string
     * @param newHtml
     *                  next change string
     * @return replaced string
     */
    public static String replaceValue(String fullHtml, String oldHtml, String newHtml) {
        // oldHtml is matched literally and newHtml is used as a replacement string. If neither oldHtml nor
        // its Uri.encode form occurs, fullHtml comes back unchanged.
        if (fullHtml == null) {
            // A null source gives an empty string, not null.
            return "";
        }
        int oldHtmlInde = fullHtml.indexOf(oldHtml);
        if (oldHtmlInde == -1) {
            oldHtml = Uri.encode(oldHtml);
        }
        // Only the first occurrence is replaced.
        fullHtml = fullHtml.replaceFirst(Pattern.quote(oldHtml), newHtml);
        return fullHtml;
    }

    public static String addParam(String url, String name, String value, boolean useEncode){
        if (url == null) {
            return null;
        }
        final Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && name != null && value != null) {
            String newQuery = uri.getEncodedQuery();
            if (TextUtils.isEmpty(newQuery)) {
                newQuery = name + "=" + value;
            } else {
                newQuery = newQuery + "&" + name + "=" + value;
            }

            StringBuilder newUrl = new StringBuilder();
            newUrl.append(uri.getScheme());
            newUrl.append("://");
            newUrl.append(uri.getAuthority());
            newUrl.append(uri.getEncodedPath());
            newUrl.append("?");
            newUrl.append(newQuery);
            if (!TextUtils.isEmpty(uri.getFragment())) {
                newUrl.append("#");
                newUrl.append(uri.getFragment());
            }
            if (useEncode) {
                return Uri.encode(newUrl.toString());
            }
            return newUrl.toString();
        }
        return url;
    }

    /**
     * check whether url has param
     *
     * @param urlString
     *                        url string
     * @param param
     *                   query param name
     * @return boolean 반환 값
     */
    public static boolean contains(String urlString, String param) {
        try {
            Uri uri = Uri.parse(urlString);
            // True when the parameter is present, even with an empty value; parse failures and
            // other exceptions give false.
            if (uri != null && uri.getQueryParameter(param) != null) {
                return true;
            }
        } catch (Exception e) {
            // ignore
        }

        return false;
    }


    /**
     * url 설정 및 수정
     *
     * @param url
     *                 경로
     * @param params
     *                  params
     * @return String 반환 값
     */
    @Deprecated
    @CheckResult
    public static String modifyUrl(String url, @NonNull Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        UrlBuilder urlBuilder = null;
        // Keys are handled in the map's iteration order, each against the url as already changed
        // by earlier keys.
        for (String param : params.keySet()) {
            String value = params.get(param);
            String regex = "\\b" + param + "=.*?(&|$)";
            Pattern pattern = Pattern.compile(regex);
            Matcher mt = pattern.matcher(url);
            if (mt.find()) {
                try {
                    // A null value makes encode throw; the catch leaves that key as it was.
                    url = url.replaceFirst(regex,
                            param + "=" + URLEncoder.encode(value, "UTF-8") + "$1");
                    // The builder was made from the url before this replacement, so it is dropped
                    // rather than used to build from older text.
                    urlBuilder = null;
                } catch (Exception ignored) {
                }
            } else {
                // A builder is created from the current url and reused for later absent keys
                // until a replacement changes url.
                if (urlBuilder == null) {
                    urlBuilder = new UrlBuilder(url);
                }
                urlBuilder.addParam(param, value);
                url = urlBuilder.build();
            }
        }
        return url;
    }
}
