/*
 * Shows the end-of-flow block for a group in a detail flow. onDataBind stores the incoming
 * GroupBlock and shares it through the MvpContext. onCreate then starts a lifecycle-scoped task
 * that fetches that group, saves it to the context, and only afterwards creates the enter-group
 * banner and adds it hidden under NoMoreView. onEnter resets the top bar, but only while the
 * lifecycle is active.
 */
package com.android.community.supreme.business.ui.consumption.detail.innerflow.nomore

import android.view.View
import android.widget.LinearLayout
import app.async.AsyncResult
import app.detail.nomore.GroupBlock
import app.detail.nomore.NoMoreView
import app.detail.nomore.VisibilityListener
import app.enter.group.EnterGroupBlockView
import app.graphics.util.mvpLifecycleScope
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.mvp.base.MvpContext
import app.mvp.base.PrimaryPresenter
import app.reader.dialog.ReadModeDialogView
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ISceneBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockDef
import com.android.community.supreme.generated.GroupOuterClass

@ViewBlockDef(value = GroupBlock::class, argumentsType = [MvpContext::class, ReadModeDialogView::class])
class DetailFlowNoMorePresenter(context: MvpContext, private val _topBar: ReadModeDialogView) : PrimaryPresenter(context), ISceneBlock<BlockData> {

    /**
     * Assigned only in onDataBind; loadNoMoreData reads its groupId, so a bind must come before
     * the onCreate task reaches it, or lateinit access throws.
     */
    lateinit var noMoreData: GroupBlock

    private val noMoreView = NoMoreView(context)

    /**
     * First touched inside the onCreate task, so the banner view is built and attached only after
     * the group is already in the context.
     */
    private val enterGroupBlock by lazy {
        EnterGroupBlockView(context).also { attach(it) }
    }


    override fun getView(): View = noMoreView

    override fun onCreate() {
        super.onCreate()
        mvpLifecycleScope.launchTask {
            loadNoMoreData()
            noMoreView.groupListView = enterGroupBlock.bannerView
            noMoreView.addView(enterGroupBlock.bannerView, LinearLayout.LayoutParams(-1, -2))
            // Starts hidden; later changes come through the listener set on onEmptyChanged.
            noMoreView.updateVisibility(false)
            enterGroupBlock.onEmptyChanged = VisibilityListener(this@DetailFlowNoMorePresenter)
        }
    }

    suspend fun loadNoMoreData() {
        val groupCacheResult = GroupManagerCache.getManager(noMoreData.groupId).repository.fetchGroup()
        // Falls back to an empty group when the fetch did not succeed
        val group = (groupCacheResult as? AsyncResult.Success)?.data ?: GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
        mvpContext.save(GroupInfo2.Key, group)
    }

    override fun onDataBind(data: BlockData) {
        noMoreData = data as GroupBlock
        // Also publishes the block in the context, keyed by GroupBlock.
        mvpContext.save(GroupBlock, data)
    }

    /**
     * Returns null once the lifecycle is inactive, so each top-bar call in onEnter is skipped
     * through the safe call.
     */
    fun activeTopBar() = _topBar.takeIf {
        isLifecycleActive()
    }

    override fun onEnter() {
        super.onEnter()
        // Clears the bar's data, sets its state to false with 0, and disables its actions.
        activeTopBar()?.bindTopBarData(null)
        activeTopBar()?.updateTopBarState(false, 0)
        activeTopBar()?.setTopBarActionEnabled(false)
    }

}
