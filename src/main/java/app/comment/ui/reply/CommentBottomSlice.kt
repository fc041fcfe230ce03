/*
 * Binds the footer of one comment in the reply detail: its creation time and one of three buttons,
 * chosen by who is viewing. onRecycle looks up the views. update then styles them from
 * CommentStyleConfig, fills in the time and wires one button: delete for the comment's author, a
 * more menu for the owner of the group, or dislike for everyone else. Night-mode colours are
 * applied last. Clicks read the slice's current data and hand requests to the
 * CommentActionListener stored in it, and createActionParams is shared with the delete and
 * delete-and-block listeners opened from the more dialog.
 */
package app.comment.ui.reply

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import comment.action3.CommentActionListener
import comment.core.config.ActionItem
import comment.core.config.CommentStyleConfig
import app.comment.list.CommentActionDialog
import d.c.p.a.r.delete.CommentDeleteRequest
import app.common.json.CommentTimeFormatter
import app.common.json.ThrottledClickListener
import touch.TouchDelegateHelper2
import app.common.util.CommentUtils
import app.slice.core.Slice
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.buryhelper.FragmentActivityRef
import com.bytedance.components.comment.buryhelper.modelwrapper.CommentCommonDataWrapper
import com.bytedance.components.comment.model.basemodel.UpdateItem
import com.bytedance.components.comment.service.ICommentDislikeService
import com.bytedance.components.comment.service.account.CommentAccountManager
import com.bytedance.components.comment.settings.CommentSettingsManager
import com.bytedance.components.comment.settings.ICommentSettings
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R

class CommentBottomSlice : Slice() {

    /**
     * Filled by onRecycle from the root view; every use in update goes through a safe call or
     * UIUtils, so a view absent from the layout is simply skipped.
     */
    private var timeView: TextView? = null
    private var dotView: TextView? = null
    private var deleteView: TextView? = null
    private var dislikeView: ImageView? = null
    private var moreView: ImageView? = null

    override fun getLayoutId(): Int {
        return R.layout.comment_detail_bottom_layout
    }

