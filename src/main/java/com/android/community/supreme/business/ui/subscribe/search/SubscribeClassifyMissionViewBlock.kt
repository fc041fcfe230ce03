/*
 * Renders one mission-source card at a fixed size. It shows the source name with the search query
 * highlighted, the subscription info, an icon that reflects verification status, and a check box
 * that mirrors the selection state. Binding and click wiring are separate steps: onDataBind fills
 * the view, and setOnSourceSelectedClickListener must be called with the item's current position.
 * The stored state and data are updated only by binding; clicks do not change them.
 */
package com.android.community.supreme.business.ui.subscribe.search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.community.util.isToVerify
import app.source.feed.SelectState
import app.source.feed.SourceFeedView
import app.subscribe.classify.view.MissionSourceView
import app.anim.config.Dimens
import app.cache.image.HighlightUtils
import cn.lorrarex.android.toolkit.vblock.ViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.business.ui.subscribe.search.bean.MissionSourceInfo
import com.android.community.supreme.generated.SourceOuterClass
import unnamed.SourceToggleClickListener

@ViewBlockDef(MissionSourceInfo::class)
class SubscribeClassifyMissionViewBlock(context: Context) :
    ViewBlock<MissionSourceInfo>() {

    companion object {
        /**
         * Two columns share the screen width after both side margins and one gap are taken out.
         * For example, with a width of 1080, sideSpacing of 30 and topSpacing of 20: 1080 − 60 −
         * 20 = 1000, and shr 1 gives 500.
         */
        private val ITEM_WIDTH =
            (Dimens.screenWidth - SourceFeedView.sideSpacing * 2 - SourceFeedView.topSpacing) shr 1
        private val ITEM_HEIGHT = Dimens.missionItemHeight
    }

    val itemView = MissionSourceView(context).apply {
        layoutParams = ViewGroup.LayoutParams(ITEM_WIDTH, ITEM_HEIGHT)
    }

    override val view: View get() = itemView

    private var sourceState: SelectState = SelectState.UNSELECTED
    private var data: MissionSourceInfo? = null

    /**
     * Both listeners capture the position passed here, so they must be set again whenever this
     * block is bound to a different position.
     */
    fun setOnSourceSelectedClickListener(
        position: Int,
        checkBoxListener: (pos: Int, source: SourceOuterClass.Source, isSelectedState: Boolean) -> Unit
    ) {
        // 0: the check box itself, 1: its container
        itemView.checkBox.setOnClickListener(
            SourceToggleClickListener(
                0,
                position, itemView, checkBoxListener
            )
        )
        itemView.checkBoxContainer.setOnClickListener(
            SourceToggleClickListener(
                1,
                position, itemView, checkBoxListener
            )
        )
    }

    override fun onDataBind(data: MissionSourceInfo) {
        this.data = data
        itemView.missionSourceInfo = data
        // The query from the bound info is highlighted inside the source name.
        itemView.nameView.text = HighlightUtils.highlight(data.query, data.source.name, Dimens.highlightColor)
        itemView.subscribeInfoContainer.bindSourceInfo(data)
        itemView.subscribeIconView.setIconUrl(data.source.icon.url, data.source.isToVerify())
        // Only SELECTED shows as checked, so any other state, including transitional ones, shows
        // as unchecked.
        itemView.checkBox.isChecked = data.sourceState == SelectState.SELECTED
        sourceState = data.sourceState
    }

}
