package app.feed.refresh.prefetch;

import com.android.community.supreme.generated.Feed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class FeedCache {

    @NotNull
    public static final FeedCache INSTANCE = new FeedCache();

    /**
     * The two static maps are shared by all instances and are not synchronized. LinkedHashMap
     * keeps feed ids in insertion order.
     */
    public static Map<Long, List<Feed.Post>> postsByFeed = new LinkedHashMap<>();

    public static Map<Long, Set<Long>> idsByFeed = new LinkedHashMap<>();

    /**
     * Unlike the static maps, dataCache belongs to each instance.
     */
    public Map<Long, byte[]> dataCache = new LinkedHashMap<>();

    public FeedCache() {
    }

    /** The posts shown so far in the group's recommend feed, or null if none were recorded. */
    public static List<Feed.Post> getGroupPostList(long groupId) {
        return postsByFeed.get(groupId);
    }

    /** Forgets the posts and ids recorded for the group. */
    public static void clearGroupData(long groupId) {
        postsByFeed.remove(groupId);
        idsByFeed.remove(groupId);
    }
}
