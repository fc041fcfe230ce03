/*
 * Supplies a non-null map from Long keys to video cache entries.
 */
package app.feed.tiktok.cache;

import com.bytedance.news.module.tiktok.api.db.TiktokVideoCache;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface TiktokVideoCacheProvider {
    @NotNull
    Map<Long, TiktokVideoCache> getVideoCacheMap();
}
