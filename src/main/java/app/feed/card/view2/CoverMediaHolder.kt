/*
 * Article card layout whose image slot is a VideoCoverView; mediaCover is set only once
 * createImageContainer runs.
 */
package app.feed.card.view2

import android.content.Context
import android.view.View
import app.feed.article.layout.ArticleCardLayout

class CoverMediaHolder(context: Context) : ArticleCardLayout(context) {

    lateinit var mediaCover: VideoCoverView

    override fun createImageContainer(): View {
        mediaCover = VideoCoverView(context)
        return mediaCover
    }
}
