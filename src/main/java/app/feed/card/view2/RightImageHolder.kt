/*
 * Side-title card layout whose right view is a rounded SubCardImageView; rightImage is set only
 * once createRightView runs.
 */
package app.feed.card.view2

import android.content.Context
import android.view.View
import app.feed.article.layout.SideTitleCardLayout

class RightImageHolder(context: Context) : SideTitleCardLayout(context) {

    lateinit var rightImage: SubCardImageView

    override fun createRightView(): View {
        rightImage = SubCardImageView(context, true)
        return rightImage
    }

}
