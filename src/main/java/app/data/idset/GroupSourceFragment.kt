/*
 * Shows the sources related to one group as a paged list inside a SourceSelectLayout, and handles
 * that layout's back and add events. onCreate reads the group id from the arguments, builds the
 * StreamHolder, installs the paging block and starts loading; onEnter refreshes the list with the
 * group id as the paging key. Every bound row gets a follow button that runs the suspending
 * toggleSourceFollow in lifecycleScope, and an item click that opens the detail page. editMode,
 * groupId and sourceCount are shared with that toggle extension, which updates the count and
 * redraws rows and the title.
 */
package app.data.idset

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.community.util.formatUpdateCount
import app.community.util.isToVerify
import app.feed.banner.SourceLogger
import app.group.list.DetailedGroupInfo
import app.imagepick.ImagePickFactory
import app.mvp.base.BasePresenter
import app.paging.ui.BasePagingBlock
import app.util.toast
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeInfo
import com.android.community.supreme.business.ui.subscribe.manage.SubscribeItemViewBlock
import router.NavigationHelper

class GroupSourceFragment(context: Context) : BasePresenter(context), SourceSelectLayout.SourceSelectListener {

    val contentView: SourceSelectLayout = SourceSelectLayout(context)

    /**
     * Paged by group id: the key passed to refreshList reaches createDataSource, so each refresh
     * builds a fresh source for the current group.
     */
    val sourceList = attach(object : BasePagingBlock<Long>(context) {
        // editMode is read only when a data source is created, so changing it shows up only after
        // the next refresh.
        override fun createDataSource(key: Long) = GroupRelateSourcePagingSource(key, editMode)

        override fun createFooterAdapter() = LoadStateAdapter(this, adapter)

        override fun onViewBlockBind(pos: Int, viewBlock: IViewBlock, data: BlockData) {
            if (viewBlock is SubscribeItemViewBlock) {
                // The toggle is a suspend function, so it runs in a coroutine on the presenter's
                // lifecycleScope and is held back until the presenter is at least created.
                viewBlock.setOnSourceBtnClickListener(pos, editMode) { index, prevState, info ->
                    this@GroupSourceFragment.lifecycleScope.launchWhenCreated {
                        toggleSourceFollow(prevState, index, info)
                    }
                }
                viewBlock.setOnItemClickListener(pos) { index, info ->
                    if (info.source.isToVerify) {
                        toast("审核中的订阅源不支持查看详情页")
                    } else {
                        NavigationHelper.openSourceDetail(this@GroupSourceFragment.context, info.source, index, groupId)
                        logSourceClick(
                            ImagePickFactory.newPhotoRequest(
                                this@GroupSourceFragment.activity,
                                null,
                                groupId,
                                index,
                                source = info.source
                            )
                        )
                    }
                }
                // In edit mode the row also shows the weekly or monthly update count with a
                // suffix; otherwise that text is empty.
                val info = data as SubscribeInfo
                viewBlock.setSubscribeListItemInfo(
                    info.source.name,
                    info.source.platform,
                    if (editMode) "${formatUpdateCount(info.source.lastWeekUpdated, info.source.lastMonthUpdated)}篇" else "",
                    editMode,
                )
            }
            // Runs on each bind, so a row redrawn through notifyItemChanged logs a show again.
            logSourceShow(
                ImagePickFactory.newPhotoRequest(
                    activity,
                    null,
                    groupId,
                    pos,
                    source = (data as SubscribeInfo).source
                )
            )
        }
    })

    internal var editMode = false

    // 当前分组
    internal var currentState: DetailedGroupInfo? = null

    // 当前分组ID
    internal var groupId: Long = -1L

    /**
     * Assigned in onCreate; the toggle extension reaches the source manager through it, so toggles
     * must not run before onCreate.
     */
    internal lateinit var sourceListModel: StreamHolder

    // 订阅源数量
    internal var sourceCount = 0

    override fun onCreate() {
        super.onCreate()
        // Defaults to -1 when the argument is missing, the same as the field's initial value.
        groupId =
            arguments.getLong("groupid", -1)
        sourceListModel = StreamHolder(groupId)
        contentView.setContent(sourceList.container)
        contentView.eventListener = this
        contentView.titleBarView.setRightTopTextViewVisible(false)
        // A change duration of zero stops the crossfade on the rows that the toggle redraws twice
        // per tap.
        sourceList.container.recyclerView.itemAnimator?.changeDuration = 0
        sourceList.container.setEmptyViewText("暂无订阅源")
        // Loading starts only after the container and listener are wired.
        lifecycleScope.launchWhenCreated { loadSourceList() }
    }

    override fun getView(): View = contentView

    override fun onBackClick() {
        activity.onBackPressed()
    }

    override fun onEnter() {
        super.onEnter()
        // Refreshes on every entry, so changes made on the recommend page opened by onAddClick
        // appear on return.
        sourceList.refreshList(groupId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared selection so a later screen starts with no selected ids.
        IdSetHolder.selectedIds.clear()
    }

    override fun onAddClick() {
        NavigationHelper.openSourceRecommend(context, groupId, false)
        // The add click is logged only once currentState has been set; navigation happens either
        // way.
        currentState?.let {
            SourceLogger.logAddPageClick(
                activityPageInfo,
                it,
                "more"
            )
        }
    }

    /**
     * The title is the same in both modes; edit mode also reveals the top-right text that onCreate
     * hides.
     */
    internal fun updateTitle() {
        if (editMode) {
            contentView.setTitle("订阅源($sourceCount)")
            contentView.titleBarView.setRightTopTextViewVisible(true)
        } else {
            contentView.setTitle("订阅源($sourceCount)")
        }
    }

}
