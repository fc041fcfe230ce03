/*
 * Draws the row under a comment: time, label, source, reply count, and delete, dislike and more
 * buttons. onRecycle must run before update and the bind methods, because only onRecycle fills the
 * view fields and attaches the throttled click listeners. update reads the style config and the
 * night-mode flag and may move the reply count into the new bottom style. It then asks the
 * subclass which of delete, dislike and more to show, and widens or resets their touch areas.
 * Subclasses decide visibility and handle delete, more and source clicks, while dislike goes to a
 * service looked up at click time.
 */
package app.comment.digg.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.json.CommentTimeFormatter
import app.common.json.ThrottledClickListener
import app.slice.core.Slice
import com.bytedance.common.utility.UIUtils
import com.bytedance.components.comment.service.ICommentDislikeService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.ugc.comment.R
import comment.core.config.CommentStyleConfig
import touch.TouchDelegateHelper2

abstract class CommentBottomBar : Slice() {
    override fun getLayoutId(): Int {
        return R.layout.comment_bottom_time_reply_delete
    }

    var stickText: TextView? = null
    var sourceText: TextView? = null
    var sourceBeforeText: TextView? = null
    var sourceAfterText: TextView? = null
    var timeText: TextView? = null
    var dotText: TextView? = null
    var labelText: TextView? = null
    var replyCountText: TextView? = null
    var placeholderView: View? = null
    var deleteText: TextView? = null
    var dislikeIcon: ImageView? = null
    var moreIcon: ImageView? = null
    /**
     * Stays null until update runs. updateReplyCountPadding picks the night background only when
     * this is true, so calling it before update gives the day background.
     */
    var nightMode: Boolean?=null

    override fun update() {
        // The slice is reused, so the reply-count padding and background and the dot padding are
        // cleared first. Without this, new-style padding from an earlier bind would stay after the
        // style turns off.
        replyCountText?.setPadding(0,0,0, 0)
        replyCountText?.setBackgroundDrawable(null)
        dotText?.setPadding(0,0,0, 0)
        val ctx = context
        if (ctx != null) {
            val commentStyle = getData(CommentStyleConfig::class.java)
            // Style colors are applied first, with ssxinzi1 as the fallback. The night-mode block
            // below runs after them, so its colors win for time and delete.
            timeText?.setTextColor(ctx.resources.getColor(commentStyle?.timeInfoTextColor
                ?: R.color.ssxinzi1))
            deleteText?.setTextColor(ctx.resources.getColor(commentStyle?.deleteBtnTextColor
                ?: R.color.ssxinzi1))
            var dislikeIconResId: Int = commentStyle?.dislikeIconRes ?: R.drawable.icon_comment_dislike
            var moreIconResId: Int = commentStyle?.moreIconRes ?: R.drawable.icon_comment_more
            moreIcon?.setImageResource(moreIconResId)
            dislikeIcon?.setImageResource(dislikeIconResId)
            // Read before the new-style branch because updateReplyCountPadding picks its
            // background from this field.
            nightMode = getDataByKey(Boolean::class.java, "is_night_mode")

            if(commentStyle?.getShowNewBottomStyle()==true){
                val rootGroup = rootView as? ViewGroup
                // A view that still has a parent cannot be added again, so it is removed first and
                // then reinserted at index 1 of the root.
                rootGroup?.removeView(replyCountText)
                rootGroup?.addView(replyCountText,1)
                // Hidden here, but a later bindLabel with a non-empty label makes it visible
                // again.
                dotText?.visibility = View.GONE
                replyCountText?.setCompoundDrawablesWithIntrinsicBounds(null, null, ctx.resources.getDrawable(R.drawable.icon_comment_reply_arrow), null)
                var layoutParams=replyCountText?.layoutParams as? LinearLayout.LayoutParams
                layoutParams?.rightMargin=UIUtils.dip2Px(ctx,12f).toInt()
                updateReplyCountPadding()
            }
            if (nightMode == true) {
                timeText?.setTextColor(ctx.resources.getColor(R.color.night_white))
                dotText?.setTextColor(ctx.resources.getColor(R.color.night_white))
                replyCountText?.setTextColor(ctx.resources.getColor(R.color.night_white))
                deleteText?.setTextColor(ctx.resources.getColor(R.color.night_white))
            }
        }
        // All three buttons follow the same pattern. A visible button gets extra touch area passed
        // as left, top, right, bottom. A hidden button has its touch area set again with 0 on all
        // four sides. Delete gets 10 on the right, while dislike and more get 10 on the left.
        if (isDeleteVisible()) {
            deleteText?.visibility = View.VISIBLE
            expandTouchAreaSides(deleteText, 12.5f, 12.5f, 10f, 12.5f)
        } else {
            deleteText?.visibility = View.GONE
            expandTouchArea(deleteText, 0f)
        }

        if (isDislikeVisible()) {
            dislikeIcon?.visibility = View.VISIBLE
                expandTouchAreaSides(dislikeIcon, 10f, 12.5f, 12.5f, 12.5f)
        } else {
            dislikeIcon?.visibility = View.GONE
            expandTouchArea(dislikeIcon, 0f)
        }

        if(isMoreVisible()){
            moreIcon?.visibility=View.VISIBLE
            expandTouchAreaSides(moreIcon,10f,12.5f,12.5f,12.5f)
        } else {
            moreIcon?.visibility=View.GONE
            expandTouchArea(moreIcon,0f)
        }
    }

