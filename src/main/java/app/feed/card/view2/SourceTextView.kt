/*
 * Text view that shows where a post comes from.
 */
package app.feed.card.view2

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView
import com.android.community.supreme.generated.Feed

class SourceTextView(context: Context) : AppCompatTextView(context) {
    fun bindSourceText(post: Feed.Post) {
        // User text-image and user link posts show the text of their first card info, or null if
        // there is none; every other type shows the source name.
        text = when (post.type) {
            Feed.PostType.UserTextImg, Feed.PostType.UserLink -> post.cardInfosList.getOrNull(0)?.text
            else -> post.source.name
        }
    }
}
