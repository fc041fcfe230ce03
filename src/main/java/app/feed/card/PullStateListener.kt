/*
 * Reacts to pull-to-refresh state changes by state ordinal. Ordinal 0 schedules the header's
 * result hide with no delay. Ordinal 8 shows the fixed header, invalidates pending hides and
 * resets the result layout to its loading indicator, the same steps as
 * HeaderManager.hideHeaderNow. All other states are ignored.
 */
package app.feed.card

import android.view.View
import app.cache.image.MainThreadPoster
import app.ui.refresh.PullToRefresh
import app.ui.refresh.list.VisibilityGatedRecyclerView

internal class PullStateListener<V : View>(private val feedView: GroupArticleFeedView) :
    PullToRefresh.OnPullEventListener<VisibilityGatedRecyclerView> {
    override fun onStateChanged(
        refreshLayout: PullToRefresh<VisibilityGatedRecyclerView>,
        state: PullToRefresh.State,
        direction: PullToRefresh.PullMode,
    ) {
        when (state.ordinal) {
            0 -> {
                feedView.headerManager?.hideResultDelayed(0L)
            }

            8 -> {
                feedView.headerManager?.apply {
                    fixHeader.visibility = View.VISIBLE
                    // Incrementing hideGeneration makes any hideResultDelayed call already queued
                    // skip its work.
                    hideGeneration++
                    MainThreadPoster.removeCallbacks(hideRunnable)
                    MainThreadPoster.postFunction {
                        fixHeader.visibility = View.VISIBLE
                        findRefreshResultView()?.apply {
                            recommendOptContainer.visibility = View.GONE
                            refreshResult.alpha = 0f
                            loading.alpha = 1f
                            loading.showLoading()
                        }
                    }
                }
            }
        }
    }
}
