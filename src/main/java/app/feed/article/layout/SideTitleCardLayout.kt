package app.feed.article.layout

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.view2.SubCardTitleView

/**
 * Link card with the linked article's title and source on the left and a square media on the
 * right (made by the subclass).
 */
abstract class SideTitleCardLayout(context: Context) : RoundRectCardBase(context) {

    val title = SubCardTitleView(context)
    val subscribe = CardSourceView(context)

    init {
        orientation = HORIZONTAL
        val left = LinearLayout(context).apply {
            orientation = VERTICAL
            setPadding(Dimens.spacingSmall, 0, Dimens.spacingSmall, 0)
            addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
            addView(subscribe, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
        addView(left, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        val side = (96 * resources.displayMetrics.density).toInt()
        addView(createRightView(), LayoutParams(side, side))
    }

    /** Called once, from the constructor, after the title column is added. */
    abstract fun createRightView(): View
}
