package app.downloader.ad.rom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.download.ReportItem2;

/**
 * The settings keys that download events report ("ah_report_config"), each with its report item.
 */
public class ReportConfigLookup {
    private static final Map<String, ReportItem2> ITEMS = new ConcurrentHashMap<>();

    public static void register(String key, ReportItem2 item) {
        ITEMS.put(key, item);
    }

    public static ReportItem2 find(String key) {
        return key == null ? null : ITEMS.get(key);
    }
}
