package app.feed.generate.preview

import app.feed.item.type.FeedPostItem
import com.android.community.supreme.generated.Feed

/**
 * 提取post部分
 */
object PreviewItemExtractor : (FeedPostItem) -> Feed.Post {
    override fun invoke(it: FeedPostItem): Feed.Post {
        // Returns the post held by the item.
        return it.post
    }

}
