package app.comment.ui.reply

import android.view.View
import app.common.util.CommentUtils
import app.slice.core.Slice
import com.bytedance.article.common.ui.DraweeDiggLayout
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.dorvetia.ICommentDiggViewHelper
import com.bytedance.components.comment.view.CommentDiggBuryLayout
import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber
import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber
import com.bytedance.ugc.comment.R
import comment.action3.CommentActionListener
import d.c.p.a.r.digg.DiggRequest

/**
 * 评论详情页的点赞/踩栏。buryStyle 0、1 只显示点赞，2 显示踩但不显示踩数，3 显示踩数。
 * 点击先改本地的 UpdateItem 并刷新，再把请求交给 CommentActionListener。
 */
class CommentDetailDiggBottom : Slice() {
    var headerDiggLayout: DraweeDiggLayout? = null
    var diggBuryLayout: CommentDiggBuryLayout? = null
    var diggBuryWithNumber: CommentDiggBuryLayoutWithBuryNumber? = null
    var diggBuryWithoutNumber: CommentDiggBuryLayoutWithoutBuryNumber? = null

    override fun getLayoutId(): Int = R.layout.comment_detail_digg_bottom_layout

    override fun onRecycle() {
        headerDiggLayout = rootView?.findViewById(R.id.digg_layout)
        diggBuryLayout = rootView?.findViewById(R.id.digg_bury_layout)
        diggBuryWithNumber = rootView?.findViewById(R.id.comment_detail_bottom_digg_bury_layout)
        diggBuryWithoutNumber = rootView?.findViewById(R.id.comment_top_digg_bury_layout_without_bury_number)
    }

    override fun update() {
        val item = getData(UpdateItem::class.java) ?: return
        headerDiggLayout?.visibility = if (item.buryStyle <= 1) View.VISIBLE else View.GONE
        diggBuryWithoutNumber?.visibility = if (item.buryStyle == 2) View.VISIBLE else View.GONE
        diggBuryWithNumber?.visibility = if (item.buryStyle == 3) View.VISIBLE else View.GONE
        diggBuryLayout?.visibility = View.GONE

        val helper = getData(ICommentDiggViewHelper::class.java)
        if (helper != null) {
            helper.bindDiggListener(headerDiggLayout, DiggLayoutSecondClickListener(this))
            helper.bindDiggListener(diggBuryWithNumber?.diggLayout, DiggWithHelperAndNumberClickListener(this, helper))
            helper.bindDiggListener(diggBuryWithoutNumber?.diggLayout, DiggWithoutNumberHelperClickListener(this, helper))
        } else {
            headerDiggLayout?.setOnClickListener(DiggLayoutClickListener(this))
            diggBuryWithNumber?.diggLayout?.setOnClickListener(DiggWithNumberClickListener(this))
            diggBuryWithoutNumber?.diggLayout?.setOnClickListener(DiggWithoutNumberClickListener(this))
        }
        diggBuryLayout?.diggClickListener = ReplyDiggListener(this)
        diggBuryLayout?.buryClickListener = ReplyBuryListener(this)
        diggBuryWithNumber?.buryClickListener = ReplyBuryWithNumberListener(this)
        diggBuryWithoutNumber?.buryClickListener = ReplyBuryNoNumberListener(this)
        refresh(item)
    }

    /**
     * Flips the digg; a new digg also takes back an existing bury.
     */
    fun toggleDigg() {
        val item = getData(UpdateItem::class.java) ?: return
        val digg = !item.userDigg
        item.userDigg = digg
        item.diggCount = CommentUtils.adjustCount(digg, item.diggCount)
        if (digg && item.userBury) {
            item.userBury = false
            item.buryCount = CommentUtils.adjustCount(false, item.buryCount)
        }
        refresh(item)
        send(item, if (digg) "digg" else "cancel_digg")
    }

    fun refresh(item: UpdateItem) {
        val context = context ?: return
        headerDiggLayout?.isSelected = item.userDigg
        headerDiggLayout?.setText(CommentUtils.getDiggCountText(context, item.diggCount))
        diggBuryLayout?.updateDigg(item.diggCount, item.userDigg)
        diggBuryLayout?.setBuryState(item.userBury)
        diggBuryWithNumber?.updateBury(item.buryCount, item.userBury)
        diggBuryWithNumber?.diggLayout?.isSelected = item.userDigg
        diggBuryWithNumber?.diggLayout?.setText(CommentUtils.getDiggCountText(context, item.diggCount))
        diggBuryWithoutNumber?.buryState = item.userBury
        diggBuryWithoutNumber?.diggLayout?.isSelected = item.userDigg
        diggBuryWithoutNumber?.diggLayout?.setText(CommentUtils.getDiggCountText(context, item.diggCount))
    }

    /**
     * Items with id 0 are never sent.
     */
    fun send(item: UpdateItem, action: String) {
        val listener = getData(CommentActionListener::class.java) ?: return
        if (item.id == 0L) return
        val request = DiggRequest(action, item.id)
        item.group?.let { request.groupId = it.groupId }
        listener.onTextAction(this, request, "right_side")
    }

    companion object {
        /**
         * Sets the bury to the given state; a bury also takes back an existing digg.
         */
        @JvmStatic
        fun doBury(holder: CommentDetailDiggBottom, bury: Boolean) {
            val item = holder.getData(UpdateItem::class.java) ?: return
            item.userBury = bury
            item.buryCount = CommentUtils.adjustCount(bury, item.buryCount)
            if (bury && item.userDigg) {
                item.userDigg = false
                item.diggCount = CommentUtils.adjustCount(false, item.diggCount)
            }
            holder.refresh(item)
            holder.send(item, if (bury) "bury" else "cancel_bury")
        }
    }
}
