package app.feed.seen

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.group.member.ui.VisibleItemTracker
import app.paging.ui.BasePagingBlock
import app.paging.ui.RecyclerStateView
import app.paging.ui.RefreshKeyPagingSource
import app.search.callbacks.RetryCallback
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.group.discover.feed.GroupCardViewBlock
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupCardBean

/**
 * The result list of the group search: pages of groups matching the query, two cards a row. A
 * card's join button joins the group (JoinGroupAction); each group is reported shown once per
 * page, its id kept in [basePage] (TeamShowLogger).
 */
class SearchResultController(
    context: Context,
    private val retryCallback: RetryCallback,
    val basePage: SeenIdHolder
) : BasePagingBlock<String>(context) {

    /** The text last typed into the search bar. */
    var query: String = ""
        private set

    fun setQuery(query: String) {
        this.query = query
    }

    override fun createDataSource(data: String): RefreshKeyPagingSource = SearchGroupPagingSource(data)

    override fun createListContainer(): RecyclerStateView = SearchResultView(context).apply {
        // Hidden until the first non-blank query.
        visibility = View.INVISIBLE
        setRetryListener { retryCallback.retrySearch() }
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        recyclerView.addOnScrollListener(VisibleItemTracker(TeamShowLogger(this@SearchResultController)))
    }

    override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {
        if (vBlock is GroupCardViewBlock && data is GroupCardBean) {
            vBlock.setJoinGroupBtnClickListener {
                lifecycleScope.launchWhenCreated {
                    JoinGroupAction(this@SearchResultController, data, position).join()
                }
            }
        }
    }
}
