/*
 * Abstract base for paged notice lists, where the category chooses the paging source. The page
 * logs entry through a stay tracker and logs the first visible notice as the list scrolls. It
 * reloads the list on every enter and refreshes the red point after each successful load.
 * Subclasses supply the tab name and list type.
 */
package app.notice.list

import account.login.UserService
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.group.member.ui.VisibleItemTracker
import app.notice.center.NoticeCategory
import app.notice.center.NoticeTracker
import app.notice.model.NoticeItem
import app.paging.ui.BasePagingBlock
import app.paging.ui.LoadStateAdapter
import app.paging.ui.RecyclerStateView
import app.paging.ui.RefreshKeyPagingSource
import app.paging.ui.ViewVisibilityListener
import app.garrora.track.StayTracker
import com.android.community.supreme.generated.Notice

abstract class NoticeListPage(context: Context, private val noticeType: NoticeCategory) : BasePagingBlock<Unit>(context) {

    /**
     * Attached at construction, so entry logging works from the first enter.
     */
    init {
        attach(StayTracker(NoticeEnterLogger))
    }

    override fun createDataSource(arg: Unit): RefreshKeyPagingSource =
        NoticePagingSource(noticeType)

    override fun createListContainer(): RecyclerStateView {
        return object : RecyclerStateView(context) {
        }.apply {
            // No change animation, so updated items do not flicker
            recyclerView.itemAnimator?.changeDuration = 0
            recyclerView.addItemDecoration(NoticeItemSpacing())
        }
    }

    /**
     * The list adapter doubles as the footer's click adapter. The footer also stays visible at the
     * end of the list.
     */
    override fun createFooterAdapter(): LoadStateAdapter<RecyclerView.ViewHolder> =
        NoticeFooterAdapter(this, adapter)


    abstract fun getMessageTab():String
    abstract fun getNoticeListType(): Notice.NoticeListType

    override fun onCreate() {
        super.onCreate()
        container.recyclerView.addOnScrollListener(VisibleItemTracker(object : ViewVisibilityListener {
            override fun onViewVisibleChange(firstVisibleItem: Int, visibleItemCount: Int, view: View) {
                // Guards against -1 when nothing is visible and against an index past the current
                // item count.
                if (firstVisibleItem < 0 || firstVisibleItem >= adapter.itemCount) return

                // Only the first visible item is logged per callback, with its 1-based position.
                val item = adapter.peek(firstVisibleItem)
                if(item is NoticeItem){
                    NoticeTracker.logMessageShow(firstVisibleItem + 1, item, getMessageTab())
                }
            }
        }))
    }

    override fun onEnter() {
        super.onEnter()
        // Every enter reloads from the start.
        refreshList(Unit)
    }

    override fun onLoadContentSuccess() {
        super.onLoadContentSuccess()
        // The red-point refresh waits until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            UserService.instance.noticeRepository().refreshRedPoint()
        }
    }
}
