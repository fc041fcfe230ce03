/*
 * An abstract post card view that adds click handling to BasePostView. A subclass supplies
 * container, userContent and linkContainer, and init gives linkContainer a background that darkens
 * while pressed. onPostClick recolors the text by browse state and replaces the PostClickListener
 * and PostExpandListener with new ones bound to the given post.
 */
package app.feed.postview

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.StateListDrawable
import app.anim.config.Dimens
import app.feed.article.layout.RoundRectCardBase
import app.feed.card.style.ArticleCardState
import app.feed.card.view2.StatusExpandLayout
import app.feed.list2.PostConverter
import app.util2.createRoundedDrawable
import com.android.community.supreme.generated.Feed
import com.ctetin.expandabletextviewlibrary.ExpandableTextView

abstract class PostItemView(context: Context, style: ArticleCardState, val itemLinkCallback: PostConverter?) : BasePostView(context, style) {
    /**
     * These lateinit fields must be assigned before they are read, or Kotlin throws
     * UninitializedPropertyAccessException; init below already reads linkContainer.
     */
    lateinit var container: StatusExpandLayout
    lateinit var userContent: ExpandableTextView
    lateinit var linkContainer: RoundRectCardBase

    init {
        // the pressed state darkens the card background
        val unpressedDrawable =
            createRoundedDrawable(Color.TRANSPARENT, Dimens.cardBackgroundColor, Dimens.cornerRadius)
        // This is the same rounded drawable with a DARKEN color filter in the card color, and it
        // is used only while pressed.
        val pressedDrawable = createRoundedDrawable(Color.TRANSPARENT, Dimens.cardBackgroundColor, Dimens.cornerRadius).apply {
            setColorFilter(Dimens.cardBackgroundColor, PorterDuff.Mode.DARKEN)
        }
        linkContainer.background = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            // The negated attribute matches any state that is not pressed, so the unpressed
            // drawable covers every other case.
            addState(intArrayOf(-android.R.attr.state_pressed), unpressedDrawable)
        }
    }

    override fun onPostClick(post: Feed.Post, position: Int) {
        super.onPostClick(post, position)
        // Browsed posts get the browsed text color, and all others get black.
        val color = if (post.hasBrowse) Dimens.browsedTextColor else Color.BLACK
        userContent.setTextColor(color)
        bindClickListeners(post)
    }

    fun bindClickListeners(post: Feed.Post) {
        linkContainer.setOnClickListener(PostClickListener(this, post))
        userContent.setExpandOrContractClickListener(PostExpandListener(this, post))
    }

    /**
     * Blank content falls back to the title: a contentPure of "  " yields the title, while "hi"
     * yields "hi".
     */
    fun getDisplayContent(post: Feed.Post): String =
        if (post.contentPure.isBlank()) post.title else post.contentPure
}
