/*
 * Builds the body of a post card: a vertical StatusExpandLayout under the header holds a
 * collapsible text view capped at five lines, followed by a rounded link card from the subclass's
 * createLinkContainer. All of these views are created in initContent during construction.
 * updateContent later shows or hides the text for each post and adjusts the margins to match.
 */
package app.feed.postview

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.android.community.supreme.generated.Feed
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.lorrarex.android.community.supreme.R

import app.anim.config.Dimens
import app.community.util.setTopMargin
import app.feed.article.layout.ArticleCardLayout
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.StatusExpandLayout
import app.feed.list2.PostConverter
import d.f.a.e.a

/**
 * 文章标准卡片
 * */
abstract class ExpandablePostView(context: Context, style: ArticleCardState,
                                         itemLinkCallback: PostConverter?) : PostItemView(context, style, itemLinkCallback) {

    override fun initContent(style: ArticleCardState) {
        // Runs from the BasePostView constructor, so createLinkContainer is also called before
        // subclass property initializers.
        container = StatusExpandLayout(context).apply {
            orientation = VERTICAL
        }
        val lp = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        ).apply {
            rightMargin = gap
            leftMargin = gap
            topMargin = Dimens.containerTopMargin
        }
        addView(container, lp)
        // Starts hidden; updateContent decides per post whether it is shown.
        userContent = ExpandableTextView(context, null).apply {
            textSize = 16f
            visibility = View.GONE
            setNeedAnimation(false)
            setTextColor(Color.BLACK)
            setLimitLines(5)
            setNeedAlwaysShowRight(true)
            setExpandString("")
            setContractString("")
            setBlackArrowSize(20f)
            setWhiteArrowSize(20f)
            setArrowType(a.CUSTOM)
            setExpandArrowRes(R.drawable.ic_expand_arrow)
            setContractArrowRes(R.drawable.ic_contract_arrow)
            setShouldShowArrowText(false)
            setLineSpacing(10f, 1f)
            d_5 = container
        }
        container.addView(userContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Added after the text view, so the link card sits below the text inside the container.
        linkContainer = createLinkContainer().apply {
            cornerRadius = Dimens.cornerRadius.toFloat()
            // all four corners rounded
            roundMode = 15
        }
        container.addView(linkContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }
    /**
     * 用户发布的帖子有内容时显示用户评论(评论为空时显示title)
     */
    fun updateContent(post: Feed.Post) {
        // Only user text-image and user link posts can show text. Every other type hides it and
        // uses the same margins as the layout initContent starts with.
        if (post.type == Feed.PostType.UserTextImg || post.type == Feed.PostType.UserLink) {
            if (getDisplayContent(post).isNotEmpty()) {
                userContent.visibility = View.VISIBLE
                // Shows contentPure unless it is blank, and the title otherwise; for example, a
                // contentPure of only spaces falls back to the title.
                userContent.setContent(post.contentPure.takeIf(String::isNotBlank) ?: post.title)
                // With text shown, the link card gets a spacingSmall gap below the text and the
                // container moves to Dimens.topMargin instead of containerTopMargin.
                linkContainer.setTopMargin(Dimens.spacingSmall)
                container.setTopMargin(Dimens.topMargin)
            } else {
                userContent.visibility = View.GONE
                linkContainer.setTopMargin(0)
                container.setTopMargin(Dimens.containerTopMargin)
            }
        } else {
            userContent.visibility = View.GONE
            linkContainer.setTopMargin(0)
            container.setTopMargin(Dimens.containerTopMargin)
        }
    }

    abstract fun createLinkContainer(): ArticleCardLayout
}
