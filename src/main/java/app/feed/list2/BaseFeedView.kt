/*
 * Wraps a subclass-built content view in a placeholder container and turns feed load results into
 * adapter notifications, toasts, or a switch between empty and content pages. The content view is
 * created lazily on first access to feedContentView or contentView. The RecyclerView defaults
 * (itemCount, recyclerAdapter, recyclerView) return null when that view is not a RecyclerView, so
 * the notify calls are then skipped. Both failure handlers post short toasts through
 * MainThreadPoster, and first-load failure toasts are throttled by a stored timestamp.
 */
package app.feed.list2

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.cache.image.MainThreadPoster
import app.cache.image.ShowShortToastAction
import app.feed.item.FeedTypeHolder
import app.feed.source.DataSource2
import app.ui.component.PlaceHolderView
import app.util2.StringLogUtils
import app.widget.refresh.Refreshable
import java.util.concurrent.TimeUnit

/**
 * Feed列表的基类View
 *
 * 其主要作用是对外提供统一的操作接口，如果需要对某个具体的实现进行操作，通过[contentView]来拿到具体的view，再根据具体的实现进行类型转换。
 */
abstract class BaseFeedView(
    context: Context
) : PlaceHolderView(context) {

    /**
     * 上次普通错误提示的时间
     */
    private var lastNormalErrorTipTime: Long = 0

    /**
     * Feed的具体内容View，首次使用时创建
     */
    val feedContentView: View by lazy { createContentView() }

    /**
     * 返回[BaseFeedView]内部的内容具体View，通过[contentView]可以拿到具体的实现，根据具体实现可以实现更细粒度的控制。
     */
    val contentView: View
        get() = feedContentView

    /**
     * 具体实现类返回数据数量
     *
     * 默认返回[contentView]的[RecyclerView]的item数量，控件非[RecyclerView]时返回null
     */
    open val itemCount: Int?
        get() = (contentView as? RecyclerView)?.let { it.adapter?.itemCount }

    /**
     * 具体实现类的列表[RecyclerView.Adapter]
     *
     * 默认返回[contentView]的[RecyclerView.Adapter]，控件非[RecyclerView]时返回null
     */
    open val recyclerAdapter: RecyclerView.Adapter<*>?
        get() = (contentView as? RecyclerView)?.adapter

    /**
     * 默认返回[contentView] 的[RecyclerView]， 控件非[RecyclerView]时返回null
     */
    open val recyclerView: RecyclerView?
        get() = contentView as? RecyclerView


    /**
     * 具体实现类创建View的方法
     */
    abstract fun createContentView(): View

    /**
     * 在父类显示内容页面，正常显示[contentView]
     */
    override fun showContent() {
        // The placeholder must receive the content view before the base class shows it. The first
        // call here also triggers createContentView through the lazy property.
        setContentView(contentView)
        super.showContent()
    }

    /**
     * 当页面首次加载显示成功时
     */
    open fun showNormalSuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        val adapter = recyclerAdapter
        val itemCount = itemCount
        if (null != adapter && null != itemCount) {
            // Equal sizes mean the loaded list is the whole adapter, so everything is refreshed.
            // Otherwise dataList is treated as the last dataList.size items. For example, with 30
            // adapter items and 10 loaded, items 20–29 are reported as inserted.
            if (itemCount == dataList.size) {
                adapter.notifyDataSetChanged()
            } else {
                adapter.notifyItemRangeInserted(itemCount - dataList.size, dataList.size)
            }
        }
        (contentView as? Refreshable)?.onLoadFinished()
    }

    open fun showRefreshLoading() {

    }

    /**
     * 当刷新成功時
     */
    open fun showRefreshSuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        recyclerAdapter?.notifyDataSetChanged()
    }

    /**
     * 当首次加载失败时，5秒内只提示一次
     */
    open fun showNormalFail() {
        // Shows at most one toast per 5000 ms window. With a previous tip at 10000 ms, a failure
        // at 14000 ms is skipped (4000 is not over 5000) and one at 15001 ms is shown. The initial
        // 0 lets the first failure through.
        if (System.currentTimeMillis() - lastNormalErrorTipTime > TimeUnit.SECONDS.toMillis(5)) {
            val text = "网络暂时不可用"
            if (text.isBlank()) {
                throw RuntimeException("toast text must not be blank")
            }
            MainThreadPoster.post(ShowShortToastAction(text))
            // The timestamp is updated only when a toast is posted, so skipped failures do not
            // extend the window.
            lastNormalErrorTipTime = System.currentTimeMillis()
        }
    }
    /**
     * 当刷新失败时
     */
    open fun showRefreshFail() {
        val text = "网络暂时不可用"
        if (text.isBlank()) {
            throw RuntimeException("toast text must not be blank")
        }
        // Unlike showNormalFail, this has no throttle: every refresh failure posts a toast.
        StringLogUtils.postToast(text, MainThreadPoster)
    }

    /**
     * 数据为空时显示空页面，否则显示内容
     */
    open fun showEmptySuccess(dataList: List<FeedTypeHolder>, feedDataSource: DataSource2.DataOrigin) {
        // An empty list switches to the empty page without notifying the adapter. A non-empty list
        // first shows the content view, then refreshes it fully.
        if (dataList.isEmpty()) {
            showEmpty()
        } else {
            showContent()
            recyclerAdapter?.notifyDataSetChanged()
        }
    }

}
