/*
 * Renders a paging load-state row. Binding a LoadStateBlock shows the StatusLayout child that
 * matches its LoadState and hides the others. The StatusLayout is built lazily on first access
 * through view or stateView, full width and Dimens.loadStateHeight tall. It is then reused for
 * every bind.
 */
package com.android.community.supreme.common.paging

import android.content.Context
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.paging.ui.DefaultStatusLayout
import app.paging.ui.LoadStateBlock
import app.paging.ui.StatusLayout
import cn.lorrarex.android.toolkit.vblock.ViewBlock

open class ListLoadStateViewBlock(context: Context) : ViewBlock<LoadStateBlock>() {

  val lazyStateView: Lazy<StatusLayout> = lazy {
    val stateView = DefaultStatusLayout(context)
    stateView.layoutParams =
      RecyclerView.LayoutParams(MATCH_PARENT, Dimens.loadStateHeight)
    stateView
  }

  override val view: View get() = stateView

  override fun onDataBind(data: LoadStateBlock) {
    val loadState = data.loadState
    val loadingView = stateView.loadingView
    loadingView.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
    val errorView = stateView.errorView
    errorView.visibility = if (loadState is LoadState.Error) View.VISIBLE else View.GONE
    val noMoreView = stateView.noMoreView
    // Only finished pagination shows the no-more view; NotLoading with more pages left hides all
    // three children.
    noMoreView.visibility =
      if (loadState is LoadState.NotLoading && loadState.endOfPaginationReached) View.VISIBLE else View.GONE
  }

  val stateView: StatusLayout
    get() = lazyStateView.value
}
