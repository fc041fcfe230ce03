package app.feed.item.type;

import app.toolkit.CreatorFactory;

import com.android.community.supreme.generated.Feed;

import org.jetbrains.annotations.NotNull;

/**
 * Stateless singleton; use INSTANCE instead of making new ones.
 */
public final class PostItemBinder implements CreatorFactory<Feed.Post> {
    @NotNull
    public static final PostItemBinder INSTANCE = new PostItemBinder();
}
