/*
 * Builds one comment item: a CommentContainer for the parent comment on top, and below it a
 * rounded reply box holding up to two ReplyCommentView rows plus a CheckAllReplyView when the
 * total count exceeds two. Callers use bindFeedData, or renderWithSpanIfNeeded. In both, render
 * runs before the span pass, because that pass walks the reply rows render created and pairs them
 * with replyList by index. Taps go to the PostActionListener and CommentReporter with the
 * position. Touch handlers tint backgrounds while pressed.
 */
package com.android.community.supreme.business.ui.consumption.detail.comment.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.core.view.children
import app.post.listener.PostActionListener
import comment.cell.CommentCell2
import comment.cell.CommentReply
import comment.cell.ContentRichSpan
import app.comment.item.CommentListCard
import app.comment.detail.CommentReporter
import app.comment.scene.CommentScene
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.comment.CheckAllReplyView
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.comment.CommentContainer
import com.android.community.supreme.business.ui.consumption.detail.comment.widget.reply.ReplyCommentView
import com.android.community.supreme.generated.Feed
import kotlin.math.min

/**
 * 评论项视图，可以根据 [CommentListCard] 和 position 渲染出评论
 * - showReply == true 时，渲染评论内容及最多 2 条回复
 * - showReply == false 时，replyCommentContainer 不显示
 */
