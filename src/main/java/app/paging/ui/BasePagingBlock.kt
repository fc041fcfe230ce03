/*
 * Shows a paged list in a RecyclerStateView and reloads it whenever a caller passes a new query
 * value to refreshList. The value goes through the model's channel, the model builds a new Pager
 * for it, and the first collector in initAdapter submits each PagingData to the adapter. A second
 * collector watches the adapter's load states, reacts only when the refresh state changes, and
 * handleRefreshStates switches the container between loading, error, empty and content views while
 * calling the subclass hooks. Both collectors start in onCreate.
 */
package app.paging.ui

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.mvp.base.BasePresenter
import cn.lorrarex.android.toolkit.vblock.BlockContext
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy

abstract class BasePagingBlock<T : Any>(
    context: Context,
    diffCallback: IdentityDiffCallback = IdentityDiffCallback()
) : BlockContext, BasePresenter(context) {

    /**
     * Set when a refresh starts loading and cleared on error or finish, so a NotLoading state
     * triggers onRefreshFinish only after a Loading state this block saw.
     */
    var isLoading: Boolean = false
    /**
     * Becomes true after the first refresh that finishes, so onFirstRefreshFinish runs at most
     * once, and nothing here resets it.
     */
    var isFirstRefreshFinish: Boolean = false

    /**
     * Lazy, so the model and its channel exist only from first use. createDataSource runs for each
     * refreshList value and again for each reload of it.
     */
    val model: PagingViewModel<T> by lazy { PagingViewModel(::createDataSource) }

    private val defaultDiffCallback: IdentityDiffCallback = diffCallback

    val adapter: PagingClickAdapter by lazy { BlockPagingAdapter(this, createDiffUtilItemCallback()) }

    val container: RecyclerStateView by lazy {
        createListContainer().apply {
            // The container's retry action re-runs the failed load through the adapter.
            retryCallBack = {
                adapter.retry()
            }
        }
    }

    abstract fun createDataSource(data: T): RefreshKeyPagingSource

    open fun createListContainer(): RecyclerStateView = RecyclerStateView(context)

    open fun createDiffUtilItemCallback(): DiffUtil.ItemCallback<MediaBlock> = defaultDiffCallback

    open fun onLoading() {}

    open fun onLoadContentSuccess() {}

    open fun onLoadError() {}

    /**
     * By default, after each finished refresh, the whole list is redrawn.
     */
    open fun onRefreshFinish() {
        adapter.notifyDataSetChanged()
    }

    open fun onFirstRefreshFinish() {}

    open fun createHeaderAdapter(): LoadStateAdapter<RecyclerView.ViewHolder> = LoadStateFooterAdapter(adapter)

    open fun createFooterAdapter(): LoadStateAdapter<RecyclerView.ViewHolder> = LoadStateFooterAdapter(adapter)

    final override fun getView(): View = container

    override fun onCreate() {
        super.onCreate()
        initAdapter()
    }

    override fun onViewBlockBind(position: Int, vBlock: IViewBlock, data: BlockData) {}

    fun refreshList(data: T) {
        model.eventChannel.trySend(data)
    }

    private fun initAdapter() {

        val recyclerView = container.recyclerView

        val header = createHeaderAdapter()
        val footer = createFooterAdapter()

        // withLoadStateHeaderAndFooter wraps the adapter in a ConcatAdapter, which puts load-state
        // rows before and after the items.
        recyclerView.adapter = adapter.withLoadStateHeaderAndFooter(header, footer)

        lifecycleScope.launchWhenCreated {
            // collectLatest cancels a pending submitData when newer PagingData arrives, for
            // example after another refreshList call.
            model.pagingFlow.collectLatest {
                adapter.submitData(it)
            }
        }

        lifecycleScope.launchWhenCreated {
            val refreshStateFlow = adapter.loadStateFlow

            // Only react when the refresh state changes.
            refreshStateFlow.asMergedLoadStates()
                .distinctUntilChangedBy(RefreshStateSelector)
                .collect {
                    handleRefreshStates(it)
                }
        }
    }

    private fun handleRefreshStates(states: LoadStates) {
        when (states.refresh) {
            is LoadState.Loading -> {
                isLoading = true
                // The full-screen loading view appears only when the list is empty, so a reload
                // keeps the rows that are already shown.
                if (adapter.itemCount == 0) {
                    container.showLoading()
                }
                onLoading()
            }
            is LoadState.Error -> {
                isLoading = false
                // The cast is needed because states.refresh is a property of another object, so
                // the when branch does not smart-cast it.
                container.showError((states.refresh as LoadState.Error).error)
                onLoadError()
            }
            else -> {

                // This branch covers NotLoading: content is shown when there are items and the
                // empty view when there are none.
                if (adapter.itemCount > 0) {
                    onLoadContentSuccess()
                    container.showContent()
                } else {
                    container.showEmpty()
                }

                // For example, the sequence Loading then NotLoading calls onRefreshFinish once,
                // while a later NotLoading with no Loading before it skips the call.
                if (isLoading) {
                    onRefreshFinish()
                    if (!isFirstRefreshFinish) {
                        isFirstRefreshFinish = true
                        onFirstRefreshFinish()
                    }
                }
                isLoading = false
            }
        }
    }

    /**
     * The selector makes distinctUntilChangedBy compare only the refresh state, so changes to the
     * append or prepend state pass through silently.
     */
    object RefreshStateSelector : (LoadStates) -> LoadState {
        override fun invoke(states: LoadStates): LoadState = states.refresh
    }
}
