/*
 * Builds the rule sets that an ad-blocking interceptor consults, once, when its holder first
 * creates the singleton. Rule text for the implicit, explicit and whitelist sets is read from
 * settings and handed to a fresh engine and native wrapper. A set whose wrapper rejects the text
 * stays null. A fourth, script-related set is built only when a settings switch is on, and its
 * outcome is reported as events. The main set is filled in later from outside, and a static helper
 * guesses a request's resource type from its URL.
 */
package app.adblock;

import android.net.Uri;

import com.bytedance.lynx.webview.adblock.TTWebViewAdblockWrapper;

import app.adblock2.AppRuntime;
import app.adblock2.DisableReason;
import app.adblock2.EventReporter;
import app.adblock2.SettingsManager2;
import app.plugin.install.Logger2;

public class AdblockInterceptor {

    /**
     * These fields are volatile so that a set swapped in by another thread is seen without
     * locking, as when AdblockManager.parseRules replaces mainRules.
     */
    public volatile Ruleset implicitRules;

    public volatile Ruleset explicitRules;

    public volatile Ruleset mainRules;

    public volatile Ruleset whitelistRules;

    public volatile Ruleset jsRules;

    /**
     * Holder idiom: the JVM creates INSTANCE, and so runs the costly constructor, only on first
     * access to this class, and only once across threads.
     */
    public static class InterceptorHolder {
        public static final AdblockInterceptor INSTANCE = new AdblockInterceptor();
    }

    public AdblockInterceptor() {
        // This flag is reused by all four sections, and each section assigns it in both branches
        // before reading it, so one set's result never leaks into the next.
        boolean parseRuleSuccess = false;
        Logger2.info("TTAdblockInterceptor");
        String rules = SettingsManager2.getInstance().getString("scc_block_rules_implicit",
                "");
        AdblockEngine engine = new AdblockEngine(AppRuntime.getInstance().context);
        synchronized (engine.lock) {
            // Release any native wrapper the engine already holds
            if (engine.wrapper != null) {
                NativeHandle handle = engine.wrapper.b;
                if (handle != null) {
                    engine.wrapper.a = 0L;
                    handle.release(2);
                    engine.wrapper.b = null;
                }
                engine.wrapper = null;
            }
            TTWebViewAdblockWrapper wrapper = new TTWebViewAdblockWrapper(
                    engine.context.getCacheDir().getAbsolutePath());
            // A wrapper is kept only when c returns true for the rules. Otherwise its native
            // handle is released at once and the engine is left with no wrapper.
            if (wrapper.c(rules)) {
                engine.wrapper = wrapper;
                parseRuleSuccess = true;
            } else {
                AdblockManager.releaseWrapper(wrapper);
                parseRuleSuccess = false;
            }
        }
        this.implicitRules = parseRuleSuccess ? engine : null;

        rules = SettingsManager2.getInstance().getString("scc_block_rules_explicit",
                "");
        engine = new AdblockEngine(AppRuntime.getInstance().context);
        synchronized (engine.lock) {
            if (engine.wrapper != null) {
                NativeHandle handle = engine.wrapper.b;
                if (handle != null) {
                    engine.wrapper.a = 0L;
                    handle.release(2);
                    engine.wrapper.b = null;
                }
                engine.wrapper = null;
            }
            TTWebViewAdblockWrapper wrapper = new TTWebViewAdblockWrapper(
                    engine.context.getCacheDir().getAbsolutePath());
            if (wrapper.c(rules)) {
                engine.wrapper = wrapper;
                parseRuleSuccess = true;
            } else {
                AdblockManager.releaseWrapper(wrapper);
                parseRuleSuccess = false;
            }
        }
        this.explicitRules = parseRuleSuccess ? engine : null;

        rules = SettingsManager2.getInstance().getString("scc_whitelist_rules", "");
        engine = new AdblockEngine(AppRuntime.getInstance().context);
        synchronized (engine.lock) {
            if (engine.wrapper != null) {
                NativeHandle handle = engine.wrapper.b;
                if (handle != null) {
                    engine.wrapper.a = 0L;
                    handle.release(2);
                    engine.wrapper.b = null;
                }
                engine.wrapper = null;
            }
            TTWebViewAdblockWrapper wrapper = new TTWebViewAdblockWrapper(
                    engine.context.getCacheDir().getAbsolutePath());
            if (wrapper.c(rules)) {
                engine.wrapper = wrapper;
                parseRuleSuccess = true;
            } else {
                AdblockManager.releaseWrapper(wrapper);
                parseRuleSuccess = false;
            }
        }
        this.whitelistRules = parseRuleSuccess ? engine : null;

        // The switch defaults to off, so without the setting jsRules stays null and no parse event
        // is reported.
        boolean ruleSwitch = SettingsManager2.getInstance()
                .getBoolean("sdk_enable_scc_adblock_js", false);
        if (ruleSwitch) {
            String newRules = SettingsManager2.getInstance().getString("scc_adblock_js_2",
                    "");
            engine = new AdblockEngine(AppRuntime.getInstance().context);
            synchronized (engine.lock) {
                if (engine.wrapper != null) {
                    NativeHandle handle = engine.wrapper.b;
                    if (handle != null) {
                        engine.wrapper.a = 0L;
                        handle.release(2);
                        engine.wrapper.b = null;
                    }
                    engine.wrapper = null;
                }
                TTWebViewAdblockWrapper wrapper = new TTWebViewAdblockWrapper(
                        engine.context.getCacheDir().getAbsolutePath());
                if (wrapper.c(newRules)) {
                    engine.wrapper = wrapper;
                    parseRuleSuccess = true;
                } else {
                    AdblockManager.releaseWrapper(wrapper);
                    parseRuleSuccess = false;
                }
            }
            this.jsRules = parseRuleSuccess ? engine : null;
            EventReporter.reportEvent(DisableReason.ADBLOCK_PARSE_RULES_FROM_SETTING,
                    this.jsRules != null);
        }
        // Both params are written whatever the switch says. With the switch off,
        // scc_parse_setting_rules is false because jsRules was never assigned.
        EventReporter.eventParams.put("scc_adblock_js_switch", ruleSwitch);
        EventReporter.eventParams.put("scc_parse_setting_rules", this.jsRules != null);
    }

