/*
 * Gives detail pager code one context that carries the pager container, its block data source and
 * a load tracker named dev_detail_load_result.
 */
package app.detail.block

import android.content.Context
import app.launch.event.SceneTracker
import cn.lorrarex.android.toolkit.vblock.BlockData
import app.mvp.base.MvpContext
import app.block.presenter.BlockDataSource
import app.block.presenter.PagerContainer

class DetailPagerContext(base: Context,
                         val viewPager: PagerContainer,
                         val dataSource: BlockDataSource<BlockData>)
    : MvpContext(base) {
    val loadTracker = SceneTracker("dev_detail_load_result")
}
