/*
 * Controls the fixed header and the refresh-result layout inside a pull-to-refresh list.
 * onRefreshComplete fades in the result text and schedules hideResultDelayed, which later shows
 * the fixed header again and switches the result layout to its recommend state. hideHeaderNow and
 * the pull state listener increment hideGeneration, so a delayed hide queued before that increment
 * does nothing when it fires. View changes are made through MainThreadPoster.
 */
package app.feed.card

import android.animation.ObjectAnimator
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.community.util.isFloatEqual
import app.cache.image.MainThreadPoster
import app.feed.card.view2.FeedTypeSwitcher
import app.feed.header2.FeedRefreshView
import app.feed.recommend.mode.ArticleFeedLayout
import app.toolkit.Logger2
import java.util.concurrent.TimeUnit

class HeaderManager(val prtRecyclerView: FeedRefreshView, val fixHeader: FeedTypeSwitcher) {

    /**
     * An auto refresh with no new items skips the text and only schedules the hide after
     * minRefreshDelayTime. Otherwise the count text fades in over 100 ms and the hide follows one
     * second later.
     */
    fun onRefreshComplete(refreshSize: Int, isAutoRefresh: Boolean, minRefreshDelayTime: Long) {
        if (isAutoRefresh) {
            Logger2.info("FeedHeaderManager", "auto refresh $refreshSize")
            if (refreshSize <= 0) {
                hideResultDelayed(minRefreshDelayTime)
            } else {
                MainThreadPoster.post {
                    findRefreshResultView()?.apply {
                        startLoading()
                        recommendOptContainer.visibility = View.GONE
                        refreshResult.setText(if (refreshSize <= 0) " 暂无更新 " else " 更新了${refreshSize}篇帖子 ")
                        val animator = ObjectAnimator.ofFloat(refreshResult, View.ALPHA, 0f, 1f)
                        animator.duration = 100L
                        animator.start()
                    }
                }
                hideResultDelayed(TimeUnit.SECONDS.toMillis(1))
            }
        } else {
            Logger2.info("FeedHeaderManager", "manual refresh $refreshSize")

            MainThreadPoster.post {
                findRefreshResultView()?.apply {
                    startLoading()
                    recommendOptContainer.visibility = View.GONE
                    refreshResult.setText(if (refreshSize <= 0) " 暂无更新 " else " 更新了${refreshSize}篇帖子 ")
                    val animator = ObjectAnimator.ofFloat(refreshResult, View.ALPHA, 0f, 1f)
                    animator.duration = 100L
                    animator.start()
                }
            }
            hideResultDelayed(TimeUnit.SECONDS.toMillis(1))
        }
    }

    /**
     * Looks only at the list's currently attached children, so it returns null when no result
     * layout is attached.
     */
    fun findRefreshResultView(): ArticleFeedLayout? {
        return prtRecyclerView.refreshableView.children.find { it is ArticleFeedLayout } as? ArticleFeedLayout
    }

    fun isFirstItemVisible(): Boolean {
        val recyclerView: RecyclerView = prtRecyclerView.refreshableView
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val childPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // A result of -1, meaning no item is fully visible, fails the check, so the list counts as
        // at the top only when item 0 or 1 is fully shown.
        return childPosition in 0..1
    }

    fun hideResultDelayed(delayTime: Long) {
        // Captures the current generation; a later hideHeaderNow or pull-state change increments
        // it and cancels this hide.
        val generation = hideGeneration
        MainThreadPoster.postFunctionDelayedAlt({
            // Acts only when the result text is fully shown (alpha 1), then switches to the
            // recommend state 200 ms later, checking the generation again first.
            if (generation == hideGeneration) findRefreshResultView()?.let { refreshResultView ->
                if (isFloatEqual(refreshResultView.refreshResult.alpha, 1f)) {
                    if (isFirstItemVisible()) fixHeader.visibility = View.VISIBLE
                    MainThreadPoster.postFunctionDelayedAlt({
                        if (generation == hideGeneration) findRefreshResultView()?.showRecommend()
                    }, 200L)
                }
            }
        }, delayTime)
    }

    /**
     * Cancels hideRunnable and pending delayed hides, then on the main thread hides the result text and shows the loading
     * indicator.
     */
    fun hideHeaderNow() {
        val headerManager = this

        // Invalidates any pending hideResultDelayed callbacks before the loading indicator is
        // shown.
        hideGeneration++
        val runnable = hideRunnable
        MainThreadPoster.removeCallbacks(runnable)

        MainThreadPoster.post {
            headerManager.fixHeader.visibility = View.VISIBLE
            val findRefreshResultView = headerManager.findRefreshResultView()
            findRefreshResultView?.apply {
                this.recommendOptContainer.visibility = View.GONE
                this.refreshResult.alpha = 0.0f
                this.loading.alpha = 1.0f
                this.loading.showLoading()
            }
        }
    }

    val hideRunnable = Runnable { findRefreshResultView()?.showRecommend() }

    @Volatile
    var hideGeneration = 0
}