    public static ResourceType getResourceType(Uri uri, String rawURL) {
        ResourceType imageType = ResourceType.kImage;
        ResourceType mainFrameType = ResourceType.kMainFrame;
        ResourceType subResourceType = ResourceType.kSubResource;
        // A null rawURL, or a uri whose text equals it, is treated as the top-level document.
        if (rawURL == null || rawURL.equals(uri.toString())) {
            return mainFrameType;
        }
        String str = uri.getPath();
        if (str != null) {
            String lowerCase = str.toLowerCase();
            if (lowerCase.endsWith(".gif")) {
                return imageType;
            }
            if (lowerCase.endsWith(".js") || lowerCase.endsWith(".php")
                    || lowerCase.endsWith(".jss")) {
                return ResourceType.kScript;
            }
            if (lowerCase.endsWith(".css")) {
                return ResourceType.kStylesheet;
            }
            // A path ending in none of the checked suffixes, such as "/api/feed", falls through to
            // kSubResource.
            if (!lowerCase.endsWith(".html")) {
                return (lowerCase.endsWith(".jpg") || lowerCase.endsWith(".png")
                        || lowerCase.endsWith(".jpeg") || lowerCase.endsWith(".bmp")) ?
                        imageType : subResourceType;
            }
            // The equal-URL case has already returned at the top, so an ".html" path that gets
            // here gives kSubFrame.
            return rawURL.equals(uri.toString()) ? mainFrameType : ResourceType.kSubFrame;
        }
        // A uri with no path (getPath returned null) is treated as a generic sub-resource.
        return subResourceType;
    }

}
