package app.feed.item.type

import app.toolkit.CreatorFactory

import com.android.community.supreme.generated.Feed

/**
 * Stateless singleton; use INSTANCE instead of making new ones.
 */
object PostItemBinder : CreatorFactory<Feed.Post> {
    val KEY: PostItemBinder get() = this
}