open class CommentItemView(
    context: Context,
    private val commentListCallback: PostActionListener? = null,
    private val commentListReporter: CommentReporter? = null,
    private val style: CommentScene,
) :
    LinearLayout(context) {

    lateinit var commentContainer: CommentContainer
    private lateinit var replyCommentContainer: LinearLayout

    /**
     * The comment container is added first so it sits above the reply box. It must exist before
     * setCommentContainerTouchListener runs, or the lateinit access throws.
     */
    init {
        orientation = VERTICAL
        initCommentContainer()
        initReplyCommentContainer()

        setPadding(Dimens.sidePadding, Dimens.verticalSpace, Dimens.sidePadding, Dimens.verticalSpace)

        // Pressing the comment tints this whole item, not just the container. DOWN, UP and CANCEL
        // return false so the container's click handling still gets the gesture. Any other event,
        // such as MOVE, or a null event returns true and is consumed here.
        setCommentContainerTouchListener { _, e ->
            if (e != null && e.action == MotionEvent.ACTION_DOWN) {
                setBackground(ColorDrawable(Dimens.commentBgColor))
                false
            } else if (e != null && e.action == MotionEvent.ACTION_UP || e != null && e.action == MotionEvent.ACTION_CANCEL) {
                setBackground(ColorDrawable(Color.TRANSPARENT))
                false
            } else {
                true
            }
        }

    }

    /**
     * Adds the view-all row only when the total is above two. For example, 5 replies gives two
     * rows plus this view, and appending it after them keeps it the last child.
     */
    private fun addCheckAllReplyView(replyTotalNum: Int) {
        if (replyTotalNum <= 2) {
            return
        }
        val checkAllReplyView = CheckAllReplyView(context)
        checkAllReplyView.render(replyTotalNum)
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = Dimens.marginSmall
        layoutParams.leftMargin = Dimens.sideMargin
        replyCommentContainer.addView(checkAllReplyView, layoutParams)
    }

    /**
     * Reporter positions are 1-based, so pos 0 is reported as 1. Each setter replaces the previous
     * listener, so rebinding overwrites the old cell and pos.
     */
    private fun bindViewClickListener(commentCell: CommentCell2, pos: Int) {
        setCommentContainerClickListener {
            commentListCallback?.onRemove(commentCell, pos)
        }
        setMenuClickListener {
            commentListCallback?.onUpdate(commentCell, pos)
            commentListReporter?.comment_dot_click(pos + 1, commentCell.logPb)
        }
        setReplyCommentContainerClickListener {
            commentListCallback?.onAdd(commentCell, pos)
            commentListReporter?.comment_reply_area_click(pos + 1, "comment_more", commentCell.logPb)
        }
    }

    /**
     * The animator runs from 1 to 0, so alpha rises from 0 to 8 out of 255. At value 0.5 the alpha
     * is (0.5 * 8).toInt() = 4. Each frame replaces the item background with a new ColorDrawable.
     */
    private fun doFadeInAnimation() {
        ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = DecelerateInterpolator(2.5f)
            duration = ANIM_DURATION
            addUpdateListener {
                val alphaFloat = 1 - (it.animatedValue as Float)
                val alphaInt = (alphaFloat * 8).toInt()
                setBackground(ColorDrawable(Color.argb(alphaInt, 0x00, 0x00, 0x00)))
            }
            start()
        }
    }

    /**
     * Mirror of the fade-in: the value runs from 0 to 1, so alpha falls from 8 to 0 and ends fully
     * transparent.
     */
    private fun doFadeOutAnimation() {
        ValueAnimator.ofFloat(0f, 1f).apply {
            interpolator = DecelerateInterpolator(2.5f)
            duration = ANIM_DURATION
            addUpdateListener {
                val alphaFloat = 1 - (it.animatedValue as Float)
                val alphaInt = (alphaFloat * 8).toInt()
                setBackground(ColorDrawable(Color.argb(alphaInt, 0x00, 0x00, 0x00)))
            }
            start()
        }
    }

    /**
     * Swaps the reply box between replyBgColor while pressed and commentBgColor on release or
     * cancel, with the corner radius from initReplyCommentContainer. Those three actions return
     * false so the box's click listener still fires.
     */
    private fun handleOnTouch(e: MotionEvent?): Boolean {
        if (e != null) {
            if (e?.action == MotionEvent.ACTION_DOWN) {
                val replyCommentBg = GradientDrawable().apply {
                    // set the shape of background
                    this.shape = GradientDrawable.RECTANGLE
                    // set the color of background
                    this.setColor(Dimens.replyBgColor)
                    // to support rounded corner
                    this.cornerRadius = Dimens.verticalSpace.toFloat()
                }
                replyCommentContainer.background = replyCommentBg
                return false
            } else if (e?.action == MotionEvent.ACTION_UP || e?.action == MotionEvent.ACTION_CANCEL) {
                val replyCommentBg = GradientDrawable().apply {
                    // set the shape of background
                    this.shape = GradientDrawable.RECTANGLE
                    // set the color of background
                    this.setColor(Dimens.commentBgColor)
                    // to support rounded corner
                    this.cornerRadius = Dimens.verticalSpace.toFloat()
                }
                replyCommentContainer.background = replyCommentBg
                return false
            }
        }
        return true
    }

    private fun initCommentContainer() {
        commentContainer = CommentContainer(context, style)
        addView(commentContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Starts hidden; only renderReplyCommentContainer shows it, and only when replyList has
     * entries.
     */
    private fun initReplyCommentContainer() {
        replyCommentContainer = LinearLayout(context)
        replyCommentContainer.orientation = VERTICAL
        replyCommentContainer.visibility = View.GONE
        val replyCommentBg = GradientDrawable().apply {
            // set the shape of background
            this.shape = GradientDrawable.RECTANGLE
            // set the color of background
            this.setColor(Dimens.commentBgColor)
            // to support rounded corner
            this.cornerRadius = Dimens.verticalSpace.toFloat()
        }
        replyCommentContainer.background = replyCommentBg
        replyCommentContainer.setPadding(0, 0, 0, Dimens.spaceLarge)

        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = Dimens.replyTopMargin
        layoutParams.leftMargin = Dimens.replyLeftMargin

        addView(replyCommentContainer, layoutParams)
    }

    /**
     * 渲染评论回复信息，最多展示 2条
     * @param replyList 评论子项列表
     */
    private fun renderReplyCommentContainer(replyList: List<CommentReply>, replyTotalNum: Int) {
        // clear previous data
        replyCommentContainer.removeAllViews()
        // Old rows and the view-all row are removed first so repeated render calls don't stack
        // views.
        if (replyList.isNotEmpty()) {
            replyCommentContainer.visibility = View.VISIBLE
            // 只展示前2条
            val maxRenderSize = min(2, replyList.size)
            // Only the first two replies get rows, however long replyList is.
            for (i in 0 until maxRenderSize) {
                val replyCommentItem = ReplyCommentView(context, style)
                // The link-line flag uses the total count, not replyList.size. With 2 total, row 0
                // gets a line and row 1 does not; with 5 total, both rows do.
                replyCommentItem.render(replyList[i], checkIfNeedShowLinkLine(i, replyTotalNum))

                val layoutParams = LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                layoutParams.topMargin =
                    if (i == 0) Dimens.spaceLarge else Dimens.marginSmall
                layoutParams.leftMargin =
                    Dimens.replyItemLeftMargin

                replyCommentContainer.addView(replyCommentItem, layoutParams)
            }
            // 3️⃣ add 查看全部回复XX条 layout if it has more than 2 replies
            addCheckAllReplyView(replyTotalNum)
        } else {
            replyCommentContainer.visibility = View.GONE
        }
    }

    /**
     * 为已渲染的子评论渲染可点击的 span
     */
    private fun renderReplyCommentContainerClickSpan(
        replyList: List<CommentReply>?,
        post: Feed.Post,
        groupId: Long
    ) {
        if (replyList == null) {
            return
        }
        // Only ReplyCommentView children are paired with replyList, which skips the
        // CheckAllReplyView, and child i gets replyList[i]. This relies on replyList being the
        // list render used. When showReply is false the box is empty, so nothing happens.
        if (replyCommentContainer.childCount > 0 && !replyList.isNullOrEmpty()) {
            val filteredList: List<View> =
                replyCommentContainer.children.filter { view -> view is ReplyCommentView }.toList()
            for (i in filteredList.indices) {
                val replyCommentView = (filteredList[i] as ReplyCommentView)
                replyCommentView.renderClickSpan(
                    replyList[i].richSpan,
                    replyList[i].text,
                    post,
                    groupId
                )
            }
        }
    }

    /**
     * 评论未删除时渲染评论及子评论的 span
     */
    private fun renderSpan(commentCell: CommentCell2, post: Feed.Post, groupId: Long) {
        // Deleted comments get no spans at all. isLight is true only when commentBadge is non-null
        // and non-empty.
        if (!commentCell.isDeleted) renderSpan(
            commentCell.richSpan,
            commentCell.text,
            post,
            groupId,
            commentCell.commentBadge?.isNotEmpty() ?: false,
            commentCell.replyList
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setCommentContainerTouchListener(listener: OnTouchListener) {
        commentContainer.setOnTouchListener(listener)
    }

    /**
     * The mixGroup id becomes the groupId for span rendering. Rendering happens before the
     * listeners are bound.
     */
    fun bindFeedData(data: CommentListCard, pos: Int) {
        val commentCell: CommentCell2 = data.commentCell
        // render
        renderWithSpanIfNeeded(commentCell, data.feedPost, data.mixGroup.id)
        // bind click callback
        bindViewClickListener(commentCell, pos)
    }

    /**
     * The fade-out is posted through MainThreadPoster with a delay of 1500, so the tint holds
     * between the two ANIM_DURATION fades.
     */
    fun doAnchoredAnimation() {
        doFadeInAnimation()
        MainThreadPoster.postFunctionDelayedAlt({ doFadeOutAnimation() }, 1500)
    }

    /**
     * When showReply is false, the reply box is emptied and hidden, so the later span pass draws
     * only the parent span.
     */
    fun render(commentCell: CommentCell2, showReply: Boolean = true) {
        // 1️⃣ render comment content
        commentContainer.render(commentCell)
        // 2️⃣ render 回复评论
        if (showReply) {
            // commentCount, converted to Int, is the total that decides the link lines and whether
            // the view-all row appears.
            renderReplyCommentContainer(commentCell.replyList, commentCell.commentCount.toInt())
        } else {
            replyCommentContainer.removeAllViews()
            replyCommentContainer.visibility = View.GONE
        }
    }

    fun renderWithSpanIfNeeded(
        commentCell: CommentCell2,
        post: Feed.Post,
        groupId: Long,
        showReply: Boolean = true
    ) {
        render(commentCell, showReply)
        // 3️⃣ render span
        renderSpan(commentCell, post, groupId)
    }

    fun setCommentContainerClickListener(commentContainerClickListener: () -> Unit) {
        commentContainer.setOnClickListener { commentContainerClickListener() }
    }

    fun setMenuClickListener(menuClickListener: () -> Unit) {
        commentContainer.setMenuClickListener(menuClickListener)
    }

    /**
     * Also installs the pressed-state touch handler, so each call replaces both listeners
     * together.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setReplyCommentContainerClickListener(replyCommentContainerClickListener: () -> Unit) {
        replyCommentContainer.setOnClickListener { replyCommentContainerClickListener() }
        replyCommentContainer.setOnTouchListener { _, e ->
            handleOnTouch(e)
        }
    }

    /**
     * 渲染父评论及子评论的 span
     */
    private fun renderSpan(
        contentRichSpan: ContentRichSpan,
        originComment: String,
        post: Feed.Post,
        groupId: Long,
        isLight: Boolean,
        replyList: List<CommentReply>? = null,
    ) {
        // 1️⃣ render 父评论的 span
        commentContainer.renderSpan(contentRichSpan, originComment, post, groupId, isLight)
        // 2️⃣ render 子评论中 @对应的 名字区域的 span
        renderReplyCommentContainerClickSpan(replyList, post, groupId)
    }

    /**
     * True for every shown row except the last of all replies. For example, with a total of 1,
     * position 0 returns false.
     */
    private fun checkIfNeedShowLinkLine(position: Int, replyTotalNum: Int): Boolean {
        return position < replyTotalNum - 1
    }

    companion object {
        /**
         * In milliseconds, as ValueAnimator expects, and shared by both fades.
         */
        val ANIM_DURATION = 200L
    }
}
