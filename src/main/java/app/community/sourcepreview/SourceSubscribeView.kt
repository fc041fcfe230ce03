/*
 * Presenter for a group's subscription source list. A SourceSelectLayout holds either a
 * RecyclerView of sources or an empty-state tip, switched by the source LiveData from
 * GroupGenerator's shared filter. onCreate reads the group id from the arguments, routes the
 * layout's add and back events here, observes the list and fetches the group details that the add
 * action needs. Binding a row attaches its click and delete listeners and logs that the row was
 * shown. The shared selected-id set is cleared on destroy.
 */
package app.community.sourcepreview

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.anim.config.Dimens
import app.async.AsyncResult
import app.bot.lite.preview.GroupGenerator
import app.data.idset.IdSetHolder
import app.data.idset.SourceSelectLayout
import app.data.idset.logSourceShow
import app.feed.banner.SourceLogger
import app.feed.list2.EmptyStateView
import app.feed.preview.contract.SourceListManager
import app.group.list.DetailedGroupInfo
import app.imagepick.ImagePickFactory
import app.mission.cache.GroupManagerCache
import app.mvp.base.BasePresenter
import app.opml.source.SourceBucketManager
import cn.lorrarex.android.toolkit.vblock.BlockContext
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.IViewBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockAdapter
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.GenerateSubscribeItem
import com.android.community.supreme.business.ui.main.sub.mission.lite.preview.source.GenerateSubscribeItemViewBlock
import com.android.community.supreme.generated.SourceOuterClass
import unnamed.SourceDetailClickListener

class SourceSubscribeView(context: Context) : BasePresenter(context) ,
    SourceSelectLayout.SourceSelectListener {
    private val selectLayout = SourceSelectLayout(context)
    private var groupInfo: DetailedGroupInfo? = null
    /**
     * Stays -1 until onCreate reads "groupid", and -1 is also the fallback when the argument is
     * missing. The row binder reads it at bind time.
     */
    var groupId=-1L
    override fun getView(): View = selectLayout
    override fun onCreate() {
        super.onCreate()
        groupId = arguments.getLong("groupid", -1)
        selectLayout.setContent(recyclerView.value)
        selectLayout.eventListener = this@SourceSubscribeView
        selectLayout.titleBarView.setRightTopTextViewVisible(true)
        val mAnimator = recyclerView.value.itemAnimator

        // A zero change duration means item change updates in this list play no change animation.
        if (mAnimator != null) {
            mAnimator.changeDuration = 0
        }
        // The observer is tied to the activity's lifecycle, not to this presenter.
        val liveData: LiveData<ArrayList<SourceOuterClass.Source>> = sourceListManager.sourceListData
        liveData.observe(
            activity as LifecycleOwner,
            Observer { sources ->
                if (sources.isEmpty()) {
                    // An empty list swaps the content to the lazily built empty tip.
                    selectLayout.setContent(emptyTip.value)
                } else {
                    selectLayout.setContent(recyclerView.value)
                    val subAdapter = recyclerView.value.adapter as ViewBlockAdapter
                    // Each source becomes a GenerateSubscribeItem and one placeholder is appended,
                    // so 3 sources give 4 adapter items.
                    val items = sources.asSequence().map(SourceToItemMapper).toMutableList<BlockData>()
                    items.add(EmptyPreviewPlaceholder())
                    with(subAdapter) {
                        this.setData(items)
                        // The whole list is replaced and redrawn, with no diffing.
                        this.notifyDataSetChanged()
                    }
                }
                // The count is shown in the title only when it is above zero, e.g. 3 sources give
                // 订阅源(3). With no sources the bare title is used.
                sourceCount = sources.size
                selectLayout.setTitle(
                    if (sourceCount > 0) "订阅源(" + sourceCount + ")"
                    else "订阅源"
                )
            })
        // Runs alongside the list observation. Until this fetch succeeds, groupInfo stays null and
        // the add click does nothing.
        lifecycleScope.launchWhenCreated {
            val repository = GroupManagerCache.getManager(groupId).repository
            val resultFetchGroup = repository.fetchGroup()
            if (resultFetchGroup is AsyncResult.Success) {
                groupInfo = resultFetchGroup.data
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the global selected-id set when this presenter ends.
        IdSetHolder.selectedIds.clear()
    }

    override fun onAddClick() {
        // Does nothing until the group fetch has succeeded.
        groupInfo?.also {
            SourceBucketManager.openMixGroup(it, context as Activity)
            SourceLogger.logAddPageClick(activityPageInfo, it, "more")
        }
    }

    override fun onBackClick() {
        (context as Activity).onBackPressed()
    }

    private val emptyTip = lazy {
        EmptyStateView(context, "当前没有任何订阅源，请前往添加")
    }
    val recyclerView = lazy {
        RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ViewBlockAdapter(object : BlockContext {
                override fun onViewBlockBind(
                    pos: Int,
                    vBlock: IViewBlock,
                    data: BlockData
                ) {
                    // Data that is not a GenerateSubscribeItem returns early, with no listeners
                    // and no show log.
                    val itemData = data as? GenerateSubscribeItem ?: return
                    val source = itemData.source
                    if (vBlock is GenerateSubscribeItemViewBlock) {
                        // The row and its delete button use the same listener class, first
                        // argument 0 and 1 respectively, each carrying the bound position and
                        // source.
                        vBlock.view.setOnClickListener(
                            SourceDetailClickListener(
                                0, pos, this@SourceSubscribeView, source
                            )
                        )
                        vBlock.setDeleteBtnListener(
                            SourceDetailClickListener(
                                1, pos, this@SourceSubscribeView, source
                            )
                        )
                    }
                    //曝光
                    run {
                        // Logged on every bind, so a row that scrolls back into view is logged
                        // again. The position is passed as delta.
                        ImagePickFactory.newPhotoRequest(
                            activity, groupId = groupId, delta = pos,
                            source = source
                        ).logSourceShow()
                    }
                }
            })
            // Full width and content height, with padding taken from Dimens.
            val params = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(
                Dimens.horizontalPadding,
                Dimens.topPadding,
                Dimens.horizontalPadding,
                Dimens.bottomPadding
            )
            layoutParams = params
        }
    }
    /**
     * Written only by the list observer.
     */
    private var sourceCount = 0

    //繁殖数据源
    val sourceListManager: SourceListManager =
        GroupGenerator.instance.sourceFilter

}
