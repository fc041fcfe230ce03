/*
 * Shows, above a reply, the content of the reply it answers, as a rich text view inside an
 * inflated container. createCustomView builds the container and the text view. onRecycle limits
 * the text to two lines and, when possible, sets fixed margins and a background. update decides
 * visibility and binds the quoted content through CommentTextViewManager. The CommentState used
 * for binding is taken from the cell's data, or created and stored there on first use. Clicking
 * the quoted block reaches the reply action listener through ReplyActionClickListener.
 */
package app.comment.reply.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.buryhelper.CommentBuryBundle
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.model.CommentState
import com.bytedance.components.comment.model.basemodel.ReplyItem
import com.bytedance.components.comment.service.richtextview.CommentTextViewManager
import com.bytedance.ugc.comment.R
import app.comment.list.type.CommentListType
import app.slice.core.Slice
import comment.core.config.CommentStyleConfig

class SuperContentCell : Slice() {
    var container: ViewGroup? = null
    var refLine: View? = null
    var contentView: TextView? = null
    override fun createCustomView(context: Context?): View? {
        val inflater = LayoutInflater.from(context)
        // Inflated against the slice root view without attaching, so layout params come from that
        // parent while the slice returns the container itself.
        container = inflater.inflate(R.layout.comment_super_content_layout, parentGroup?.sliceRootView,false) as ViewGroup
        contentView = CommentTextViewManager.instance().createTextView(context)
        contentView?.apply {
            setTextAppearance(context,R.style.comment_super_content_textview)
        }
        container?.addView(contentView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return container
    }

    override fun onRecycle() {
        // The reference line is looked up on each recycle; hiding it, the margins and the
        // background apply only when the text view has margin layout params.
        refLine = rootView?.findViewById(R.id.ref_line)
        contentView?.maxLines = 2
        val params: ViewGroup.MarginLayoutParams? =
            contentView?.layoutParams as? ViewGroup.MarginLayoutParams
        if (params != null) {
            refLine?.visibility = View.GONE
            // Any fractional part of the converted dp value is dropped by toInt.
            params.topMargin = UIUtils.dip2Px(context, 4f).toInt()
            params.bottomMargin = UIUtils.dip2Px(context, 4f).toInt()
            params.leftMargin = UIUtils.dip2Px(context, 8f).toInt()
            params.rightMargin = UIUtils.dip2Px(context, 8f).toInt()
            context?.let {
                container?.setBackgroundDrawable(it.resources.getDrawable(R.drawable.bg_reply_super_content))
            }
            // Reassigning the params makes the view take up the changed margins.
            contentView?.layoutParams = params
        }
    }

    override fun update() {
        val replyItem = getData(ReplyItem::class.java)
        val listType = getData(CommentListType::class.java)
        // Only a reply to another reply, shown in a reply list, quotes the content it answers
        val showContent = replyItem != null && replyItem.isReplyToReply && (listType == CommentListType.REPLY_LIST || listType == CommentListType.V2_COMMENT_LIST)
        if (showContent) {
            rootView?.visibility = View.VISIBLE
            context?.apply {
                val styleConfig = getData(CommentStyleConfig::class.java)
                val params: RelativeLayout.LayoutParams? = rootView?.layoutParams as? RelativeLayout.LayoutParams
                // The top margin is set only when the root view's params are RelativeLayout
                // params; it falls back to 12dp when no style config is held.
                params?.topMargin = UIUtils.dip2Px(this,styleConfig?.superContentTopMarginDp ?: 12f).toInt()
            }
            getData(ReplyItem::class.java)?.let { item->
                val commentBuryBundle = CommentBuryBundle.get(getData(
                    FragmentActivityRef::class.java))
                val bundle = commentBuryBundle.wholeValue
                contentView?.apply {
                    CommentTextViewManager.instance()
                        .setReplyToReplyItem(this,bundle,item.replyToReply,
                            (getData(CommentState::class.java) ?: CommentState().apply {
                                putTypedData(this)
                            }).apply {
                                isNightMode = getDataByKey(Boolean::class.javaObjectType, "is_night_mode") ?: false
                                commentUIConfig = getData(CommentStyleConfig::class.java)
                            },12f)
                }
                rootView?.setOnClickListener(ReplyActionClickListener(this,item))
            }
        } else {
            // Hidden otherwise, so a recycled cell that quoted content before does not keep
            // showing it.
            rootView?.visibility = View.GONE
        }
    }
}
