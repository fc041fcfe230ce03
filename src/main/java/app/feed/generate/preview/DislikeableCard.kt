/*
 * Wraps a feed card in a white rounded row with a close icon on its right side, and binds both to
 * a post. The constructor builds the row once. Each onPostClick call first lets the wrapped card
 * bind the post, then replaces the close and row click listeners so they capture that post and
 * position. The close icon opens the dislike route with the post and its group source, and a tap
 * elsewhere on the row opens the post's detail page.
 */
package app.feed.generate.preview

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.bot.lite.preview.PostClickCallback
import app.detail.block.DetailArgBean
import router.NavigationHelper
import app.util2.createRoundedDrawable
import com.android.community.supreme.generated.Feed
import com.lorrarex.android.community.supreme.R
import feed.group.source.GroupSourceCallback

/**
 * Lays the card out in a row beside a close button. baseCard must implement PostClickCallback, because
 * onPostClick casts it.
 */
class DislikeableCard(context: Context, private val baseCard: View, private val iGenerateGroupPresenter: GroupSourceCallback): LinearLayout(context), PostClickCallback {
    private val closeView: View
    init {
        orientation = HORIZONTAL
        // 从右到左排列，关闭按钮位于卡片右侧
        layoutDirection = View.LAYOUT_DIRECTION_RTL
        val cornerRadius = Dimens.cornerRadius
        background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(Color.WHITE)
            setCornerRadius(cornerRadius.toFloat())
        }
        val closeIconSize = Dimens.closeIconSize
        // Under RTL, marginStart resolves to the right edge, so this margin spaces the icon from
        // the row's right side.
        val closeLp = LayoutParams(closeIconSize, closeIconSize).apply {
            gravity = Gravity.CENTER_VERTICAL
            marginStart = Dimens.closeIconMarginStart
        }
        closeView = ImageView(context).apply {
            setImageResource(R.drawable.ic_close)
        }
        // The close icon is added first so it is measured first; the MATCH_PARENT card added next
        // then takes only the width left over.
        addView(closeView, closeLp)
        val cardLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Without this the card would inherit RTL from the row and lay out its own content
        // mirrored.
        baseCard.layoutDirection = View.LAYOUT_DIRECTION_LTR
        addView(baseCard, cardLp)
        val color = Dimens.pressedTintColor

        val baseRoundRect = createRoundedDrawable(0, Color.WHITE, cornerRadius.toFloat())
        val pressedRoundRect = createRoundedDrawable(0, Color.WHITE, cornerRadius.toFloat()).apply {
            setColorFilter(color, PorterDuff.Mode.DARKEN)
        }
        val standardBg =StateListDrawable().apply {

            // StateListDrawable uses the first entry whose states match, so the darkened pressed
            // copy must come before the not-pressed one.
            addState(intArrayOf(android.R.attr.state_pressed), pressedRoundRect)
            addState(intArrayOf(-android.R.attr.state_pressed), baseRoundRect)
        }
        background = standardBg
    }

    override fun onPostClick(post: Feed.Post, position: Int) {
        val cc = baseCard as PostClickCallback
        cc.onPostClick(post, position)
        closeView.setOnClickListener {
            NavigationHelper.createRequest(context, "group/dislike", "").apply {
                extras.putSerializable("post", post)
                extras.putLong("groupid",iGenerateGroupPresenter.groupId)
                extras.putSerializable("source", iGenerateGroupPresenter.getSourceById(post.source.id))
                requestFlag = 310
            }.open(null)
        }
        setOnClickListener {
            NavigationHelper.openContentDetail(context, DetailArgBean(post, feedPosition = position),"")
        }
    }

}
