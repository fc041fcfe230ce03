/*
 * Detects fission invitation codes in clipboard text and turns them into attribution reports.
 * matchAndReport checks the text against configurable token regexes and, on a hit, reports a
 * ug_code through FissionHelper. handleTtcbText and handleClipboardText call it first. If the text
 * after removePrefix parses to a URI whose scheme is in the dependency's scheme list, they pass it
 * to dispatchFission, which runs reportFission on the main thread. The fields fissionCode,
 * pendingLink, pendingData and patternCache carry state between calls, so matchAndReport must run
 * before fissionCode is read. A found code is stored only if no invitation code is saved yet.
 */
package app.deeplink.fission;

import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.ug.sdk.deeplink.DeepLinkApi;
import com.bytedance.ug.sdk.deeplink.fission.CallbackForFission;

import app.deeplink.DeepLinkUtils;
import app.deeplink2.DeepLinkClipboardManager;
import app.deeplink2.DeepLinkHandler;
import app.deeplink2.settings.ClipboardConfig;
import app.deeplink2.settings.ClipboardPolicy;
import app.deeplink2.settings.SettingsListener;
import app.zaltetra.network.PrefsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 裂变剪贴板处理者
 * <p>
 * 1. 检测剪贴板解码后的URL中的邀请码或者剪贴板中的匹配关键字
 * <p>
 * 2. 通过上报ug_code提供裂变归因能力
 * <p>
 * 3. 归因回调后清除剪贴板
 */
public class FissionHandler implements DeepLinkHandler {

    // 裂变邀请码缓存(绑定剪贴板内容)
    public String fissionCode;

    // 回调前的链接
    public String pendingLink;

    // 回调前的剪贴板
    public ClipData pendingData;

    /**
     * Compiled regexes keyed by their source string, filled lazily in matchAndReport, so each
     * pattern that compiles is compiled only once per handler instance.
     */
    public Map<String, Pattern> patternCache;

    public FissionHandler() {
    }

