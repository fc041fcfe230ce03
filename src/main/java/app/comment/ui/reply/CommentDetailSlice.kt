/*
 * Builds the comment detail row from slices laid out with RelativeLayout rules, with the avatar on
 * the left and the other slices stacked to its right. The slice list and its order come from the
 * shared CommentDetailSliceGroup provider, which may drop the origin slice. getLayoutParams then
 * gives each slice's root view an id and anchors the next slice below it, so both places must read
 * the "need_show_origin" flag the same way. update wires the long-press menu and builds the
 * accessibility description from the bound UpdateItem.
 */
package app.comment.ui.reply

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import app.comment.digg.ui.CommentItemBase
import app.common.json.CommentTimeFormatter
import app.common.json.SpUtils
import app.common.util.CommentUtils
import app.slice.sequence.SliceSequenceProvider
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.ugc.comment.R

class CommentDetailSlice(context: Context) : CommentItemBase(context) {

    /** The kind of page the slice sits on, set by its presenter (1: comment detail). */
    @JvmField
    var viewType = 0

    /**
     * Without an UpdateItem nothing is bound. The long-press listener is attached before the user
     * check, so items without a user still get the menu and the log call, and returning true
     * consumes the long press.
     */
    override fun update() {
        super.update()
        val item = getData(UpdateItem::class.java) ?: return
        rootView?.let {
            it.setOnLongClickListener {
                CommentUtils.showCommentMenu(this, context!!, item.content, null)
                CommentUtils.logLongPress(this)
                true
            }
        }

        if (item.user == null) {
            return
        }

        // The description joins user name, content and formatted time with commas. createTime is
        // multiplied by 1000 first, so a createTime of 60 reaches formatTime as 60000.
        rootView?.let {
            it.contentDescription =
                "${item.user.name},${item.content},${CommentTimeFormatter.getInstance(context).formatTime(item.createTime * 1000)}"
        }
    }


    // The avatar sits on the left; every other slice is laid out to its right, stacked below each other.
    override fun getLayoutParams(position: Int): ViewGroup.LayoutParams? {
        return when (val slice = slices[position]) {
            is ReplyUpdateViewHolder -> {
                // 36 sp converted to pixels gives a square avatar, and its id is the anchor that
                // every other case uses for RIGHT_OF.
                val spToPx = SpUtils.spToPx(context, 36f)
                RelativeLayout.LayoutParams(spToPx, spToPx).also {
                    slice.rootView?.id = R.id.comment_user_avatar_view
                    return it
                }
            }

            is CommentTopInfoSlice -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    slice.rootView?.id = R.id.comment_top_info_view
                    return it
                }
            }

            is CommentRichTextSlice -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    it.addRule(RelativeLayout.BELOW, R.id.comment_top_info_view)
                    it.bottomMargin = UIUtils.dip2Px(context, 8f).toInt()
                    slice.rootView?.id = R.id.comment_content_view
                    return it
                }
            }

            is CommentOriginSlice -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    it.addRule(RelativeLayout.BELOW, R.id.comment_content_view)
                    it.bottomMargin = UIUtils.dip2Px(context, 8f).toInt()
                    slice.rootView?.id = R.id.comment_detail_origin_content_view
                    return it
                }
            }

            is CommentBottomSlice -> {
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                ).also {
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    // A false flag means the group removed the origin slice, so the bottom row
                    // anchors to the content view. True or a missing flag keeps the origin slice,
                    // and the row anchors below the origin view instead.
                    if (sliceData.getDataByKey(Boolean::class.java, "need_show_origin") == false) {
                        it.addRule(RelativeLayout.BELOW, R.id.comment_content_view)
                    } else {
                        it.addRule(RelativeLayout.BELOW, R.id.comment_detail_origin_content_view)
                    }
                    slice.rootView?.id = R.id.comment_normal_bottom_view
                    return it
                }
            }

            is CommentDetailDiggBottom -> {
                // The digg row is a fixed 25 sp high and sits 12.5 dp below the normal bottom row.
                val spToPx = SpUtils.spToPx(context, 25f)
                RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    spToPx
                ).also {
                    it.addRule(RelativeLayout.RIGHT_OF, R.id.comment_user_avatar_view)
                    it.addRule(RelativeLayout.BELOW, R.id.comment_normal_bottom_view)
                    it.topMargin = UIUtils.dip2Px(context, 12.5f).toInt()
                    slice.rootView?.id = R.id.comment_detail_digg_bottom_view
                    return it
                }
            }


            else -> {
                // Slices outside the detail sequence keep whatever params their root view already
                // has, which may be null.
                slice.rootView?.layoutParams
            }
        }
    }


    /**
     * Every instance returns the same shared provider, so all detail slices use one registered
     * sequence.
     */
    override fun getSequenceProvider(): SliceSequenceProvider {
        return CommentDetailSliceGroup.instance
    }
}
