/*
 * An expandable post card with a large media cover. createLinkContainer builds the
 * CoverMediaHolder and keeps it in articleInfoAndBigMediaCover. bindContent fills its cover,
 * duration label, title and subscribe views from the post. The duration always takes the non-audio
 * path of getDurationSeconds.
 */
package app.feed.article.item

import android.content.Context
import app.feed.list2.PostConverter
import app.feed.article.item.PostMediaHelper.getDurationSeconds
import app.feed.postview.ExpandablePostView
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.CoverMediaHolder
import app.feed.article.layout.ArticleCardLayout
import com.android.community.supreme.generated.Feed
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class MediaCoverItem(context: Context, style: ArticleCardState, itemLinkCallback: PostConverter?) :
    ExpandablePostView(context, style, itemLinkCallback) {

    lateinit var articleInfoAndBigMediaCover: CoverMediaHolder

    override fun bindContent(post: Feed.Post) {
        updateContent(post)
        // run makes the holder's mediaCover the receiver, so cover and duration below are its
        // members.
        articleInfoAndBigMediaCover.mediaCover.run {
            cover.bindPost(post)
            // Seconds become milliseconds and are formatted in UTC, so the device's zone offset
            // cannot shift the minutes. For example, 125 s shows "02:05"; whole hours are prefixed,
            // so 3725 s shows "1:02:05".
            val seconds = getDurationSeconds(post, false)
            val minutes = SimpleDateFormat("mm:ss", Locale.getDefault())
                .apply { timeZone = TimeZone.getTimeZone("UTC") }
                .format(TimeUnit.SECONDS.toMillis(seconds))
            // Hours come from integer division, so 3599 s stays "59:59" with no prefix while 3600
            // s becomes "1:00:00"; 90000 s gives "25:00:00".
            duration.text = if (seconds >= 3600L) "${seconds / 3600L}:$minutes" else minutes
        }
        articleInfoAndBigMediaCover.articleTitle.bindPost(post)
        articleInfoAndBigMediaCover.subscribe.bindPost(post)
    }

    override fun createLinkContainer(): ArticleCardLayout {
        return CoverMediaHolder(context).also { articleInfoAndBigMediaCover = it }
    }
}
