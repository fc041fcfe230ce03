/*
 * Article card layout whose image slot is a SubCardImageView; imageContainer is set only once
 * createImageContainer runs.
 */
package app.feed.card.view2

import android.content.Context
import android.view.View
import app.feed.article.layout.ArticleCardLayout

class ImageMediaHolder(context: Context) : ArticleCardLayout(context) {

    lateinit var imageContainer: SubCardImageView

    override fun createImageContainer(): View {
        imageContainer = SubCardImageView(context)
        return imageContainer
    }
}
