/*
 * Interleaves block pages with margin items: even positions show the block for data index position
 * / 2, and odd positions show a margin between two neighbouring blocks. Each block gets a
 * LifecyclePresenter, created on demand and kept in the BlockPresenterManager under its data
 * index, tagged with the generated id of the container showing it. Binding a container releases
 * what it showed before and moves the right presenter's view in, and recycling a container
 * releases its presenter, so live presenters follow bound containers.
 */
package pager.adapter

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import cn.lorrarex.android.toolkit.router.PageInfo
import cn.lorrarex.android.toolkit.vblock.BlockData
import cn.lorrarex.android.toolkit.vblock.ISceneBlock
import cn.lorrarex.android.toolkit.vblock.ViewBlockProvider
import com.android.community.supreme.common.widget.RoundRectLayout
import app.reader.dialog.ReadModeDialogView
import app.detail.block.DetailPagerContext
import app.detail.nomore.GroupBlock
import app.post.anim.CenterMarginHolder
import app.post.anim.CenterMarginView
import app.anim.config.Dimens
import app.graphics.util.sendWithDefaults
import app.mvp.base.MvpContext
import app.lifecycle3.LifecyclePresenter
import app.lifecycle3.LifecycleState
import app.router.PageInfoProvider
import app.block.presenter.BlockDataSource
import app.block.presenter.BlockPresenterManager
import app.block.presenter.GroupViewHolder
import app.block.presenter.PagerContainer

