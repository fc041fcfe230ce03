/*
 * Builds a vertical title block for feed cards: a text view bounded by the given line limits and
 * ellipsized at the end, optionally followed by a StepIndicator. bindPost colours the title by the
 * post's browsed flag and takes its text from the overridable getPostTitle.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.ui.component.StepIndicator
import com.android.community.supreme.generated.Feed

open class CardTitleView(context: Context,
                         maxLine: Int = 3,
                         minLine: Int = 2,
                         showThirdCircle: Boolean = false) : LinearLayout(context) {

    lateinit var title: TextView
    /**
     * Initialised only when showThirdCircle is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var threeCircle: StepIndicator
    /**
     * Depends on the laid-out text, so it is only meaningful after layout; before that, TextView
     * reports 0.
     */
    val titleLines get() = title.lineCount

    init {
        orientation = LinearLayout.VERTICAL
        title = TextView(context).apply {
            textSize = 16f
            setMaxLines(maxLine)
            setMinLines(minLine)
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(Color.BLACK)
            setPadding(0, Dimens.cardSpacing, 0, Dimens.titleBottomPadding)
            setLineSpacing(10f, 1f)
        }
        addView(title, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (showThirdCircle) {
            threeCircle = StepIndicator(context, -1)
            val circleLayout = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            circleLayout.topMargin = Dimens.cardSpacing
            addView(threeCircle, circleLayout)
        }
    }

    open fun getPostTitle(post: Feed.Post): String? = post.title

    fun bindPost(post: Feed.Post) {
        title.setTextColor(if (post.hasBrowse) Dimens.browsedTitleColor else Color.BLACK)
        title.text = getPostTitle(post)
    }

}
