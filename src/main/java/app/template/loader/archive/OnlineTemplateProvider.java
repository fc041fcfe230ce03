/*
 * Supplies a download status for a channel's template through supply(). It returns at once when
 * TemplateArchiveManager.templateBytes already holds non-empty bytes for the channel. Otherwise it
 * takes the TemplateArchiveManager.INSTANCE lock, bumps an access counter and ensures the target
 * directory exists. It then downloads a zip through the lazily created TemplateCache singleton,
 * unpacks it with the archive manager and stores the file's bytes in the archive's memory cache.
 * Errors are logged through GlobalState.resourceFetcher.
 */
package app.template.loader.archive;

import android.text.TextUtils;

import app.core.GlobalState;
import app.eventlog.AppHelper;
import app.template.loader.TemplateManager;
import app.template.loader.cache.TemplateCache;
import app.util2.StringLogUtils;
import loader.LoadOptions;
import valbera.core.async.ValueSupplier;

import java.io.File;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * Supplies a status code for fetching a channel's template: 0 when bytes are already cached or
 * were fetched and unpacked, 16 on download failure, 17 on unzip failure.
 */
public final class OnlineTemplateProvider implements ValueSupplier {

    public final String channel;
    public final LoadOptions config;
    public final String templateName;

    public OnlineTemplateProvider(String channel, LoadOptions lynxConfig, String templateName) {
        this.channel = channel;
        config = lynxConfig;
        this.templateName = templateName;
    }

    @Override
    public Object supply() {
        TemplateArchiveManager archive = TemplateArchiveManager.INSTANCE;
        // A non-null entry is not enough on its own: an empty array falls through to a fresh
        // download.
        Object cached = TemplateArchiveManager.templateBytes.get(channel);
        if (cached != null) {
            byte[] bs = TemplateArchiveManager.templateBytes.get(channel);
            if (bs != null && bs.length != 0) {
                return 0;
            }
        }
        String rootPath = TemplateArchiveManager.rootDir;
        Objects.requireNonNull(config);
        Objects.requireNonNull(config);
        // the access key and channel parts of these paths are null
        String combinePath = rootPath + "/" + ((String) null) + "/" + ((String) null);
        if ((TextUtils.isEmpty(combinePath) ? false : new File(StringLogUtils.concatThreeStrings(combinePath, "/", "gecko_activate_done")).exists()) && AppHelper.isFileNonEmpty(channel)) {
            String rootPath2 = TemplateArchiveManager.rootDir;
            Objects.requireNonNull(config);
            Objects.requireNonNull(config);
            JSONObject readJson = archive.readJsonFile(rootPath2 + "/" + ((String) null) + "/" + ((String) null) + "/config.json");
            if (readJson != null) {
                readJson.optLong("version", -1L);
            }
            LoadOptions loadOptions = config;
            TemplateManager manager = TemplateManager.INSTANCE;
            Objects.requireNonNull(loadOptions);
            // this path always ends in a NullPointerException
            throw null;
        }
        String template = templateName;
        LoadOptions lynxConfig = config;
        // Locking the shared archive manager keeps the counter update, directory creation,
        // download and unzip of concurrent supply() calls from interleaving.
        synchronized (archive) {
            Map<String, Integer> map = TemplateArchiveManager.accessCounts;
            Objects.requireNonNull(lynxConfig);
            Integer num = TemplateArchiveManager.accessCounts.get("null/null");
            // A missing key reads as 0 before the increment, so the first access stores 1, the
            // next 2, and so on.
            map.put("null/null", Integer.valueOf((num != null ? num.intValue() : 0) + 1));
            String zipPath = TemplateArchiveManager.rootDir + "/" + ((String) null) + "/" + ((String) null) + ".zip";
            String dirPath = TemplateArchiveManager.rootDir + "/" + ((String) null);
            boolean exist;
            if (!TextUtils.isEmpty(dirPath)) {
                exist = new File(dirPath).exists();
            } else {
                exist = false;
            }
            if (!exist) {
                String accessDir = TemplateArchiveManager.rootDir + "/" + ((String) null);
                // mkdirs also creates any missing parent directories under rootDir.
                new File(accessDir).mkdirs();
            }
            try {
                // Double-checked creation under the class lock, so callers that reach this point
                // at the same time build only one TemplateCache.
                if (TemplateCache.instance == null) {
                    synchronized (TemplateCache.class) {
                        if (TemplateCache.instance == null)
                            TemplateCache.instance = new TemplateCache();
                    }
                }
                // Downloads from the config's source into zipPath; any Throwable raised here, not
                // only an I/O error, counts as a download failure.
                TemplateCache.instance.downloadTemplate(lynxConfig.source, template, zipPath);
            } catch (Throwable error) {
                if (!TextUtils.isEmpty(zipPath)) {
                    // The partial zip is removed so a later attempt does not find a leftover file
                    // at zipPath.
                    AppHelper.deleteFileIfExists(zipPath);
                }
                GlobalState.resourceFetcher.error("LynxOnlineTemplateProvider", "cdn net error", error);
                return 16;
            }
            try {
                // The zip is deleted only after unzipTemplate returns, so a failed unzip leaves it
                // on disk.
                archive.unzipTemplate(zipPath, lynxConfig);
                if (!TextUtils.isEmpty(zipPath)) {
                    AppHelper.deleteFileIfExists(zipPath);
                }
                JSONObject json = archive.readJsonFile(TemplateArchiveManager.rootDir + "/" + ((String) null) + "/" + ((String) null) + "/config.json");
                if (json != null) {
                    json.optLong("version", -1L);
                }
                TemplateManager manager = TemplateManager.INSTANCE;
                // The unpacked template is cached under its path, where the check above looks.
                archive.getMemoryCache().put(channel, AppHelper.readFileBytes(channel));
                return 0;
            } catch (Throwable error) {
                // Errors from unzipping, reading config.json or reading the channel file all end
                // here.
                GlobalState.resourceFetcher.error("LynxOnlineTemplateProvider", "cdn unzip error", error);
                return 17;
            }
        }
    }

}
