/*
 * Builds the header area of a feed card: a vertical layout with a tag label on top and a
 * horizontal row beneath it. The ArticleCardTopStyle flags are read once in init and decide which
 * of the group header, author row and more icon are created and added to that row. Any part that
 * is switched off leaves its field null, so callers using the public fields must null-check the
 * optional ones.
 */
package app.feed.card.view2

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.card.style.ArticleCardTopStyle
import com.lorrarex.android.community.supreme.R

class FeedTopBar(context: Context, topStyle: ArticleCardTopStyle) : LinearLayout(context) {

    /**
     * Null unless topStyle.showGroupInfo was true at construction; extraView and moreIconView
     * follow showAuthorInfo and showReportView the same way.
     */
    var groupInfoView: GroupHeaderView? = null

    var extraView: UserRowView? = null
    var moreIconView: MoreIconView? = null
    lateinit var tagView: TagTextView
    lateinit var container: LinearLayout

    /**
     * Does nothing when the group header was not created, because the call goes through the
     * nullable field.
     */
    fun setGroupInfoOnClickListener(listener: OnClickListener) {
        groupInfoView?.setGroupInfoOnClickListener(listener)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    init {
        orientation = VERTICAL

        tagView = TagTextView(context).apply {
            textSize = 12f
            background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setColor(Dimens.selectedBackgroundColor)
                cornerRadius = Dimens.tagCornerRadius
            }
            // Starts hidden, so it takes no space until a caller makes it visible.
            visibility = GONE
            setPadding(
                Dimens.tagPaddingHorizontal,
                Dimens.tagPaddingVertical,
                Dimens.tagPaddingHorizontal,
                Dimens.tagPaddingVertical
            )
            setTextColor(Dimens.tagTextColor)
        }
        addView(tagView, LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            bottomMargin = Dimens.tagBottomMargin
        })

        container = LinearLayout(context).apply {
            orientation = HORIZONTAL
        }
        addView(container, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (topStyle.showGroupInfo) {
            val group = GroupHeaderView(context)
            groupInfoView = group
            // Width 0 with weight 1 lets the header take the leftover width. If the author row is
            // also shown, each gets half of what the fixed-size icon leaves.
            container.addView(
                group,
                LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                    weight = 1f
                })
        }
        if (topStyle.showAuthorInfo) {
            val userRow = UserRowView(context)
            extraView = userRow
            container.addView(userRow,
                LayoutParams(0, LayoutParams.WRAP_CONTENT).apply { weight = 1f })
        }

        if (topStyle.showReportView) {
            val more = MoreIconView(context).apply {
                setImageResource(R.drawable.ic_grey_third_circle)
            }
            moreIconView = more
            container.addView(more, LayoutParams(Dimens.smallSize, Dimens.smallSize).apply {
                gravity = Gravity.CENTER_VERTICAL
            })
        }
    }

}
