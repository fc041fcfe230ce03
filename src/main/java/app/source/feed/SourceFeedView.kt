/*
 * Shows sources in a two-column grid, reports card exposures while the user scrolls, and swaps in
 * a no-network message when loading fails offline. The content RecyclerView uses the supplied
 * adapter, a GridLayoutManager in which the load-more footer spans both columns, and
 * GridSpacingDecoration for gaps. On each scroll, a SourceExposureTask is posted for every
 * position from the first to the last visible one. Those tasks read adapter, category and
 * groupTask back from this view.
 */
package app.source.feed

import android.content.Context
import android.graphics.Rect
import android.net.ConnectivityManager
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.CardType
import app.anim.config.Dimens
import app.feed.list2.BaseFeedView
import app.feed.list2.ErrorStateView
import app.result.ServerError
import app.ui.component.PlaceHolderViewHolder
import app.ui.component.scroll.ScrollableViewProvider
import com.android.community.supreme.generated.SourceOuterClass
import com.lorrarex.android.community.supreme.R

class SourceFeedView constructor(context: Context,
                                 val adapter: RecyclerView.Adapter<PlaceHolderViewHolder>,
                                 val groupTask: Boolean,
                                 val category: SourceOuterClass.Category) :
    BaseFeedView(context), ScrollableViewProvider {

    override fun createContentView(): View {
        val rv = RecyclerView(context)
        // Fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        rv.setHasFixedSize(true)
        rv.adapter = adapter

        (rv.itemAnimator)?.changeDuration = 0L

        rv.addItemDecoration(GridSpacingDecoration())

        val spanCount = 2
        val gridLayoutManager = GridLayoutManager(rv.context, spanCount)
        // The load-more footer takes the full row width of 2 spans, and every other card takes 1
        // span.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (adapter.getItemViewType(position) == CardType.TYPE_LOAD_MORE.value) {
                    return spanCount
                }
                return 1
            }
        }
        rv.layoutManager = gridLayoutManager

        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val isVisible = recyclerView.visibility == View.VISIBLE
                val rect = Rect()
                if (isVisible && recyclerView.isShown && recyclerView.getGlobalVisibleRect(rect)) {
                    // This cast works because GridLayoutManager is a subclass of
                    // LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val exposureMap = intArrayOf(-1, -1)
                    exposureMap[0] = layoutManager.findFirstVisibleItemPosition()
                    exposureMap[1] = layoutManager.findLastVisibleItemPosition()

                    // Both positions are -1 when nothing is laid out, and in that case no tasks
                    // are posted.
                    if (exposureMap[0] != -1 && exposureMap[1] != -1) {
                        for (position in exposureMap[0]..exposureMap[1]) {
                            val itemView = layoutManager.findViewByPosition(position)
                            (feedContentView as? RecyclerView)?.run {
                                // Posting defers the visibility check until after the current
                                // layout pass. Every scroll callback posts again for the same
                                // positions, and SubscriptionRegistry filters out the repeats.
                                this.post(SourceExposureTask(this@SourceFeedView, itemView, position))
                            }
                        }
                    }
                }
            }
        })

        return rv
    }

    override fun createErrorView(context: Context, resId: Int, errorText: String): View {
        // The errorText and resId arguments are not used, so the error view always gets this fixed
        // text.
        return ErrorStateView(context, errorText = "\u9875\u9762\u51fa\u9519")
    }

    override fun getScrollableView(): View? {
        return feedContentView
    }

    // Switches the error view to the no-network state when no network is available
    override fun showError(throwable: Throwable?) {
        // Any exception raised while looking up connectivity is treated as no network.
        val isNetworkAvailable = try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)
                ?.activeNetworkInfo?.isAvailable == true
        } catch (e: Exception) {
            false
        }

        // The text and image are only replaced offline; otherwise the error view keeps its default
        // text.
        if (!isNetworkAvailable) {
            (errorView as ErrorStateView).setText(ServerError.ERROR_NETWORK_NOT_AVAILABLE.showMessage)
            (errorView as ErrorStateView).setImageUri(R.drawable.no_network_error)
        }
        // The super call runs after the view is updated, so the error state appears with the new
        // text and image.
        super.showError(throwable)
    }

    // Two-column spacing: no top gap on the first row, edge padding on the outer sides
    class GridSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)

            // The adapter position decides the column. Even positions go in the left column and
            // odd positions in the right.
            val position = parent.getChildAdapterPosition(view)

            // Positions 0 and 1 form the first row and get no top gap.
            outRect.top = if (position < 2) 0 else Dimens.gridSpacing

            // Each side takes half the spacing on the inner edge. With gridSpacing 16, the two
            // cards sit 8 + 8 = 16 px apart, and each outer edge gets gridEdgePadding.
            if ((position % 2) == 0) {
                outRect.left = Dimens.gridEdgePadding
                // shr 1 halves the value and rounds down, so an odd spacing of 15 gives 7 on each
                // side.
                outRect.right = Dimens.gridSpacing shr 1
            } else {
                outRect.left = Dimens.gridSpacing shr 1
                outRect.right = Dimens.gridEdgePadding
            }
        }
    }

    companion object {
        /**
         * These copies are read once, when the companion object is initialised.
         */
        val topSpacing = Dimens.gridSpacing
        val sideSpacing = Dimens.gridEdgePadding
    }
}
