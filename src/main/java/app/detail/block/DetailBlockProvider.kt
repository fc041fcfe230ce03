package app.detail.block

import app.block.presenter.BlockDataSource
import app.graphics.util.getMvpLifecycleScope
import app.lifecycle3.TransitionHostProvider
import app.mvp.base.MvpContext
import cn.lorrarex.android.toolkit.router.ArgumentBundle
import cn.lorrarex.android.toolkit.router.PageInfo
import cn.lorrarex.android.toolkit.vblock.BlockData
import kotlinx.coroutines.launch

class DetailBlockProvider(
    private val mvpContext: MvpContext,
    private val lifecycleOwner: TransitionHostProvider,
    private val isExpandable: Boolean
) : BlockDataSource<BlockData> {
    val blocks: FeedDataSource

    init {
        val bundle = mvpContext.load(ArgumentBundle.Holder)
        val currentPage = mvpContext.load(PageInfo.Holder)
        val from = currentPage.validParent?.name ?: ""
        // A serialized bean wins; otherwise one is rebuilt from the bundle's individual keys.
        val detailArg = bundle.getSerializable("detail_arg_bean") as? DetailArgBean ?: DetailArgBean(bundle)
        blocks = FeedDataSource(
            detailArg,
            isGroup = from == "mix_feed",
            hasMore = isExpandable
        )
    }

    override fun getCount(): Int = blocks.size()

    override fun getRawDataAt(position: Int): Any = blocks.getItemAt(position)

    override fun getDataAt(position: Int): Any = blocks.items[position]

    override fun getItem(position: Int): BlockData {
        val blockData = blocks.items[position]
        // With 20 items, positions 16 to 19 give from >= 0 and trigger a load.
        val from = position + 4 - getCount()
        // Request more data once one of the last four items is reached
        if (isExpandable) {
            if (from >= 0 && blocks.hasMore) {
                // Every bind in that range launches another load while hasMore is true; failures
                // are only printed, so binding carries on.
                lifecycleOwner.getMvpLifecycleScope().launch {
                    try {
                        val lastItem = blocks.getItem(getCount() - 1)
                        blocks.getItemsAfter(12, lastItem)
                    } catch (e: Exception) {
                        (e.cause ?: e).printStackTrace()
                    }
                }
            }
        }
        return blockData
    }
}
