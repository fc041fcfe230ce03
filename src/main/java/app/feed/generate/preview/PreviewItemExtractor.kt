package app.feed.generate.preview

import app.feed.item.FeedTypeHolder
import app.feed.item.type.FeedPostItem
import com.android.community.supreme.generated.Feed

/**
 * 提取post部分
 */
object PreviewItemExtractor : (FeedTypeHolder) -> Feed.Post {
    override fun invoke(it: FeedTypeHolder): Feed.Post {
        // Returns the post held by the item; callers pass only items PreviewItemFilter let through.
        return (it as FeedPostItem).post
    }

}
