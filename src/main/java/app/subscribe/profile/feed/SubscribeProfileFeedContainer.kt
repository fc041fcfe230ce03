/*
 * Feed refresh view for the source profile list that supplies its own empty, error and loading
 * state views. Each state view is centred horizontally and placed at a fixed margin from the top.
 */
package app.subscribe.profile.feed

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.feed.card.view.BaseFeedRefreshView
import app.feed.card.view.FeedAdapter
import app.feed.list2.EmptyStateView
import app.feed.list2.ErrorStateView
import app.feed.list2.LoadingStateView
import com.lorrarex.android.community.supreme.R

class SubscribeProfileFeedContainer(
        context: Context, feedAdapter: FeedAdapter, listener: BaseFeedRefreshView.Listener)
    : BaseFeedRefreshView(context, feedAdapter, listener) {

    override fun createEmptyView(context: Context): View {
        // The empty view uses a fixed message and the empty_page_error drawable.
        val emptyStateView = EmptyStateView(context, "暂无更新", R.drawable.empty_page_error)
        val layoutParams = emptyStateView.containerLp
        setGravityTopCenter(layoutParams)
        emptyStateView.containerLp = layoutParams
        return emptyStateView
    }

    override fun createErrorView(context: Context, resId: Int, errorText: String): View {
        val stateView = ErrorStateView(context, errorText = errorText)
        // Each factory reads containerLp, adjusts it and assigns it back, so the change goes
        // through the property.
        val layoutParams = stateView.containerLp
        setGravityTopCenter(layoutParams)
        stateView.containerLp = layoutParams
        return stateView
    }

    override fun createLoadingView(context: Context): View {
        val loadingView = LoadingStateView(context)
        val layoutParams = loadingView.containerLp
        // The loading view uses loadingTopMargin instead of the default feedTopMargin.
        setGravityTopCenter(layoutParams, Dimens.loadingTopMargin)
        loadingView.containerLp = layoutParams
        return loadingView
    }

    /**
     * Only horizontal gravity is set. A FrameLayout child with no vertical gravity sits at the
     * top, so topMargin counts from the top edge. Any bottom margin is cleared.
     */
    private fun setGravityTopCenter(layoutParams: FrameLayout.LayoutParams, topMargin: Int = Dimens.feedTopMargin) {
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL
        layoutParams.topMargin = topMargin
        layoutParams.bottomMargin = 0
    }
}
