package app.feed.article.layout

import android.content.Context
import android.widget.LinearLayout
import com.android.community.supreme.generated.Feed

/** A row of a post card (its meta line or footer) that shows part of the bound post. */
abstract class FeedPostItemView(context: Context) : LinearLayout(context) {
    abstract fun bindPost(post: Feed.Post)
}