    /**
     * 文本打开剪贴板
     *
     * @return true: 已交给此处理
     */
    @Override
    public boolean handleTtcbText(String source, ClipData data) {
        // 口令判断
        if (matchAndReport(data, source)) {
            // Reached both for a regex token hit and for a source starting with ttfission; the
            // scheme check then works on the source passed through removePrefix.
            String text = removePrefix(source);
            // scheme判断
            if (isSchemeSupported(text)) {
                // True only when both the token check and the scheme check pass; a token hit on
                // unsupported text still returns false, although matchAndReport may already have
                // reported attribution.
                dispatchFission(data, text, source);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handleById(long link, ClipData data) {
        try {
            // Delegates to the shared manager; any Throwable, including one from a null manager
            // instance, is caught and treated as not handled.
            return DeepLinkClipboardManager.ManagerHolder.instance.matchFission(link, data);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 剪贴板文本
     */
    @Override
    public boolean handleClipboardText(Context context, String source, ClipData data) {
        // 关键字判断
        if (matchAndReport(data, source)) {
            // 已匹配到口令码
            if (!TextUtils.isEmpty(fissionCode)) {
                // A token hit wins over scheme parsing: the code is stored and no fission dispatch
                // happens. matchAndReport clears fissionCode first, so only a match on this
                // text leads into this branch.
                this.pendingLink = source;
                this.pendingData = data;
                // saveInvitationCode ignores the code if it equals the stored self code or if an
                // invitation code is already saved.
                saveInvitationCode(fissionCode);
                return true;
            }
            String text = removePrefix(source);
            // scheme判断
            if (isSchemeSupported(text)) {
                // 缓存异步回调
                this.pendingLink = source;
                this.pendingData = data;
                // Stays null when the query parameter is absent, which makes parseUgCode return
                // null and skips saving.
                String zaltetraData = null;
                // Uri.parse is only called on non-empty text; a missing or unreadable zaltetra_data
                // leaves zaltetraData null.
                Uri uri = TextUtils.isEmpty(text) ? null : Uri.parse(text);
                if (uri != null) {
                    try {
                        zaltetraData = uri.getQueryParameter("zaltetra_data");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // 保存邀请码
                String ugCode = parseUgCode(zaltetraData);
                // Example: zaltetra_data={"ug_code":"AB123"} stores AB123, while JSON without
                // ug_code yields an empty string and nothing is saved.
                if (!TextUtils.isEmpty(ugCode)) saveInvitationCode(ugCode);
                // Runs even when no ug_code was found; attribution then depends on
                // parseZaltetraData of the link inside reportFission.
                dispatchFission(data, text, source);
                return true;
            }
        }
        return false;
    }

    /**
     * 调用裂变回调
     */
    public final void reportFission(final ClipData data, final String link, final String source) {
        String reportLink = link;
        // When the manager reports a zaltetra click match, reportLink becomes null, so
        // copyToClipboard receives no link. Attribution is still parsed from the original link.
        boolean match = DeepLinkClipboardManager.ManagerHolder.instance.matchZaltetraClick(
                data, source, reportLink);
        if (match) reportLink = null;
        DeepLinkUtils.copyToClipboard(reportLink, source, data);
        // 回调归因
        JSONObject paramArr = DeepLinkClipboardManager.ManagerHolder.instance.parseZaltetraData(link);
        // reportAttribution has no effect when paramArr is null or carries no ug_code.
        FissionHelper.InstanceHolder.instance.reportAttribution(data, source, paramArr);
    }

    /**
     * 分发fission事件
     */
    public final void dispatchFission(final ClipData data, final String link, final String source) {
        // Both the link and the raw source must be non-empty; the calling handle methods still
        // return true after this early return.
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(source)) {
            return;
        }
        // 未设置依赖时不处理
        if (DeepLinkUtils.getDeepLinkDepend() == null) return;
        // 主线程回调(或者异步事件)
        if (DeepLinkUtils.isMainThread()) {
            // Called synchronously here, so reportFission finishes before dispatchFission returns;
            // from a background thread it runs only once the posted Runnable executes.
            reportFission(data, link, source);
        } else {
            DeepLinkUtils.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    reportFission(data, link, source);
                }
            });
        }
    }

    /**
     * 判断是否为支持的scheme
     */
    @Override
    public boolean isSchemeSupported(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // 使用Uri解析判断
        Uri uri = null;
        try {
            uri = Uri.parse(text);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (uri == null) return false;
        String scheme = uri.getScheme();
        // With no dependency set the scheme list is null and every text is rejected.
        List<String> schemeList = DeepLinkUtils.getDeepLinkDepend() == null ? null :
                DeepLinkUtils.getDeepLinkDepend().getSchemeList();
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // The comparison is exact and case-sensitive, so a scheme written with different letter
        // case than the list entry does not match.
        if (schemeList != null && !schemeList.isEmpty()) {
            for (String s : schemeList) {
                if (scheme.equals(s)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 匹配裂变正则关键字并记录归因信息
     */
    public final boolean matchAndReport(ClipData data, String source) {
        if (TextUtils.isEmpty(source)) return false;
        // Cleared before every check so a code from earlier text cannot reach handleClipboardText;
        // it stays null for the ttfission prefix and for text with no match.
        fissionCode = null;
        // The ttfission prefix counts as a match with no regex check and no report, so callers go
        // on to the scheme check with fissionCode still null.
        if (source.startsWith("ttfission")) return true;

        Application app = DeepLinkApi.getApplication();
        List<WeakReference<SettingsListener>> listenerList = ClipboardPolicy.listeners;

        // 默认匹配正则
        ArrayList<String> defaultPattern = new ArrayList<>();
        CallbackForFission callback = DeepLinkUtils.getFissionCallback();
        // The callback's own token regex list replaces the four built-in ones only when it is
        // non-empty.
        if (callback == null || DeepLinkUtils.isListEmpty(callback.getDefaultTokenRegex())) {
            // Built-in tokens are at least five ASCII letters or digits wrapped in a pair of
            // delimiters, such as 【…】 or #…#.
            defaultPattern.add("【[0-9A-Za-z]{5,}】");
            defaultPattern.add("#[0-9A-Za-z]{5,}#");
            defaultPattern.add("@[0-9A-Za-z]{5,}@");
            defaultPattern.add("¥[0-9A-Za-z]{5,}¥");
        } else {
            defaultPattern.addAll(callback.getDefaultTokenRegex());
        }
        // defaultPattern is passed as the fallback list for the deeplink_fission_patterns setting.
        List<String> patternConf = ClipboardConfig.getList(app,
                "deeplink_fission_patterns", defaultPattern);
        // With an empty pattern list there is no token check, so only the ttfission prefix can
        // give true.
        if (DeepLinkUtils.isListEmpty(patternConf)) return false;
        if (patternCache == null) patternCache = new HashMap<>();
        for (String pattern : patternConf) {
            // Patterns are tried in list order, and the first one that finds a non-empty match
            // decides the result.
            Pattern p = patternCache.get(pattern);
            try {
                if (p == null) {
                    // An invalid regex throws here; the catch below logs it, nothing is cached,
                    // and the loop moves on to the next pattern.
                    p = Pattern.compile(pattern);
                    patternCache.put(pattern, p);
                }
                Matcher match = p.matcher(source);
                if (match.find()) {
                    // group() is the whole match including delimiters: for "copy #AB12cd# now" the
                    // second built-in pattern yields "#AB12cd#", which becomes both fissionCode
                    // and ug_code.
                    String code = match.group();
                    if (!TextUtils.isEmpty(code)) {
                        fissionCode = code;
                        if (!TextUtils.isEmpty(fissionCode)) {
                            // 构建参数
                            String ugCodeKey = "ug_code";
                            JSONObject object = new JSONObject();
                            // The reported object takes the form {"ug_code": code, "extra": {}}.
                            DeepLinkUtils.putStringSafe(object, ugCodeKey, fissionCode);
                            JSONObject extra = new JSONObject();
                            String extraKey = "extra";
                            if (!TextUtils.isEmpty(extraKey)) {
                                try {
                                    object.put(extraKey, extra);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The raw source is passed as the clipboard text, so a confirmed
                            // report can clean this clipboard entry.
                            FissionHelper.InstanceHolder.instance.reportAttribution(data, source, object);
                        }
                        // A hit returns true even if reportAttribution skipped the report, for
                        // instance because attribution was already flagged.
                        return true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Also reached when every pattern failed to compile.
        return false;
    }

    public String removePrefix(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        // The result is the text that isSchemeSupported and dispatchFission receive.
        return DeepLinkUtils.decodeBase64WithPrefix(source, "ttfission");
    }

    /**
     * 从zlink_data中解析邀请码
     */
    public String parseUgCode(String zaltetraData) {
        // Null or empty input is returned as is, so callers get null for null and "" for "".
        if (TextUtils.isEmpty(zaltetraData)) {
            return zaltetraData;
        }
        String ugCode = null;
        JSONObject object;
        try {
            // Malformed JSON is logged and yields a null result rather than an exception.
            object = new JSONObject(zaltetraData);
        } catch (JSONException e) {
            e.printStackTrace();
            object = null;
        }
        String ugCodeKey = "ug_code";
        if (object != null && !TextUtils.isEmpty(ugCodeKey)) {
            try {
                // optString gives "" when ug_code is absent, so callers must test with
                // TextUtils.isEmpty rather than for null.
                ugCode = object.optString(ugCodeKey);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return ugCode;
    }

    /**
     * 保存邀请码(非自身邀请码且尚未保存时)
     */
    public void saveInvitationCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        PrefsStore prefs = PrefsStore.getInstance(DeepLinkApi.getApplication());
        if (prefs == null) {
            return;
        }
        String invitationCode = prefs.getString("invitation_code", "");
        // A code equal to the user's own code is never stored, so self-shared links do not count
        // as invitations.
        if (prefs.getString("self_invitation_code", "").equals(code)) {
            return;
        }
        // The first code wins: once invitation_code is set, later codes are dropped rather than
        // overwritten.
        if (TextUtils.isEmpty(invitationCode)) {
            prefs.putString("invitation_code", code);
        }
    }
}