class BlockPagerAdapter(private val mvpContext: MvpContext,
                        private val viewPager: PagerContainer,
                        private val dataSource: BlockDataSource<BlockData>,
                        private val titleBar: ReadModeDialogView) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), BlockPresenterManager.PresenterCreator {

    /**
     * Unwraps at most one ContextWrapper layer, skipping ContextThemeWrapper (which Activity
     * itself is), then returns the result only if it is an Activity, else null.
     */
    private fun getHostActivity(host: Any): Activity? {
        var out = host

        if (out is ContextWrapper && out !is ContextThemeWrapper) {
            out = out.baseContext
        }

        if (out is Activity) {
            return out
        }

        return null
    }

    /**
     * Requires mvpContext to resolve to an Activity, as the !! throws otherwise; host page info
     * comes from that activity when it is a PageInfoProvider, else a fresh PageInfo.
     */
    val presenterManager: BlockPresenterManager =
            BlockPresenterManager(this, dataSource, (getHostActivity(mvpContext)!! as? PageInfoProvider)?.pageInfo ?: PageInfo())

    /** The presenter manager, under the name the detail page observes it by. */
    val pageManager: BlockPresenterManager get() = presenterManager

    init {
        // Goes through super because the override below rejects every call; ids equal positions,
        // so each adapter position keeps a fixed id.
        super.setHasStableIds(true)
    }

    override fun setHasStableIds(hasStableIds: Boolean) {
        throw UnsupportedOperationException("Stable Ids are required for the adapter to function properly")
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * The bean picks the block view type; the block is used as a LifecyclePresenter, gets the bean
     * in its arguments under detail_arg_bean, then is bound to it.
     */
    override fun createPresenter(position: Int): LifecyclePresenter {
        val bean = dataSource.getItem(position)
        val type = ViewBlockProvider.getBlockViewType(bean)
        val block: ISceneBlock<*> = ViewBlockProvider.createViewBlock(type, DetailPagerContext(mvpContext.base as Activity, viewPager, dataSource), titleBar)
        val view = block as LifecyclePresenter
        view.arguments.putSerializable("detail_arg_bean", bean)
        block.bindData(bean)
        return view
    }

    /**
     * Two positions per item, minus the trailing margin when the last raw item is a GroupBlock:
     * three items give 6 positions (blocks 0, 2, 4; margins 1, 3, 5), or 5.
     */
    override fun getItemCount(): Int =
            when (dataSource.getRawItemAt(dataSource.size() - 1)) {
                is GroupBlock -> dataSource.size() * 2 - 1
                else -> dataSource.size() * 2
            }

    override fun getItemViewType(position: Int): Int = if(position % 2 == 1) 0 else 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val groupHolder = holder as GroupViewHolder

        if (groupHolder is CenterMarginHolder) {
            groupHolder.itemView.apply {
                removeAllViews()
                // A margin links its two neighbouring blocks: position 3 gives current 1 and
                // adjacent 2.
                val currentPosition = (position - 1) / 2
                val adjacentPosition = (position + 1) / 2
                pagerView = this@BlockPagerAdapter.viewPager.pagerView
                this.position = currentPosition
                this.adjacentPosition = adjacentPosition
                topContent = null
                bottomContent = null
                markDirty()
            }
        } else if (groupHolder is BlockViewHolder2) {
            if (position % 2 == 0) {
                val realPosition = position / 2
                dataSource.getItem(realPosition)

                // Release what this container showed before and create the presenter for this position if missing
                val holderId = groupHolder.itemView.id
                // Containers are reused across positions, so the id maps back to the data index
                // this container last held; that presenter is released if it differs.
                val previousPosition = presenterManager.findKeyForPosition(holderId)
                if (previousPosition != null && previousPosition != realPosition) {
                    presenterManager.removePresenter(previousPosition)
                }
                if (presenterManager.presenters.indexOfKey(realPosition) < 0) {
                    val presenter = createPresenter(realPosition)
                    presenter.setArguments(Bundle().apply {
                        putParcelable("__supreme_extra_from_info", presenterManager.hostPageInfo)
                    })
                    // The new presenter is moved to CREATE, then stored with this container's id,
                    // which findKeyForPosition and onViewRecycled use to find it again.
                    presenter.transitionHost.sendWithDefaults(LifecycleState.CREATE)
                    presenterManager.presenters.put(realPosition, BlockPresenterManager.PresenterEntry(holderId, presenter))
                }

                // Release presenters whose positions lie outside the data source
                val count = presenterManager.presenters.size()
                // Walks from the end so a removal does not shift indices not yet visited; keys at
                // or past the size belong to items no longer in the data source.
                for (index in count - 1 downTo 0) {
                    val key = presenterManager.presenters.keyAt(index)
                    if (key < 0 || key >= presenterManager.dataSource.size()) {
                        presenterManager.removePresenter(key)
                    }
                }

                val container = groupHolder.itemView
                val view = presenterManager.presenters.get(realPosition).presenter.view
                // Moves the view only when needed: it leaves any previous parent and the container
                // is emptied first, so the container ends up holding just this view.
                if (view.parent != container) {
                    (view.parent as? ViewGroup)?.removeView(view)
                    if (container.childCount > 0) {
                        container.removeAllViews()
                    }
                    container.addView(view)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val layout = CenterMarginView(parent.context)
            layout.layoutParams = ViewGroup.LayoutParams(-1, Dimens.pageMarginHeight)
            layout.id = ViewCompat.generateViewId()
            layout.isSaveEnabled = false
            CenterMarginHolder(layout).apply {
                itemView.dataSource = this@BlockPagerAdapter.dataSource
            }
        } else {
            BlockViewHolder2(RoundRectLayout(parent.context)
                    .apply {
                        setRoundMode(0b1111)
                        setCornerRadius(0)
                        layoutParams = ViewGroup.LayoutParams(-1, -1)
                        // This generated id is the key linking the container to its presenter
                        // entry.
                        id = ViewCompat.generateViewId()
                        isSaveEnabled = false
                    }
            )
        }
    }

    /**
     * Any holder that is not a GroupViewHolder fails the cast; returning true lets RecyclerView
     * recycle the holder even with transient state.
     */
    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        holder as GroupViewHolder
        return true
    }

     override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val groupHolder = holder as GroupViewHolder

        if (groupHolder is BlockViewHolder2) {
            val boundPosition = presenterManager.findKeyForPosition(groupHolder.itemView.id)
            if (boundPosition != null) {
                presenterManager.removePresenter(boundPosition)
            }
        }
    }
}
