/*
 * Keeps a process-wide list of DebugInfo records and switches a debug mode that is stored as the
 * boolean "state" in the "gecko-debug-tool" shared preferences. Each debug(client, config) call
 * appends one record, even while the mode is off, so a later enable can still start it. enable
 * stores a PullReporter, sets the flag and starts every record not yet enabled. When no reporter
 * is passed in, it builds one from the first record's config and from every record's keys. disable
 * clears the flag, detaches each enabled record's interceptors from HookRegistry.hooks and rebinds
 * the record. The remaining helpers read streams, list directories and look up keys through the
 * stored reporter.
 */
package com.bytedance.geckox.debugtool;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;

import app.interceptor.chain.pipeline.ChainExecutor;
import app.interceptor.chain.pipeline.PipelineBinding;
import app.update.GeckoClient;
import app.update.UpdateConfig;
import app.interceptor.gecko.debug.DebugInfo;
import app.interceptor.gecko.debug.config.UpdateDebugConfig;
import app.interceptor.gecko.debug.proxy.ConfigProxy;
import app.interceptor.gecko.debug.proxy.FeedViewModel;
import app.interceptor.gecko.hook.HookRegistry;
import app.interceptor.gecko.page.BasePage;
import app.interceptor.gecko.report.PullReporter;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Keep
public class GeckoDebugTool {

    /**
     * Records in registration order; nothing here removes them. enable treats index 0 as the
     * source of default reporter settings.
     */
    private final static List<DebugInfo> LIST = new ArrayList<>();

    /**
     * Null until the first enable call, then replaced on every enable, even when the mode is
     * already on.
     */
    private static PullReporter sDebugConfig;

    /**
     * Returns LIST itself rather than a copy, so callers see later registrations.
     */
    public static List<DebugInfo> getRegisterDebugInfo() {
        return LIST;
    }

    /**
     * Synchronized on the class, so concurrent debug calls append to LIST one at a time.
     */
    private static synchronized void debug(GeckoClient client, UpdateConfig config) {
        List<String> names = FeedViewModel.names;
        ConfigProxy configProxy = new ConfigProxy(config);
        HookRegistry.register(BasePage.class, configProxy);
        DebugInfo debugInfo = new DebugInfo(client, config);
        LIST.add(debugInfo);

        // With the flag off, the record stays unstarted until addInterceptorListenerIfNeeded runs
        // from enable.
        if (!isEnable(config.context)) {
            return;
        }
        debugInfo.start();
    }