    abstract fun isDeleteVisible(): Boolean

    abstract fun isDislikeVisible(): Boolean

    abstract fun isMoreVisible(): Boolean

    abstract fun onMoreClick()

    abstract fun onDeleteClick()

    open fun onSourceClick(){}

    /**
     * Looks up every view from rootView and attaches throttled listeners. If rootView is null, the
     * fields keep their old values and the listeners go to those views.
     */
    override fun onRecycle() {
        rootView?.let {
            stickText = it.findViewById(R.id.comment_stick)
            sourceText = it.findViewById(R.id.comment_source)
            sourceBeforeText = it.findViewById(R.id.comment_source_before_symbol)
            sourceAfterText = it.findViewById(R.id.comment_source_after_sybmol)
            timeText = it.findViewById(R.id.comment_time)
            dotText = it.findViewById(R.id.comment_dot)
            labelText = it.findViewById(R.id.comment_label)
            replyCountText = it.findViewById(R.id.comment_count)
            placeholderView = it.findViewById(R.id.placeholder)
            deleteText = it.findViewById(R.id.delete_btn)
            dislikeIcon = it.findViewById(R.id.dislike_btn)
            moreIcon=it.findViewById(R.id.more_btn)
        }
        deleteText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                onDeleteClick()
            }
        })
        dislikeIcon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                // The service is fetched on each click; when none is registered, the click does
                // nothing.
                val dislikeService = ServiceManager.getService(ICommentDislikeService::class.java)
                dislikeService?.dislikeComment(this@CommentBottomBar, dislikeIcon)
            }
        })

        moreIcon?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick(v: View) {
                onMoreClick()
            }
        })

        sourceText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(view: View) {
                onSourceClick()
            }
        })
    }

    /**
     * Dot and label show and hide together, and a null or empty label hides both. The text is set
     * in either case.
     */
    fun bindLabel(label: String?) {
        if (label.isNullOrEmpty()) {
            dotText?.visibility = View.GONE
            labelText?.visibility = View.GONE
        } else {
            dotText?.visibility = View.VISIBLE
            labelText?.visibility = View.VISIBLE
        }
        labelText?.text = label
    }

    /**
     * A null or empty formatted time hides the view and leaves its previous text in place.
     */
    fun bindTime(context: Context?, time: Long) {
        val timeFormat = CommentTimeFormatter.getInstance(context).formatTime(time)
        if (timeFormat.isNullOrEmpty()) {
            timeText?.visibility = View.GONE
        } else {
            timeText?.visibility = View.VISIBLE
            timeText?.text = timeFormat
        }
    }

    /**
     * Uses the same buffer on all four sides; update passes 0 to reset hidden buttons.
     */
    fun expandTouchArea(view: View?, buff: Float) {
        expandTouchAreaSides(view, buff, buff, buff, buff)
    }

    fun expandTouchAreaSides(
        view: View?,
        buffLeft: Float,
        buffTop: Float,
        buffRight: Float,
        buffBottom: Float
    ) {
        // Host the touch delegate up to two levels above the root view
        var parent: View? = rootView
        var level = 2
        // level-- is a post-decrement, so the loop climbs at most two parents and stops early when
        // the next parent is not a View. If rootView is null, null is passed as the host.
        while (level-- > 0 && parent?.parent is View) {
            parent = parent?.parent as? View
        }
        TouchDelegateHelper2.obtain(view, parent)
            .installTouchDelegate(buffLeft, buffTop, buffRight, buffBottom)
    }

    /**
     * Padding comes from dimens, or 0 without a context. Under the new style, horizontal padding
     * is overridden to 8dp, which at density 2.625 gives 21 px after toInt truncation. The
     * background is day or night depending on nightMode.
     */
    fun updateReplyCountPadding() {
        val ctx = context
        var horizontalPadding =
            ctx?.resources?.getDimensionPixelOffset(R.dimen.comment_item_count_padding_horizontal)
                ?: 0
        val config = getData(CommentStyleConfig::class.java)
        if (config?.getShowNewBottomStyle() == true) {
            horizontalPadding = UIUtils.dip2Px(context, 8f).toInt()
        }
        val verticalPadding =
            ctx?.resources?.getDimensionPixelOffset(R.dimen.comment_item_count_padding_vertical)
                ?: 0
        replyCountText?.setPadding(
            horizontalPadding,
            verticalPadding,
            horizontalPadding,
            verticalPadding
        )
        replyCountText?.setBackgroundResource(
            if (nightMode == true)
                R.drawable.comment_reply_count_bg_night
            else
                R.drawable.comment_reply_count_bg
        )
        // The dot gets right padding only; the next update clears it again.
        dotText?.let {
            val dotRightPadding =
                ctx?.resources?.getDimensionPixelOffset(R.dimen.comment_item_dot_padding_right)
                    ?: 0
            it.setPadding(0, 0, dotRightPadding, 0)
        }
    }
}
