/*
 * Binds a comment counter inside a detail page's root view. bind stores its arguments, bindViews
 * looks up the wrapper, icon and count views, and loadCommentCount fills the count from cached UGC
 * info keyed by the media's group ID. bindViews must run before the count is set, because
 * setCommentCount does nothing while commentNum is null. Clicks on the wrapper go to a
 * DiversionClickListener that holds this component. Both the icon and the count get a wider touch
 * area through their parent view.
 */
package app.detail.comment

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.detail.control.DetailParams
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.ss.android.article.base.utils.TouchDelegateHelper
import com.ss.android.ugc.detail.R
import com.bytedance.article.common.utils.ViewBaseUtils
import video.feed.api.FeedMarkerHost
import video.feed.api.ViewAttacher

abstract class AbsCommentComponent : FeedMarkerHost {
    var context: Context? = null
    var rootView: View? = null
    var commentNum: TextView? = null
    var commentIcon: ImageView? = null
    var commentWrapper: View? = null
    var fakeBold: Boolean = false
    /**
     * Assigned only in bind; reading it before bind throws UninitializedPropertyAccessException.
     */
    lateinit var clickHandler: ViewAttacher

    open fun bind(detailParams: DetailParams?, fakeBold: Boolean,
            newPlayEnable: Boolean, rootView: View, clickHandler: ViewAttacher) {
        this.fakeBold = fakeBold
        this.rootView = rootView
        this.clickHandler = clickHandler
        // The context is taken from the root view so setCommentCount can resolve the label string
        // and format the count.
        this.context = rootView.context
        bindViews(rootView)
        // This runs after bindViews so the count is written into the commentNum that was just
        // looked up.
        loadCommentCount(detailParams)
    }

    /**
     * @param detailParams may be null, so it is checked before use
     */
    open fun loadCommentCount(detailParams: DetailParams?) {
        // If the params, the media or the cached info is null, nothing is written and the old text
        // stays.
        detailParams?.media?.let { media ->
            val info = UGCInfoLiveData.getByGroupId(media.groupID)
            info?.let {
                setCommentCount(it.commentNum)
            }
        }
    }

    open fun setCommentCount(count: Int) {
        if (commentNum != null) {
            // A positive count is formatted by getDisplayCount. Zero or a negative count shows a
            // fixed label string instead, so 0 and -3 both show the label.
            val num = if (count > 0) {
                ViewBaseUtils.getDisplayCount(Math.max(0, count).toString(), context!!)
            } else {
                context?.resources?.getString(R.string.smallvideo_comment_lable)
            }
            commentNum?.text = num
            // When the view shows the label rather than a number, screen readers skip it.
            if (count <= 0) {
                commentNum?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                commentNum?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    open fun bindViews(rootView: View) {
        if (fakeBold) {
            // This uses this.rootView, which bind has already set, not the rootView parameter.
            this.rootView?.findViewById<TextView>(R.id.comments_num)?.paint?.isFakeBoldText = true
        }

        commentWrapper = this.rootView?.findViewById(R.id.ll_comment_wrapper)
        commentWrapper?.setOnClickListener(DiversionClickListener(this))

        commentIcon = this.rootView?.findViewById(R.id.comments_icon)
        commentIcon?.contentDescription = "评论"
        commentNum = this.rootView?.findViewById(R.id.comments_num)
        commentNum?.paint?.typeface = Typeface.create("sans-serif", Typeface.NORMAL)

        // Any touch delegate left on the root from an earlier bind is dropped before the two
        // expansions below.
        this.rootView?.touchDelegate = null
        expandTouchArea(commentIcon)
        expandTouchArea(commentNum)
    }

    open fun expandTouchArea(target: View?) {
        // A null target is skipped. A target whose parent is not a View, such as a detached view,
        // is also left unchanged.
        target ?: return

        val parent = target.parent
        if (parent is View) {
            // Only the second and fourth of the four extents get 20f; the other two stay 0.
            val expandedSize = 20f
            TouchDelegateHelper.getInstance(target, parent).delegate(0f, expandedSize, 0f, expandedSize)
        }
    }

}
