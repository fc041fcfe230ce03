/*
 * Settings model for the in-app search browser, covering URL detection rules, the search hint,
 * title and bottom bar styles, traceless mode, zoom, link history and a hot-topic pattern. The
 * class is its own default provider and converter. create() returns a fresh instance whose field
 * initializers are the defaults. to() parses a JSON string into another fresh instance section by
 * section, and each section overwrites fields only when its object is present. Parsing runs top to
 * bottom inside one try, so an exception partway leaves earlier sections applied and later ones at
 * their defaults, with no error reported.
 */
package app.community.util;

import android.text.TextUtils;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchBrowserModel implements IDefaultValueProvider,
        ITypeConverter {

    public boolean browserEnable; //主开关
    public boolean directWebPageEnable; //跳转网页详情
    /**
     * Stays empty until url_detect_params supplies a "reg" value.
     */
    public String urlPattern = "";
    /**
     * Replaced by the configured arrays, and a missing array becomes a new empty one, so neither
     * list is null after to().
     */
    public JSONArray blackList = new JSONArray();
    public JSONArray whiteList = new JSONArray();
    public boolean searchHintInputUrlEnable; //搜索提示
    public String searchHintText = "搜你想看的"; //搜索提示
    /**
     * Never set by to(), so parsed instances keep this initial list. It comes from Arrays.asList,
     * so adding or removing entries throws.
     */
    public List<String> inputWords = Arrays.asList("www.", ".com", ".cn", " . ", " / ");
    public boolean titleBarChangeEnable; //Titlebar形态和样式调整开关
    public boolean titleBarScrollHidden; //搜索列表页上滑隐藏Titlebar
    public boolean titleBarScrollSafari;
    public boolean bottomBarOutsideNew; //底部导航外投放样式
    public boolean bottomBarSearchResult; //底部导航搜索列表样式
    public boolean webOptimizeEnable;
    /**
     * Starts true and stays true unless traceless_config is present with enable set to false.
     */
    public boolean browserNoTraceEnableDefault = true; //无痕开关
    public String noTraceTitleText = "你已进入无痕搜索模式";
    public String noTraceDescText = "在无痕搜索模式中，你的搜索历史和对应\n浏览历史将不会被记录";
    public boolean dismissPageEnable; //页面关闭
    public boolean supportZoomEnable; //是否支持缩放功能
    /**
     * Filled only from the black_list of scale_config. Each instance starts with its own empty
     * list.
     */
    public List<String> noSupportZoomUrlList = new ArrayList<>();
    /**
     * Script that appends a viewport meta tag allowing user scaling up to 3x. scale_config can
     * replace it through js_support_zoom.
     */
    public String jsSupportZoom = "javascript: var meta = document.createElement('meta');" +
            "    var head = document.getElementsByTagName('head')[0];" +
            "    meta.content = 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=3.0, user-scalable=1';" +
            "    meta.name = 'viewport';" +
            "    head.appendChild(meta);";

    public boolean toolBarEnable = true;

    public boolean outSiteLinkEnable; //站外链接加历史点开关
    public boolean searchResultEnable; //搜索结果页加历史点开关
    public String ttSearchIconUrl = "";//搜索小图标URL
    /**
     * Script that returns the href of the first link element whose rel contains icon and whose
     * type contains image, or undefined when no link matches.
     */
    public String faviconJs = "(function () {\n" +
            "        var links = document.getElementsByTagName('link');\n" +
            "        for (i = 0; i < links.length; i++) {\n" +
            "            if (links[i].rel.search('icon') != -1 && links[i].type.search('image') != -1) {\n" +
            "                return links[i].href;\n" +
            "            }\n" +
            "        }\n" +
            "    })();";
    /**
     * Stays empty unless link_history_config has link_infos, which is then stored as its JSON
     * text.
     */
    public String linkInfoString = "";
    /**
     * Matches text wrapped in '#' that holds only characters from the given ideograph range,
     * punctuation, whitespace, ASCII letters and digits. For example, "#News 2#" matches and "News
     * 2" does not.
     */
    public String hotContentRegex = "^#[一-龥\\p{P}\\sa-zA-Z0-9]+#$"; //热搜词条正则表达式

    @Override
    public Object create() {
        // Gives the settings layer the defaults from the field initializers.
        return new SearchBrowserModel();
    }

    @Override
    public SearchBrowserModel to(String data) {
        SearchBrowserModel result = new SearchBrowserModel();
        // Empty or null data returns the defaults, where browserEnable is false. A JSON object
        // without "enable" gives true instead.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject dataObj = new JSONObject(data);
                result.browserEnable = dataObj.optBoolean("enable", true);
                JSONObject urlObj = dataObj.optJSONObject("url_direct_config");

                // directWebPageEnable becomes true only when this section exists and does not
                // switch it off. Without the section the field stays false.
                if (null != urlObj) {
                    result.directWebPageEnable = urlObj.optBoolean("enable", true);

                    JSONObject paramsObj = urlObj.optJSONObject("url_detect_params");
                    // The pattern and both lists change only when url_detect_params is an object,
                    // and then all three change together.
                    if (null != paramsObj) {
                        result.urlPattern = paramsObj.optString("reg", "");
                        JSONArray black = paramsObj.optJSONArray("black_list");
                        JSONArray white = paramsObj.optJSONArray("white_list");
                        result.blackList = black == null ? new JSONArray() : black;
                        result.whiteList = white == null ? new JSONArray() : white;
                    }
                }

                JSONObject searchHintConfig = dataObj.optJSONObject("search_hint_config");
                if (null != searchHintConfig) {
                    result.searchHintInputUrlEnable =
                            searchHintConfig.optBoolean("enable", false);
                    // The hint text is read only when the hint is enabled. If search_hint_text is
                    // then missing, it falls back to a different string than the field's initial
                    // one.
                    if (result.searchHintInputUrlEnable) {
                        result.searchHintText =
                                searchHintConfig.optString("search_hint_text", "搜索或输入网址");
                    }
                }

                JSONObject toolBarConfig = dataObj.optJSONObject("tool_bar_config");
                if (null != toolBarConfig) {
                    // Without this section the tool bar keeps its initial true value.
                    result.toolBarEnable = toolBarConfig.optBoolean("enable", true);
                }

                result.webOptimizeEnable =
                        dataObj.optBoolean("web_optimize_enable", false);

                JSONObject titlebarConfig = dataObj.optJSONObject("titlebar_config");
                if (null != titlebarConfig) {
                    result.titleBarChangeEnable = titlebarConfig.optBoolean("enable", false);
                    result.titleBarScrollHidden = titlebarConfig.optBoolean("enable_scroll_hidden", false);
                    result.titleBarScrollSafari = titlebarConfig.optBoolean("enable_scroll_safari", false);
                }

                JSONObject bottomBarOutsideNew = dataObj.optJSONObject("bottombar_config");
                if (null != bottomBarOutsideNew) {
                    result.bottomBarOutsideNew = bottomBarOutsideNew.optBoolean("outside_new", false);
                    result.bottomBarSearchResult = bottomBarOutsideNew.optBoolean("search_result", false);
                }

                JSONObject browserNoTraceConfig = dataObj.optJSONObject("traceless_config");
                if (null != browserNoTraceConfig) {
                    // An absent enable keeps true here as well. The texts change only when a
                    // params object is present, and missing keys inside it fall back to the same
                    // strings as the initializers.
                    result.browserNoTraceEnableDefault = browserNoTraceConfig.optBoolean("enable", true);
                    JSONObject params = browserNoTraceConfig.optJSONObject("params");
                    if (null != params) {
                        result.noTraceTitleText = params.optString("view_title", "你已进入无痕搜索模式");
                        result.noTraceDescText = params.optString("view_desc", "在无痕搜索模式中，你的搜索历史和对应\n浏览历史将不会被记录");
                    }
                }

                JSONObject dismissPageConfig = dataObj.optJSONObject("dismiss_config");
                if (null != dismissPageConfig) {
                    result.dismissPageEnable = dismissPageConfig.optBoolean("enable", false);
                }

                JSONObject supportZoomConfig = dataObj.optJSONObject("scale_config");
                if (null != supportZoomConfig) {
                    result.supportZoomEnable = supportZoomConfig.optBoolean("enable", false);
                    // Once scale_config exists, a missing js_support_zoom restores the same
                    // default script, so the field always holds a script.
                    result.jsSupportZoom = supportZoomConfig.optString("js_support_zoom",
                            "javascript: var meta = document.createElement('meta');" +
                            "    var head = document.getElementsByTagName('head')[0];" +
                            "    meta.content = 'width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=3.0, user-scalable=1';" +
                            "    meta.name = 'viewport';" +
                            "    head.appendChild(meta);");
                    JSONArray noSupportZoomUrlJsonArray = supportZoomConfig.optJSONArray("black_list");
                    // Entries are appended in array order to this instance's own list. An empty or
                    // absent array leaves it empty.
                    if (null != noSupportZoomUrlJsonArray && noSupportZoomUrlJsonArray.length() > 0) {
                        for (int i = 0; i < noSupportZoomUrlJsonArray.length(); i++) {
                            String url = noSupportZoomUrlJsonArray.getString(i);
                            result.noSupportZoomUrlList.add(url);
                        }
                    }
                }

                JSONObject linkHistoryConfig = dataObj.optJSONObject("link_history_config");
                if (null != linkHistoryConfig) {
                    result.outSiteLinkEnable = linkHistoryConfig.optBoolean("link_enable", false);
                    result.searchResultEnable = linkHistoryConfig.optBoolean("search_result_enable", false);
                    // A missing favicon_js restores the same script as the initializer.
                    result.faviconJs = linkHistoryConfig.optString("favicon_js",
                            "(function () {\n" +
                            "        var links = document.getElementsByTagName('link');\n" +
                            "        for (i = 0; i < links.length; i++) {\n" +
                            "            if (links[i].rel.search('icon') != -1 && links[i].type.search('image') != -1) {\n" +
                            "                return links[i].href;\n" +
                            "            }\n" +
                            "        }\n" +
                            "    })();");
                    result.ttSearchIconUrl = linkHistoryConfig.optString("search_result_icon", "");
                    JSONArray itemArray = linkHistoryConfig.optJSONArray("link_infos");
                    // Without link_infos the value comes from the instance running to(), not from
                    // result. Both start as empty text.
                    result.linkInfoString = null != itemArray ? itemArray.toString() : linkInfoString;
                }

                JSONObject hotRegexConfig = dataObj.optJSONObject("hot_regex_config");
                if (null != hotRegexConfig) {
                    // Replaced only when this section is present, and a missing key inside it
                    // restores the same default pattern.
                    result.hotContentRegex = hotRegexConfig.optString("hot_content_regex",
                            "^#[一-龥\\p{P}\\sa-zA-Z0-9]+#$");
                }

            } catch (Exception ignored) {
            }
        }
        return result;
    }

    @Override
    public String from(Object data) {
        // Returns null for any input.
        return null;
    }

    @Override
    public String toString() {
        // Lists the current value of every field. The traceless flag appears under the label
        // browserNoTraceEnable.
        final StringBuilder sb = new StringBuilder("SearchBrowserModel{");
        sb.append("browserEnable=").append(browserEnable);
        sb.append(", directWebPageEnable=").append(directWebPageEnable);
        sb.append(", urlPattern='").append(urlPattern).append('\'');
        sb.append(", blackList=").append(blackList);
        sb.append(", whiteList=").append(whiteList);
        sb.append(", searchHintInputUrlEnable=").append(searchHintInputUrlEnable);
        sb.append(", searchHintText='").append(searchHintText).append('\'');
        sb.append(", inputWords=").append(inputWords);
        sb.append(", titleBarChangeEnable=").append(titleBarChangeEnable);
        sb.append(", titleBarScrollHidden=").append(titleBarScrollHidden);
        sb.append(", titleBarScrollSafari=").append(titleBarScrollSafari);
        sb.append(", bottomBarOutsideNew=").append(bottomBarOutsideNew);
        sb.append(", bottomBarSearchResult=").append(bottomBarSearchResult);
        sb.append(", browserNoTraceEnable=").append(browserNoTraceEnableDefault);
        sb.append(", noTraceTitleText='").append(noTraceTitleText).append('\'');
        sb.append(", noTraceDescText='").append(noTraceDescText).append('\'');
        sb.append(", dismissPageEnable=").append(dismissPageEnable);
        sb.append(", supportZoomEnable=").append(supportZoomEnable);
        sb.append(", noSupportZoomUrlList=").append(noSupportZoomUrlList);
        sb.append(", jsSupportZoom='").append(jsSupportZoom).append('\'');
        sb.append(", outSiteLinkEnable=").append(outSiteLinkEnable);
        sb.append(", searchResultEnable=").append(searchResultEnable);
        sb.append(", ttSearchIconUrl='").append(ttSearchIconUrl).append('\'');
        sb.append(", faviconJs='").append(faviconJs).append('\'');
        sb.append(", linkInfoString='").append(linkInfoString).append('\'');
        sb.append(", hotContentRegex='").append(hotContentRegex).append('\'');
        sb.append(", webOptimizeEnable=").append(webOptimizeEnable);
        sb.append(", toolBarEnable=").append(toolBarEnable);
        sb.append('}');
        return sb.toString();
    }
}