    override fun update() {
        // With no UpdateItem or no user the method returns before touching any view, so the views
        // keep whatever the previous bind left on them.
        val updateItem = getData(UpdateItem::class.java) ?: return
        val user = updateItem.user ?: return

        val _context = context
        if (_context != null) {
            // Each style falls back when either the config or its field is null: with no
            // CommentStyleConfig, the time and delete text get ssxinzi1 and the buttons get the
            // icon_comment_dislike and icon_comment_more drawables.
            val uiConfig = getData(CommentStyleConfig::class.java)
            val timeTextColor = uiConfig?.timeInfoTextColor ?: R.color.ssxinzi1
            timeView?.setTextColor(_context.resources.getColor(timeTextColor))

            val deleteBtnTextColor = uiConfig?.deleteBtnTextColor ?: R.color.ssxinzi1
            deleteView?.setTextColor(_context.resources.getColor(deleteBtnTextColor))

            val dislikeIconId = uiConfig?.dislikeIconRes ?: R.drawable.icon_comment_dislike
            dislikeView?.setImageResource(dislikeIconId)

            val moreIconId = uiConfig?.moreIconRes ?: R.drawable.icon_comment_more
            moreView?.setImageResource(moreIconId)
        }

        val createTime = updateItem.createTime
        // createTime is multiplied by the Long 1000L, so the product is computed in Long; a
        // createTime of 1,500 reaches formatTime as 1,500,000.
        val timeStr = CommentTimeFormatter.getInstance(context).formatTime(createTime * 1000L)
        // An empty formatted string hides the time view entirely instead of leaving a blank gap.
        if (!StringUtils.isEmpty(timeStr)) {
            timeView?.visibility = View.VISIBLE
            timeView?.text = timeStr
        } else {
            timeView?.visibility = View.GONE
        }

        // Each of the three branches sets the visibility of all three buttons, so only one of
        // delete, dislike and more is visible after it; the author of the comment gets delete.
        if (CommentAccountManager.instance().isCurrentUser(user.userId)) {
            UIUtils.setViewVisibility(deleteView, View.VISIBLE)
            UIUtils.setViewVisibility(dislikeView, View.GONE)
            UIUtils.setViewVisibility(moreView, View.GONE)
            // The shown button and its grandparent go to TouchDelegateHelper2 with 12.5 for all
            // four sides; the other two branches do the same for their own button.
            TouchDelegateHelper2.obtain(deleteView, TouchDelegateHelper2.getGrandparent(deleteView)).installTouchDelegate(12.5f, 12.5f, 12.5f, 12.5f)
            deleteView?.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick(v: View) {
                    // The item is fetched again at click time rather than captured, so the request
                    // uses whatever data the slice holds when tapped; with no group nothing is
                    // sent.
                    val updateItem: UpdateItem? = this@CommentBottomSlice.getData(UpdateItem::class.java)
                    if (updateItem != null && updateItem.group != null) {
                        // This request is built with action 1 and only the group and comment ids,
                        // while the dialog listeners go through createActionParams with action 2.
                        val param = CommentDeleteRequest(1)
                        param.groupId = updateItem.group.groupId
                        param.commentId = updateItem.id
                        val commandHandler: CommentActionListener? = this@CommentBottomSlice.getData(CommentActionListener::class.java)
                        commandHandler?.onShowUser(this@CommentBottomSlice, param)
                    }
                }
            })
        } else {
            val settings: ICommentSettings = CommentSettingsManager.instance()

            // When the setting is off the method returns here, which also skips the night-mode
            // colours at the end and leaves the buttons' visibility and listeners from the
            // previous bind.
            if (!settings.reportNewEnable) {
                return
            }
            // A viewer who owns the group the comment belongs to gets the more menu instead of
            // dislike.
            if (updateItem.group != null && CommentAccountManager.instance().isCurrentUser(updateItem.group.userId)) {
                UIUtils.setViewVisibility(deleteView, View.GONE)
                UIUtils.setViewVisibility(dislikeView, View.GONE)
                UIUtils.setViewVisibility(moreView, View.VISIBLE)
                TouchDelegateHelper2.obtain(moreView, TouchDelegateHelper2.getGrandparent(moreView)).installTouchDelegate(12.5f, 12.5f, 12.5f, 12.5f)
                moreView?.setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        CommentUtils.logClickMore(this@CommentBottomSlice)
                        val updateItem: UpdateItem? = this@CommentBottomSlice.getData(UpdateItem::class.java)
                        val commandHandler: CommentActionListener? = this@CommentBottomSlice.getData(CommentActionListener::class.java)
                        // The dialog lists delete, report, then delete-and-block in that order;
                        // each listener receives this list, the handler and the item checked
                        // non-null just above.
                        val actionItemList = ArrayList<ActionItem>()
                        if (updateItem != null && updateItem.group != null && updateItem.user != null && commandHandler != null) {
                            // Items are only added when a context is available to resolve their
                            // labels.
                            val _context = context
                            if (_context != null) {
                                val stringRes = _context.getString(R.string.comment_delete)
                                actionItemList.add(ActionItem(stringRes, CommentDeleteClickListener(this@CommentBottomSlice, actionItemList, commandHandler, updateItem)))
                                val stringRes2 = _context.getString(R.string.comment_item_report)
                                actionItemList.add(ActionItem(stringRes2, CommentReportClickListener(this@CommentBottomSlice, actionItemList, commandHandler, updateItem)))
                                val stringRes3 = _context.getString(R.string.comment_delete_and_block)
                                actionItemList.add(ActionItem(stringRes3, CommentDeleteBlockClickListener(this@CommentBottomSlice, actionItemList, commandHandler, updateItem)))
                            }

                            // The dialog needs a live activity from FragmentActivityRef; when the
                            // reference is missing or cleared, the click only logs.
                            val activityRef = getData(FragmentActivityRef::class.java)
                            val activity = activityRef?.get()
                            if (activity != null) {
                                CommentActionDialog(activity, actionItemList, CommentCommonDataWrapper.wrapParams(this@CommentBottomSlice.sliceData)).show()
                            }
                        }
                    }
                })
            } else {
                // Any other viewer gets dislike; its click looks up ICommentDislikeService each
                // time and does nothing when the lookup returns null.
                UIUtils.setViewVisibility(deleteView, View.GONE)
                UIUtils.setViewVisibility(dislikeView, View.VISIBLE)
                UIUtils.setViewVisibility(moreView, View.GONE)
                TouchDelegateHelper2.obtain(dislikeView, TouchDelegateHelper2.getGrandparent(dislikeView)).installTouchDelegate(12.5f, 12.5f, 12.5f, 12.5f)
                dislikeView?.setOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick(v: View) {
                        val dislikeService = ServiceManager.getService(ICommentDislikeService::class.java)
                        dislikeService?.dislikeComment(this@CommentBottomSlice, dislikeView)
                    }
                })
            }
        }


        // Night mode is applied last, so it overrides the style-config colours set above; the dot
        // view is only recoloured here, and nothing resets these colours when night mode is off.
        val isNightMode = getDataByKey(Boolean::class.java, "is_night_mode")
        if (isNightMode == true) {
            context?.apply {
                timeView?.setTextColor(resources.getColor(R.color.night_white))
                dotView?.setTextColor(resources.getColor(R.color.night_white))
                deleteView?.setTextColor(resources.getColor(R.color.night_white))
            }
        }
    }

    /**
     * Looks up the five views from rootView; until this runs, or if rootView is null, the fields
     * stay null and update's view steps are skipped.
     */
    override fun onRecycle() {
        timeView = rootView?.findViewById(R.id.comment_time)
        dotView = rootView?.findViewById(R.id.comment_dot)
        deleteView = rootView?.findViewById(R.id.delete_btn)
        dislikeView = rootView?.findViewById(R.id.dislike_btn)
        moreView = rootView?.findViewById(R.id.more_btn)
    }

    companion object {
        @JvmStatic
        fun createActionParams(slice: CommentBottomSlice, action: Int, delete_block: Boolean): CommentDeleteRequest? {
            var param: CommentDeleteRequest? = null
            val updateItem = slice.getData(UpdateItem::class.java)
            if (updateItem != null) {
                param = CommentDeleteRequest(action)
                param.groupId = updateItem.group.groupId
                param.commentId = updateItem.id
                param.pending = delete_block
                param.timestamp = (if (updateItem.user != null) updateItem.user.userId.toLong() else 0).toLong()
            }
            return param
        }
    }
}
