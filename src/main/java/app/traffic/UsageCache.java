/*
 * Counts how often each key is seen in two maps, and the synchronized track method guards both.
 * The recent tier holds at most 50 entries and evicts the one accessed longest ago. The hot tier
 * holds at most 20 and evicts an entry that is both old and rarely hit. A key's UsageEntry keeps
 * the startTime and value from its first call, and later calls only raise its hit count and update
 * its access time. peak follows the highest hit count reached in the hot tier.
 */
package app.traffic;

import java.util.HashMap;
import java.util.Map;

public class UsageCache {
    /**
     * Evaluates to 3, the hit count a recent entry must exceed before it is promoted.
     */
    public int maxHits = Math.min(3, 25);
    /**
     * Raised only by hits on hot entries, not at promotion.
     */
    public int peak = 0;

    public Map<String, UsageEntry> hotCache;
    public Map<String, UsageEntry> recentCache;

    public static class UsageCacheHolder {
        public static final UsageCache instance = new UsageCache();
    }

    // Entries start in recentCache and move to hotCache once their hit count passes maxHits
    public synchronized void track(long startTime, String key, String value) {
        // hotCache is created on the first call. recentCache is created in the final branch.
        if (hotCache == null) {
            hotCache = new HashMap<>();
        }
        final long now = System.currentTimeMillis();
        if (hotCache.containsKey(key)) {
            UsageEntry entry = hotCache.get(key);
            entry.hitCount++;
            entry.lastAccessTime = now;

            if (entry.hitCount > peak) {
                peak = entry.hitCount;
            }
        } else if (recentCache != null) {
            if (recentCache.containsKey(key)) {
                UsageEntry entry = recentCache.get(key);
                // The post-increment means promotion compares the count from before this hit with
                // maxHits.
                int previousHits = entry.hitCount++;
                entry.lastAccessTime = now;
                if (previousHits > maxHits) {
                    recentCache.remove(key);
                    // With 20 or more hot entries, the least-hit entry last accessed at or before
                    // the cutoff is evicted. The entry with the oldest access time always
                    // qualifies, so hotCache stays at 20.
                    if (hotCache.size() >= 20) {
                        // Midpoint between the oldest hot access time and now. Example: oldest
                        // 1,000,000 and now 1,000,400 give 1,000,200.
                        long oldestAccess = now;
                        for (UsageEntry hotEntry : hotCache.values()) {
                            oldestAccess = Math.min(oldestAccess, hotEntry.lastAccessTime);
                        }
                        long animationDuration = oldestAccess + (now - oldestAccess) / 2L;
                        String flag = null;
                        long flag2 = Long.MAX_VALUE;
                        for (Map.Entry<String, UsageEntry> usageEntry : hotCache.entrySet()) {
                            // The strict comparison keeps the first entry found, in HashMap order,
                            // among those with the same lowest hit count.
                            if (usageEntry.getValue().lastAccessTime <= animationDuration && usageEntry.getValue().hitCount < flag2) {
                                flag = usageEntry.getValue().key;
                                flag2 = usageEntry.getValue().hitCount;
                            }
                        }
                        if (flag != null) {
                            hotCache.remove(flag);
                        }
                    }
                    // The promoted entry keeps its hit count and access time.
                    hotCache.put(key, entry);
                }
            } else {
                // The recent tier is full, so the entry with the smallest access time is removed
                // before the new key goes in, and the size stays at 50.
                if (recentCache.size() >= 50) {
                    long flag = Long.MAX_VALUE;
                    String flag2 = null;
                    for (Map.Entry<String, UsageEntry> entry : recentCache.entrySet()) {
                        if (entry.getValue().lastAccessTime < flag) {
                            flag = entry.getValue().lastAccessTime;
                            flag2 = entry.getValue().key;
                        }
                    }
                    if (flag2 != null) {
                        recentCache.remove(flag2);
                    }
                }
                UsageEntry entry = new UsageEntry(key, startTime, value);
                recentCache.put(key, entry);
            }
        } else {
            // The very first call creates the recent tier and puts the key there.
            recentCache = new HashMap<>();
            UsageEntry entry = new UsageEntry(key, startTime, value);
            recentCache.put(key, entry);
        }
    }
}
