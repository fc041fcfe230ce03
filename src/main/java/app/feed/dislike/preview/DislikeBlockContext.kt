/*
 * Gives each bound DislikeViewBlock row a click listener tied to the popup and that row's data.
 */
package app.feed.dislike.preview

import cn.lorrarex.android.toolkit.vblock.BlockContext
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.dislike.DislikeViewBlock

class DislikeBlockContext(val popup: DislikePopup) : BlockContext {

    override fun onViewBlockBind(pos: Int, viewBlock: IViewBlock, data: BlockData) {
        when (viewBlock) {
            is DislikeViewBlock -> {
                // Set on every bind, so a recycled view drops its old listener and reports the row
                // it now shows.
                viewBlock.itemView.setOnClickListener(DislikeClickListener(popup, data))
            }
        }
    }
}
