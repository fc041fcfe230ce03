/*
 * Fills a container with one rich text view per preview reply of a comment, plus an optional "view
 * all replies" line. It also swaps the container background for night mode. update() clears the
 * container first, so repeated calls rebuild the rows rather than append to old ones. The day
 * background is captured once, just before the night color is first applied, and restored on later
 * day-mode updates. Clicks on the container or on the "view all" line both tag the comment with
 * "reply_area" and call onCommentClick.
 */
package app.comment.reply.slice

import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import comment.action3.CommentActionListener
import comment.core.config.CommentStyleConfig
import app.comment.digg.ui.SubCommentViewHolder
import app.common.json.FontSizeTable
import app.common.json.ThrottledClickListener
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.basemodel.CommentItem
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager
import com.bytedance.ugc.comment.R

class ReplyListSlice : SubCommentViewHolder() {
    private var dayBackground: Drawable? = null
    /**
     * Kept separate from dayBackground because the saved background may itself be null.
     */
    private var dayBackgroundSaved = false

    override fun update() {
        // A missing key leaves nightMode null, which every check below treats as day mode.
        nightMode = getDataByKey(Boolean::class.javaObjectType, "is_night_mode")
        // Night mode sets the night background. Day mode restores the background the container had
        // before the night background was first applied.
        if (nightMode == true) {
            if (!dayBackgroundSaved) {
                dayBackground = container?.background
                dayBackgroundSaved = true
            }
            context?.apply {
                container?.setBackgroundColor(resources.getColor(R.color.night_black_two))
            }
        } else if (dayBackgroundSaved) {
            container?.background = dayBackground
        }
        val item = getData(CommentItem::class.java)
        item?.let {
            container?.removeAllViews()
            val actionListener = getData(CommentActionListener::class.java)
            val config = getData(CommentStyleConfig::class.java)
            val replyList: List<CommentItem>? = it.mReplyList
            if (replyList != null && replyList.size > 0) {

                // maxCount counts rows: one per preview reply, plus one when replyCount exceeds
                // the preview size. For example, 2 previews with replyCount 5 give maxCount 3.
                var maxCount = replyList.size
                if (it.replyCount > maxCount) {
                    //加上“查看全部评论”这一条
                    maxCount++
                }

                for (subItem in replyList) {
                    // Looked up on each pass, though the lookup itself does not depend on the
                    // reply.
                    val ref = getData(FragmentActivityRef::class.java)
                    val buryBundle: CommentBuryBundle = CommentBuryBundle.get(ref)

                    val wholeValue = buryBundle.getWholeValue()
                    val view = CommentTextViewManager.instance().createTextView(context)
                    val color = if (nightMode == true)
                        R.color.night_white
                    else
                        R.color.ssxinzi1
                    view.setTextColor(context?.resources?.getColorStateList(color))

                    //这里要“查看全部评论”的样式保持一致
                    view.setMaxLines(3)
                    view.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        FontSizeTable.getFontSize(commentState.fontSizeChoice, true).toFloat()
                    )
                    view.setLineSpacing(
                        UIUtils.dip2Px(context, 1.5f), 1.0f
                    )
                    // The container's left plus right padding, converted to dp. For example, 32 px
                    // at density 2 gives about 16. It is passed as the last argument of
                    // setCommentItem.
                    val dipWidth = UIUtils.px2dip(
                        context,
                        ((container?.paddingLeft ?: 0) + (container?.paddingRight ?: 0)).toFloat()
                    )
                    CommentTextViewManager.instance().setCommentItem(
                        view, wholeValue, subItem, commentState, true, dipWidth.toFloat()
                    )
                    //设置上下边距和排版一致
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Each reply row gets full width and 3 dp margins above and below, matching
                    // the "view all" line.
                    val linearLayoutParams =
                        LinearLayout.LayoutParams(params.width, params.height)
                    linearLayoutParams.topMargin =
                        UIUtils.dip2Px(context, 3.0f)
                            .toInt()
                    linearLayoutParams.bottomMargin =
                        UIUtils.dip2Px(context, 3.0f)
                            .toInt()
                    container?.addView(view, linearLayoutParams)
                }

                // diff holds exactly when replyCount is greater than the number of previews. The
                // line is shown only when there is no config or the config allows it.
                val diff = maxCount > replyList.size
                if (diff && (config == null || config.showLoadAllComment)) {
                    //显示查看全部评论
                    val allCommentTv = TextView(context)
                    // The string is formatted with the total replyCount, not the preview count.
                    // The text stays null when there is no context.
                    allCommentTv.text = context?.resources?.getString(R.string.comment_view_all_replies)?.run {
                        String.format(this, it.replyCount)
                    }
                    allCommentTv.setTextSize(
                        TypedValue.COMPLEX_UNIT_DIP,
                        FontSizeTable.getFontSize(commentState.fontSizeChoice, true).toFloat()
                    )
                    // The color comes from the config's richTextColor, falling back to ssxinzi5.
                    // The text is bold only when richTextBold is true.
                    allCommentTv.setTextColor(context?.resources?.getColorStateList(config?.richTextColor ?: R.color.ssxinzi5))
                    val textpaint: TextPaint = allCommentTv.getPaint()
                    textpaint.setFakeBoldText(if (config?.richTextBold == true) true else false)

                    // This listener holds the actionListener fetched during update. The
                    // container's listener instead looks it up at click time.
                    allCommentTv.setOnClickListener(ReplyClickListener(this, it, actionListener))

                    val firstParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val layoutParams =
                        LinearLayout.LayoutParams(firstParams.width, firstParams.height)
                    layoutParams.topMargin =
                        UIUtils.dip2Px(context, 3.0f)
                            .toInt()
                    layoutParams.bottomMargin =
                        UIUtils.dip2Px(context, 3.0f)
                            .toInt()
                    container?.addView(allCommentTv, layoutParams)

                }
            }
            container?.apply {
                // With no rows added, for example when the reply list is null or empty, the
                // container is hidden.
                visibility = if (childCount > 0) View.VISIBLE else View.GONE
            }
            // Set even when the container is hidden, so it is ready if a later update shows it.
            container?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    it.commentEnterFrom = "reply_area"
                    getData(CommentActionListener::class.java)?.onCommentClick(this@ReplyListSlice, it)
                }
            })
        }
    }
}
