/*
 * Adds up reported bytes per source in maps keyed by source. There is a total map, four maps that
 * split wifi or non-wifi by foreground or background, an overall map and any extra maps.
 * recordUsage adds each report to the total, overall and every extra map, and to exactly one of
 * the four split maps. It picks that map from a wifi check and the ForegroundState service at the
 * moment it is called. Each map value is a BizUsage that keeps a running total and per-detail sums
 * and can render itself as JSON. The maps are created lazily on the first record, and the shared
 * instance lives in SingletonHolder.
 */
package app.traffic;

import android.text.TextUtils;

import app.AppContextHolder;
import app.common.service.manager.ServiceLocator;
import app.service.state.ForegroundState;
import com.bytedance.common.utility.NetworkUtils;
import app.util.LazyValue;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficStatsCollector {
    public boolean enabled;
    public LazyValue<UsageEntry> cache;
    public Map<String, BizUsage> totalUsage;
    /**
     * Wifi and background.
     */
    public Map<String, BizUsage> backgroundUsage;
    /**
     * Wifi and foreground.
     */
    public Map<String, BizUsage> foregroundUsage;
    /**
     * Non-wifi and background.
     */
    public Map<String, BizUsage> offlineUsage;
    /**
     * Non-wifi and foreground.
     */
    public Map<String, BizUsage> offlineForegroundUsage;
    public Map<String, BizUsage> overallUsage;
    /**
     * recordUsage never creates this map. When it is set, every inner map receives every record.
     */
    public Map<String, Map<String, BizUsage>> extraUsage;
    public boolean ready;
    public volatile long lastFlushTime = 0;
    /**
     * 102,400 bytes, which is 100 KiB.
     */
    public double wifiThreshold = 1024.0 * 100.0;
    public double mobileThreshold = 1024.0 * 100;

    /**
     * Per-source sums: details maps each detail key to its bytes, and totalBytes is the sum of all
     * adds.
     */
    public class BizUsage {
        public String biz;
        public Map<String, Long> details;
        public long totalBytes = 0;

        public BizUsage(String biz) {
            this.biz = biz;
            this.details = new HashMap<>();
        }

        /**
         * Example: add("a", 100), add("a", 50) and add("b", 10) give details a=150 and b=10, and
         * totalBytes 160.
         */
        public void add(String key, long bytes) {
            if (details.containsKey(key)) {
                details.put(key, details.get(key) + bytes);
            } else {
                details.put(key, bytes);
            }
            totalBytes += bytes;
        }

        /**
         * Renders biz, usage as the total, and a detail array of source_id and usage pairs in
         * HashMap order. A JSONException is swallowed, and the fields put so far are returned.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("biz", biz);
                jsonObject.put("usage", totalBytes);
                JSONArray detailArray = new JSONArray();
                if (details != null && details.size() > 0) {
                    for (Map.Entry<String, Long> entry : details.entrySet()) {
                        JSONObject item = new JSONObject();
                        item.put("source_id", entry.getKey());
                        item.put("usage", entry.getValue());
                        detailArray.put(item);
                    }
                }
                jsonObject.put("detail", detailArray);
            } catch (JSONException ignored) {
            }

            return jsonObject;
        }

        /**
         * Like toJson, but a detail is kept only when its bytes are at least minimumBytes, while
         * usage stays the full total. Example: with a=150, b=10 and a minimum of 100, usage is 160
         * and only a is listed.
         */
        public JSONObject toJsonAbove(long minimumBytes) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("biz", biz);
                jsonObject.put("usage", totalBytes);
                JSONArray detailArray = new JSONArray();
                if (details != null && details.size() > 0) {
                    for (Map.Entry<String, Long> entry : details.entrySet()) {
                        if (entry.getValue() >= minimumBytes) {
                            JSONObject item = new JSONObject();
                            item.put("source_id", entry.getKey());
                            item.put("usage", entry.getValue());
                            detailArray.put(item);
                        }
                    }
                }
                jsonObject.put("detail", detailArray);
            } catch (JSONException ignored) {
            }
            return jsonObject;
        }
    }

    public final void recordUsage(String source, long bytesUsed, String details) {
        // Records with a null or empty source are dropped.
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // Network type and app state are read at record time, not when the traffic happened.
        boolean isWifiConnected = NetworkUtils.isWifi(AppContextHolder.context);
        boolean foreground = false;
        // Without a ForegroundState service the record counts as background.
        ForegroundState foregroundState = ServiceLocator.get(ForegroundState.class);
        if (foregroundState != null) {
            foreground = foregroundState.isForeground();
        }
        if (totalUsage == null) {
            totalUsage = new HashMap<>();
        }
        if (backgroundUsage == null) {
            backgroundUsage = new HashMap<>();
        }
        if (foregroundUsage == null) {
            foregroundUsage = new HashMap<>();
        }
        if (offlineUsage == null) {
            offlineUsage = new HashMap<>();
        }
        if (offlineForegroundUsage == null) {
            offlineForegroundUsage = new HashMap<>();
        }
        // totalUsage and overallUsage get identical updates here.
        if (totalUsage.containsKey(source)) {
            totalUsage.get(source).add(details, bytesUsed);
        } else {
            BizUsage bizUsage = new BizUsage(source);
            bizUsage.add(details, bytesUsed);
            totalUsage.put(source, bizUsage);
        }
        // Usage is also split by network type (wifi or not) and app state (foreground or not)
        if (isWifiConnected && !foreground) {
            // The four conditions exclude one another, so exactly one split map gets each record.
            if (backgroundUsage.containsKey(source)) {
                backgroundUsage.get(source).add(details, bytesUsed);
            } else {
                BizUsage bizUsage = new BizUsage(source);
                bizUsage.add(details, bytesUsed);
                backgroundUsage.put(source, bizUsage);
            }
        }
        if (isWifiConnected && foreground) {
            if (foregroundUsage.containsKey(source)) {
                foregroundUsage.get(source).add(details, bytesUsed);
            } else {
                BizUsage bizUsage = new BizUsage(source);
                bizUsage.add(details, bytesUsed);
                foregroundUsage.put(source, bizUsage);
            }
        }

        if (!isWifiConnected && !foreground) {
            if (offlineUsage.containsKey(source)) {
                offlineUsage.get(source).add(details, bytesUsed);
            } else {
                BizUsage bizUsage = new BizUsage(source);
                bizUsage.add(details, bytesUsed);
                offlineUsage.put(source, bizUsage);
            }
        }
        if (!isWifiConnected && foreground) {
            if (offlineForegroundUsage.containsKey(source)) {
                offlineForegroundUsage.get(source).add(details, bytesUsed);
            } else {
                BizUsage bizUsage = new BizUsage(source);
                bizUsage.add(details, bytesUsed);
                offlineForegroundUsage.put(source, bizUsage);
            }
        }
        if (overallUsage == null) {
            overallUsage = new HashMap<>();
        }
        if (overallUsage.containsKey(source)) {
            overallUsage.get(source).add(details, bytesUsed);
        } else {
            BizUsage bizUsage = new BizUsage(source);
            bizUsage.add(details, bytesUsed);
            overallUsage.put(source, bizUsage);
        }
        if (extraUsage != null) {
            for (Map.Entry<String, Map<String, BizUsage>> usageEntry : extraUsage.entrySet()) {
                Map<String, BizUsage> extraMap = usageEntry.getValue();
                if (extraMap.containsKey(source)) {
                    extraMap.get(source).add(details, bytesUsed);
                } else {
                    BizUsage bizUsage = new BizUsage(source);
                    bizUsage.add(details, bytesUsed);
                    extraMap.put(source, bizUsage);
                }
            }
        }
    }

    /**
     * The instance is built the first time this holder class is touched.
     */
    public static final class SingletonHolder {
        public static final TrafficStatsCollector instance = new TrafficStatsCollector();
    }
}
