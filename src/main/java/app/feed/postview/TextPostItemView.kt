/*
 * Builds the text-post card layout and turns the user text on or off for each post. initContent
 * stacks a vertical StatusExpandLayout that holds an ExpandableTextView above a
 * SideTitleCardLayout supplied by the subclass. The text view is limited to 5 lines, uses custom
 * expand and contract arrow icons and shows no arrow text. bindContent2 shows the text only for
 * UserTextImg or UserLink posts whose display content is not empty, and it sets the top margins to
 * match.
 */
package app.feed.postview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.community.util.setTopMargin
import app.feed.article.layout.SideTitleCardLayout
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.StatusExpandLayout
import app.feed.list2.PostConverter
import com.android.community.supreme.generated.Feed
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.lorrarex.android.community.supreme.R
import d.f.a.e.a.CUSTOM

abstract class TextPostItemView(context: Context, style: ArticleCardState, itemLinkCallback: PostConverter?) : PostItemView(context, style, itemLinkCallback) {
    override fun initContent(style: ArticleCardState) {
        container = StatusExpandLayout(context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Horizontal margins use gap, and the top margin starts at Dimens.topMargin, the same
        // value bindContent2 restores when no text is shown.
        addView(container, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            leftMargin = gap
            rightMargin = gap
            topMargin = Dimens.topMargin
        })
        // The text view starts hidden, and bindContent2 decides whether it becomes visible.
        userContent = ExpandableTextView(context, null).apply {
            textSize = 16f
            visibility = View.GONE
            setNeedAnimation(false)
            setNeedAlwaysShowRight(true)
            setTextColor(Color.BLACK)
            // Five lines are the collapsed limit, and both expand and contract labels are emptied
            // so only the arrow icons show.
            setLimitLines(5)
            setExpandString("")
            setContractString("")
            setBlackArrowSize(20f)
            setWhiteArrowSize(20f)
            setArrowType(CUSTOM)
            setExpandArrowRes(R.drawable.ic_expand_arrow)
            setContractArrowRes(R.drawable.ic_contract_arrow)
            setShouldShowArrowText(false)
            setLineSpacing(10f, 1f)
            d_5 = container
        }
        container.addView(userContent, WRAP_CONTENT, WRAP_CONTENT)
        // The subclass picks the concrete link layout, which sits below the text inside container.
        linkContainer = createLinkContainer().apply {
            background = ColorDrawable(Dimens.cardBackgroundColor)
            setCornerRadius(Dimens.cornerRadius)
            setRoundMode(0xf)
        }
        container.addView(linkContainer, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    abstract fun createLinkContainer(): SideTitleCardLayout


    fun bindContent2(post: Feed.Post) = when {
        (post.type == Feed.PostType.UserTextImg || post.type == Feed.PostType.UserLink) && getDisplayContent(post).isNotEmpty() -> {
            userContent.visibility = View.VISIBLE
            // This uses the same fallback as getDisplayContent: blank contentPure shows the title.
            userContent.setContent(post.contentPure.ifBlank { post.title })
            // Shown text pushes the link card down and gives container the content top margin.
            linkContainer.setTopMargin(Dimens.contentTopMargin)
            container.setTopMargin(Dimens.contentTopMargin)
        }
        else -> {
            // With no text, linkContainer loses its top margin and container goes back to the base
            // top margin.
            userContent.visibility = View.GONE
            linkContainer.setTopMargin(0)
            container.setTopMargin(Dimens.topMargin)
        }
    }
}