    /**
     * Lines are joined with no separator, so the line breaks are dropped: "a\nb" gives "ab". A
     * null stream gives null.
     */
    public static String inputStreamToString(InputStream inputStream) throws Exception {
        if (inputStream == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = null;
        while ((line = reader.readLine()) != null){
            sb.append(line);
        }
        return sb.toString();
    }

    public static boolean isEnable(Context context) {
        // A missing key reads as false, so the tool starts disabled.
        return context.getSharedPreferences("gecko-debug-tool", Context.MODE_PRIVATE).getBoolean("state", false);
    }

    public static void disable(Context context) {
        // Repeated calls are no-ops, so interceptors are removed only when the flag goes from true
        // to false.
        if (!isEnable(context)) {
            return;
        }
        context.getSharedPreferences("gecko-debug-tool", Context.MODE_PRIVATE).edit().putBoolean("state", false).apply();
        removeInterceptorListenerIfNeeded();
    }

    public static void enable(Context context, PullReporter debugConfig) {
        PullReporter debugConfig1 = debugConfig;
        if (debugConfig1 == null) {
            // The IllegalArgumentException fires when no reporter is given and nothing is
            // registered yet, or when the first record has no config.
            if (LIST.isEmpty() || LIST.get(0).config() == null) {
                throw new IllegalArgumentException("请传入GeckoX调试工具需要的参数");
            }
            UpdateConfig config = LIST.get(0).config();
            // Collects every access key and channel key of every record, each paired with a null
            // type; duplicates are kept.
            ArrayList<Pair<String, PullReporter.AccessKeyValue>> entries = new ArrayList<>();
            for (DebugInfo info : LIST) {
                if (info == null || info.config() == null) {
                    continue;
                }
                if (info.config().accessKeys != null) {
                    for (String accessKey : info.config().accessKeys) {
                        entries.add(new Pair<>(accessKey, null));
                    }
                }
                if (info.config().channelKeys != null) {
                    for (String channelKey : info.config().channelKeys) {
                        entries.add(new Pair<>(channelKey, null));
                    }
                }
            }

            // The application context is cast to Application. Every scalar setting comes from the
            // first record's config only.
            PullReporter.Builder builder = new PullReporter.Builder((Application) context.getApplicationContext());
            builder.accessKey = config.getAccessKey();
            builder.appId = config.appId;
            builder.deviceId = config.deviceId;
            builder.channel = config.channel;
            builder.rootDir = config.getRootDir();
            builder.host = config.host;
            builder.cacheDir = config.cacheDir;
            builder.sdkVersion = config.sdkVersion;
            builder.accessKeys = entries;
            builder.defaultChannels = new String[]{"normal"};

            debugConfig1 = new PullReporter(builder, null);
        }

        // Stored before the flag check, so enabling twice swaps the reporter without restarting
        // listeners.
        sDebugConfig = debugConfig1;
        if (isEnable(context)) {
            return;
        }

        context.getSharedPreferences("gecko-debug-tool", Context.MODE_PRIVATE).edit().putBoolean("state", true).apply();
        addInterceptorListenerIfNeeded();
    }

    private static void addInterceptorListenerIfNeeded() {
        // Records already marked enabled are skipped, so interceptors are not started twice.
        for (DebugInfo info : LIST) {
            if (info.enabled) {
                continue;
            }
            info.start();
        }
    }

    private static void removeInterceptorListenerIfNeeded() {
        for (DebugInfo info : LIST) {
            if (!info.enabled) {
                continue;
            }
            // Records whose client is no longer reachable are skipped and keep enabled set to
            // true.
            GeckoClient client = (GeckoClient) info.clientRef.get();
            if (client == null) {
                continue;
            }
            info.enabled = false;
            for (Map.Entry entry : info.interceptorMap.entrySet()) {
                Class key = (Class) entry.getKey();
                ChainExecutor value = (ChainExecutor) entry.getValue();
                // Lookup and removal happen while holding the lock on HookRegistry.hooks. The
                // continue below releases the lock and moves on to the next entry.
                synchronized (HookRegistry.hooks) {
                    PipelineBinding binding = (PipelineBinding) HookRegistry.hooks.get(key);
                    if (binding == null) {
                        continue;
                    }
                    if (value != null) {
                        binding.interceptors.remove(value);
                    }
                }
            }
            UpdateConfig config = info.configRef.get();
            // The root dir is cast to UpdateDebugConfig to obtain the extraInfo passed to rebind.
            info.rebind(config, ((UpdateDebugConfig) config.getRootDir()).extraInfo);
        }
    }

    /**
     * Returns absolute paths with directories first, then names in String.compareTo order, which
     * is case-sensitive: "B" sorts before "a".
     */
    public static ArrayList<String> orderByName(File rootFile) {
        ArrayList<String> list = new ArrayList<>();
        // 取得文件路径下的所有文件
        File[] files = rootFile.listFiles();
        if (files == null) {
            // listFiles returns null for a non-directory or on an I/O error; both give an empty
            // list.
            return list;
        }
        // 目录在前，其余按文件名排序
        Collections.sort(Arrays.asList(files), new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                File f1 = (File) o1;
                File f2 = (File) o2;
                if (f1.isDirectory() && f2.isFile())
                    return -1;
                if (f1.isFile() && f2.isDirectory())
                    return 1;
                return f1.getName().compareTo(f2.getName());
            }
        });
        for (File file : files) {
            list.add(file.getAbsolutePath());
        }

        return list;
    }

    public static List<String> getAllAccessKeys() {
        // The HashSet removes duplicates across records and the reporter's channels, so the
        // returned order is unspecified.
        Set<String> set = new HashSet<>();
        for (DebugInfo info : LIST) {
            if (info == null || info.config() == null) {
                continue;
            }
            if (info.config().accessKeys != null) {
                set.addAll(info.config().accessKeys);
            }
            if (info.config().channelKeys != null) {
                set.addAll(info.config().channelKeys);
            }
        }
        if (sDebugConfig != null) {
            sDebugConfig.getChannels();
            set.addAll(Arrays.asList(sDebugConfig.getChannels()));
        }
        return new ArrayList<>(set);
    }

    /**
     * Scans entryList linearly and takes the first match. It returns "" when there is no reporter,
     * no match, or a null value.
     */
    public static String getAccessKeyType(String key) {
        if (sDebugConfig != null) {
            PullReporter.AccessKeyValue value = null;
            for (int i = 0; i < sDebugConfig.entryList.size(); i++) {
                if (TextUtils.equals(key, sDebugConfig.entryList.get(i).first)) {
                    value = sDebugConfig.entryList.get(i).second;
                    break;
                }
            }
            return value != null ? value.value : "";
        }
        return "";
    }

    public static PullReporter getDebugConfig() {
        return sDebugConfig;
    }
}
