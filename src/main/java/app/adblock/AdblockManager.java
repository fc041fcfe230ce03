/*
 * Coordinates a native ad-blocking engine. It decides from settings and preferences whether
 * blocking is on, loads the engine's shared library from a downloaded directory, and exposes the
 * interceptor singleton. ensureEngine runs under initLock in this order: enable and main-process
 * checks, the library load, interceptor creation, then a drain of any rule request stored in
 * pendingRules. parseRules swaps a newly built main rule set into the interceptor and releases the
 * set it replaced. Load and parse outcomes are written to EventReporter, and a one-shot callback
 * receives the load result.
 */
package app.adblock;

import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;

import com.bytedance.lynx.webview.adblock.TTWebViewAdblockWrapper;

import app.adblock2.AppRuntime;
import app.adblock2.DisableReason;
import app.adblock2.EventReporter;
import app.adblock2.SettingsManager2;
import app.download2.DownloadManager2;
import app.plugin.install.Logger2;
import app.plugin.install.TextUtils2;
import app.util2.StringLogUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class AdblockManager {

    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public final AtomicBoolean enabled = new AtomicBoolean(false);

    public volatile AdblockInterceptor interceptor;

    public final Object initLock = new Object();

    public final AtomicBoolean loadAttempted = new AtomicBoolean(false);

    public final AtomicBoolean pending = new AtomicBoolean(false);

    /**
     * Holds at most one saved rule request. ensureEngine takes it with getAndSet(null), so each
     * request is parsed at most once.
     */
    public final AtomicReference<RuleRequest> pendingRules = new AtomicReference<>(null);

    /**
     * Acts as a one-shot slot: runEnableCallback clears it as it reads it, so a stored callback
     * fires at most once.
     */
    public final AtomicReference<ValueCallback<Boolean>> enableCallback = new AtomicReference<>(null);

    /**
     * Volatile so that state written by tryLoadLibrary is visible to other threads.
     */
    public volatile LoadState2 loadState = LoadState2.NOT_LOAD;

    public static class InstanceHolder {
        public static final AdblockManager INSTANCE = new AdblockManager();
    }

    /**
     * Lazily created shared response with a text/plain type and a zero-length body.
     */
    public static class EmptyResponseHolder {
        public static WebResourceResponse emptyResponse = new WebResourceResponse(
                "text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    /**
     * HAVE_TRY_LOAD is set before loading and remains if the library directory is missing. Only
     * LOAD_SUCCESS stops later load attempts.
     */
    public enum LoadState2 {
        NOT_LOAD,
        HAVE_TRY_LOAD,
        LOAD_SUCCESS,
        LOAD_FAIL
    }

    public class RuleRequest {
        public String[] rules;
        public String[] md5s;
        public ValueCallback<Boolean> callback;

        public RuleRequest(String[] rules, String[] md5s,
                ValueCallback<Boolean> callback) {
            this.rules = rules;
            this.md5s = md5s;
            this.callback = callback;
        }
    }

    /**
     * The enable flag is read once here. Later setting changes reach isEnabled calls but not this
     * stored value.
     */
    public AdblockManager() {
        boolean enable = isEnabled(true);
        enabled.set(enable);
        EventReporter.eventParams.put("scc_adblock_switch", enable);
    }

    /**
     * Both the remote setting, whose default the caller supplies, and the local preference, which
     * defaults to true, must be true.
     */
    public boolean isEnabled(boolean defaultVal) {
        return SettingsManager2.getInstance().getBoolean("sdk_enable_scc_system_adblock", defaultVal)
                && AppRuntime.getInstance().getPrefsHolder().prefs.getBoolean("sys_adblock_enabled", true);
    }

    public final boolean parseRules(String[] rules, String[] md5s) {
        boolean result = false;
        if (interceptor == null) {
            return false;
        }
        AdblockInterceptor current = interceptor;
        // Only the first rule string and the first md5 are used. Null or empty arrays skip all
        // work and return false.
        if (rules != null && md5s != null && rules.length > 0 && md5s.length > 0) {
            long start = System.currentTimeMillis();
            String rule = rules[0];
            String md5 = md5s[0];
            AdblockEngine engine = new AdblockEngine(AppRuntime.getInstance().context);
            boolean parsed;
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
                parsed = wrapper.b(rule, md5);
                // result becomes true once the parse has run, then is forced to false below if no
                // main set was installed, so it ends up equal to parsed.
                result = true;
                if (parsed) {
                    engine.wrapper = wrapper;
                } else {
                    releaseWrapper(wrapper);
                }
            }
            // The old main set is swapped out before its wrapper is released, so matching moves to
            // the new set, or to none if parsing failed, first.
            AdblockEngine previous = (AdblockEngine) current.mainRules;
            current.mainRules = parsed ? engine : null;
            if (previous != null && previous != engine) {
                synchronized (previous.lock) {
                    if (previous.wrapper != null) {
                        releaseWrapper(previous.wrapper);
                        previous.wrapper = null;
                    }
                }
            }
            EventReporter.reportEvent(DisableReason.ADBLOCK_PARSE_RUST_RULES_FILES,
                    System.currentTimeMillis() - start);
            if (current.mainRules == null) {
                result = false;
            }
            if (result) {
                EventReporter.eventParams.put("scc_rust_rule_md5", md5s[0]);
            } else {
                // The md5 param is cleared on failure so that events do not name a rule file that
                // is not active.
                EventReporter.eventParams.put("scc_rust_rule_md5", "");
            }
            EventReporter.reportEvent(DisableReason.ADBLOCK_PARSE_RUST_RULES, result);
        }
        return result;
    }

    /**
     * Zeroes a, releases the native handle, then drops the reference, so a second call on the same
     * wrapper does nothing.
     */
    static void releaseWrapper(TTWebViewAdblockWrapper wrapper) {
        NativeHandle handle = wrapper.b;
        if (handle != null) {
            wrapper.a = 0L;
            handle.release(2);
            wrapper.b = null;
        }
    }

    public final void ensureEngine() {
        synchronized (initLock) {
            // Checked under initLock on every call. A disabled switch or a non-main process
            // returns before any library load.
            if (!isEnabled(true)) {
                Logger2.info("adblock engine switch is false. Not init");
                EventReporter.eventParams.put("scc_load_sys_adblock_engine_result", "disable");
                return;
            }
            if (!TextUtils2.isMainProcess(AppRuntime.getInstance().context)) {
                Logger2.info("adblock engine only init in main process.");
                EventReporter.eventParams.put("scc_load_sys_adblock_engine_result", "notMainProcess");
                return;
            }
            if (tryLoadLibrary()) {
                Logger2.info("ensureCreateLoadEngine create adblock engine");
                // The first access to the holder runs AdblockInterceptor's constructor, which
                // parses the rule sets from settings.
                this.interceptor = AdblockInterceptor.InterceptorHolder.INSTANCE;
                RuleRequest ruleRequest = pendingRules.getAndSet(null);
                if (ruleRequest != null && ruleRequest.rules != null
                        && ruleRequest.md5s != null && interceptor != null) {
                    // The stored callback receives the parse result on this thread while initLock
                    // is still held.
                    boolean result = parseRules(ruleRequest.rules, ruleRequest.md5s);
                    ValueCallback<Boolean> callback = ruleRequest.callback;
                    if (callback != null) {
                        callback.onReceiveValue(result);
                    }
                }
            }
            return;
        }
    }

    public boolean isReady() {
        return initialized.get() && enabled.get() && interceptor != null;
    }

    public final void runEnableCallback(boolean enable) {
        Logger2.info("runSetAdblockEnableCallBack call");
        ValueCallback<Boolean> callback = enableCallback.getAndSet(null);
        if (callback != null) {
            callback.onReceiveValue(enable);
        }
    }

    /**
     * Returns false both when the library is already loaded and when loading fails, so
     * ensureEngine builds the interceptor only on the call that first loads it. Example: the first
     * call loads the library and returns true; a second call sees LOAD_SUCCESS and returns false
     * at once.
     */
    public final boolean tryLoadLibrary() {
        LoadState2 loadState2 = LoadState2.LOAD_SUCCESS;
        Logger2.info("tryLoadAdblockLibrary");
        if (this.loadState == loadState2) {
            return false;
        }
        EventReporter.eventParams.put("scc_load_sys_adblock_engine_result", "notLoad");
        this.loadState = LoadState2.HAVE_TRY_LOAD;
        DownloadManager2.DownloadInfo2 useInfo = DownloadManager2.getInstance("AdblockEngine").getUseInfo();
        String decompressPath = useInfo.decompressPath;
        String version = useInfo.version;
        // A missing download leaves loadState at HAVE_TRY_LOAD and fires no enable callback.
        if (decompressPath.isEmpty()) {
            Logger2.info("adblock engine library library not exist.");
            return false;
        }
        // Joins decompressPath, the platform file separator and the library file name into a
        // single path.
        String libraryPath = StringLogUtils
                .buildTwoStrings(StringLogUtils.createBuilderWithString(decompressPath), File.separator,
                        "libadblock_component.so");
        boolean loadSuccess = false;
        try {
            System.load(libraryPath);
            loadSuccess = true;
        } catch (Throwable t) {
            Logger2.error(StringLogUtils.concatThrowable("Load system adblock engine error: ", t));
        }
        if (loadSuccess) {
            this.loadState = LoadState2.LOAD_SUCCESS;
            EventReporter.eventParams.put("scc_load_sys_adblock_engine_result", "loadSuccess");
            Logger2.info("adblock engine library load success.");
        } else {
            this.loadState = LoadState2.LOAD_FAIL;
            EventReporter.eventParams.put("scc_load_sys_adblock_engine_result", "loadFail");
            Logger2.info("adblock engine library load fail.");
        }
        EventReporter.reportEvent(DisableReason.ADBLOCK_ENGINE_LOAD_RESULT, loadSuccess);
        // The enable callback receives the raw load result, not isReady.
        runEnableCallback(loadSuccess);
        EventReporter.eventParams.put("scc_load_sys_adblock_engine_version", version);
        return loadSuccess;
    }
}
