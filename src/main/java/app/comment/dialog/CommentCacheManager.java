package app.comment.dialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The comment input's placeholder per group, as the comment list response gives it; the comment
 * toolbar shows it as its hint. Callers lock this instance around changes.
 */
public class CommentCacheManager {
    private static final CommentCacheManager INSTANCE = new CommentCacheManager();

    public final Map<Long, String> placeholders = new HashMap<>();
    /** The same map, under the name the comment list helper clears it by. */
    public final Map<Long, String> hintMap = placeholders;

    public static CommentCacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getHint(long groupId) {
        return placeholders.get(groupId);
    }
}
