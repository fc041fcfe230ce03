/*
 * Keeps a marked row of a comment list visible when a view appears over the list. markAnchorScroll
 * stores the list's direct child that holds the tapped view. Once the tracker is registered as a
 * global-layout listener, each change in the on-screen top of the dialog view scrolls the list by
 * the amount the row's visible bottom lies below that top. ensureFooter then gives the list a
 * placeholder footer as tall as the list, so there is room to scroll, and re-checks 100 ms after
 * resizing it. All state lives in this singleton, and every view is held only weakly.
 */
package comment.scroll

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.AbsListView
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import comment.core.PixelMatcher
import app.comment.list.FooterPlaceholderView
import app.comment.settings.impl.CommentSettingsKeys as UGCCommentSettings
import com.bytedance.components.comment.ICommentRecyclerView
import com.bytedance.components.comment.model.DetailPageType
import com.bytedance.ugc.comment.R
import com.bytedance.ugc.glue.UGCLog
import java.lang.ref.WeakReference

object AnchorScroller {
    /**
     * Each reference may be null or cleared. The code that reads them returns early in both cases.
     */
    var anchorRef: WeakReference<View>? = null
    var footerRef: WeakReference<View>? = null
    var dialogRef: WeakReference<View>? = null
    /**
     * Wall-clock milliseconds from the last successful mark.
     */
    var anchorTime: Long = 0

    // optional hook; when it accepts the distance the list is not scrolled here
    var scrollHook: PixelMatcher? = null

    /**
     * Main-looper handler that posts the tracker for the delayed re-check.
     */
    val handler = Handler(Looper.getMainLooper())
    val tracker = ScrollTracker()

    class ScrollTracker : ViewTreeObserver.OnGlobalLayoutListener, Runnable {
        val visibleRect = Rect()
        val location = IntArray(2)
        // The dialog top's screen y from the last check. -1 means none has been seen yet, so the
        // first on-screen position always triggers a scroll check.
        var lastTop = -1

        fun scrollToAnchor() {
            val anchor = anchorRef?.get() ?: return
            anchor.getGlobalVisibleRect(visibleRect)
            anchor.getLocationOnScreen(location)
            // The visible height (bottom minus top) plus the screen y gives the screen y of the
            // row's visible bottom. For example, with the row at y 900 showing 300 px and the
            // dialog top at 1000, 1200 > 1000, so h is 200.
            val lastBottom = visibleRect.bottom + location[1] - visibleRect.top
            if (lastTop < lastBottom) {
                val h = lastBottom - lastTop
                val parent = anchor.parent
                when (parent) {
                    is RecyclerView -> {
                        // The hook gets the distance first. If it reports a match, the list is not
                        // scrolled here, but the footer is still ensured.
                        if (null == scrollHook || !scrollHook!!.matchesPixelSize(h)) {
                            parent.scrollBy(0, h)
                        }
                        ensureFooter(parent)
                    }
                    is ListView -> {
                        if (null == scrollHook || !scrollHook!!.matchesPixelSize(h)) {
                            // A duration of 0 makes the scroll happen at once.
                            parent.smoothScrollBy(h, 0)
                        }
                        ensureFooter(parent)
                    }
                }
            }
        }

        fun ensureFooter(parent: ViewGroup) {
            // The footer is reused from the list's tag. Otherwise a new one is created, attached
            // and tagged. For a RecyclerView it is attached only if the list is an
            // ICommentRecyclerView, but it is tagged in every case.
            val footer = parent.getTag(R.id.comment_empty_placeholder_footer) as? FooterPlaceholderView
                ?: FooterPlaceholderView(parent.context).also { view ->
                    when (parent) {
                        is ListView -> parent.removeFooterView(view)
                        is RecyclerView -> {
                            if(parent is ICommentRecyclerView)
                                parent.removeFooterView(view)
                        }
                        else -> parent.removeView(view)
                    }
                    when (parent) {
                        // add footer
                        is ListView -> {
                            if (view.layoutParams == null) {
                                view.layoutParams = AbsListView.LayoutParams(
                                    AbsListView.LayoutParams.MATCH_PARENT,
                                    AbsListView.LayoutParams.WRAP_CONTENT
                                )
                            }
                            parent.addFooterView(view)
                        }
                        is RecyclerView -> {
                            if (view.layoutParams == null) {
                                view.layoutParams = RecyclerView.LayoutParams(
                                    RecyclerView.LayoutParams.MATCH_PARENT,
                                    RecyclerView.LayoutParams.WRAP_CONTENT
                                )
                            }
                            if(parent is ICommentRecyclerView) {
                                parent.addFooterView(view)
                            }
                        }
                        else -> {
                            if (view.layoutParams == null) {
                                view.layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            parent.addView(view)
                        }
                    }
                    parent.setTag(R.id.comment_empty_placeholder_footer, view)
                }
            // The footer height is matched to the list height, so a list 1600 px tall gets a 1600
            // px footer. When the height already matches, nothing is reposted, which ends the run
            // → scrollToAnchor → ensureFooter cycle.
            val layoutParams = (footer.layoutParams
                ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0))
            val origH = parent.height
            footerRef = WeakReference(footer)
            if (layoutParams.height != origH) {
                layoutParams.height = origH
                footer.layoutParams = layoutParams
                // re-check the anchor after the footer height has changed
                handler.postDelayed(this, 100L)
            }
        }

        override fun onGlobalLayout() {
            val dialogView = dialogRef?.get() ?: return
            dialogView.getLocationOnScreen(location)
            // A negative y means the dialog top is above the screen, so it is ignored.
            if (location[1] < 0) return
            // Layout passes that leave the dialog top unchanged do nothing.
            if (location[1] != lastTop) {
                lastTop = location[1]
                scrollToAnchor()
            }
        }

        // Posted by ensureFooter after it resizes the footer.
        override fun run() {
            scrollToAnchor()
        }
    }

    fun markAnchorScroll(anchorView: View, detailPageType: DetailPageType?) {
        if (UGCCommentSettings.DISABLE_REPLY_ANCHOR.value) {
            UGCLog.i("UGCComment", "do NOT AnchorScroll when DISABLE_REPLY_ANCHOR")
            return
        }
        // Only article and post pages use anchoring. For other page types anchorRef is cleared, so
        // a stale row is never scrolled to.
        if (DetailPageType.ARTICLE == detailPageType || DetailPageType.POST == detailPageType) {
            UGCLog.i("UGCComment", "mark AnchorScroll with detailPageType = $detailPageType")
        } else {
            anchorRef = null
            UGCLog.i("UGCComment", "do NOT AnchorScroll with detailPageType = $detailPageType")
            return
        }
        // walk up to the direct child of the list
        var parent: View = anchorView
        // For a text view inside a row layout inside a RecyclerView, the loop stops at the row
        // layout. If the chain reaches a parent that is not a View, the method returns and keeps
        // the previous anchor.
        while (true) {
            val grandpar = parent.parent
            if ((grandpar is ListView) || (grandpar is RecyclerView)) {
                break
            }
            parent = grandpar as? View ?: return
        }
        anchorRef = WeakReference(parent)
        anchorTime = System.currentTimeMillis()
    }
}
