/*
 * Shows the reply conversation in a half-screen fragment as a ListView with a header loader for
 * upward paging and a footer loader for downward paging and empty or offline states. The fragment
 * creates its CompleteDialoguePresenter, which drives it through setPageState, showMessage and
 * updateItem, while scroll callbacks ask the presenter for more pages. initViews wires the header,
 * footer and adapter and then requests the first page. The close button forwards to the
 * container's observer.
 */
package comment.detail.dialogue

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import app.comment.list.CommentFooterManager
import app.comment.replydialog.CompleteDialoguePresenter
import app.common.json.ThrottledClickListener
import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment
import com.bytedance.components.comment.detail.titlebar.CommentDetailTitleBar
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer.IHalfScreenContainerObservable
import com.bytedance.components.comment.widget.HalfScreenFragmentContainer.IHalfScreenContainerObserver
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup
import com.bytedance.ugc.comment.R
import kotlin.math.min

class CompleteDialogueFragment : SSMvpFragment<CompleteDialoguePresenter>(), DialogueView, IHalfScreenContainerObservable {
    @JvmField
    var titleBar: CommentDetailTitleBar? = null
    var listView: ListView? = null
    var headerHelper: CommentFooterManager? = null
    var footerHelper: CommentFooterManager? = null
    @JvmField
    var closeObserver: IHalfScreenContainerObserver? = null

    override fun setHalfScreenFragmentContainerGroup(containerGroup: HalfScreenFragmentContainerGroup?) {

    }

    /**
     * Maps presenter states onto the footer: 1 sofa layout (used when the list becomes empty), 2
     * loading, 3 view-all state -1, 4 no data, 5 all-shown text, 6 hidden; other values do
     * nothing.
     */
    override fun setPageState(type: Int) {
        when (type) {
            1 -> footerHelper?.showSofaLayout()
            2 -> footerHelper?.showLoading()
            3 -> footerHelper?.updateViewAllState(-1)
            4 -> footerHelper?.showNoData()
            5 -> footerHelper?.let { it.showView(it.allShownText) }
            6 -> footerHelper?.hideAllViews()
        }
    }

    /**
     * Returns the header view's current height, or DEFAULT_VALUE (0) when there is no header.
     */
    override fun getPageState(): Int {
        return headerHelper?.footerView?.getHeight() ?: DEFAULT_VALUE
    }

    /**
     * Only header messages 2 (loading) and 6 (hidden) act; any other value, such as 3, leaves the
     * header as it is.
     */
    override fun showMessage(type: Int) {
        when (type) {
            2 -> headerHelper?.showLoading()
            6 -> headerHelper?.hideAllViews()
        }
    }

    override fun createPresenter(context: Context): CompleteDialoguePresenter? {
        return CompleteDialoguePresenter(this)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.comment_detail_complete_dialogue_fragment
    }

    override fun bindViews(parent: View?) {
    }

    override fun initData() {
    }

    /**
     * The position is shifted past the header rows and capped at the total row count; with one
     * header, position 4 selects row 5.
     */
    override fun updateItem(position: Int, offset: Int) {
        val view = listView ?: return
        val count = view.count
        view.setSelectionFromTop(min(view.headerViewsCount + position, count), offset)
    }

    override fun initActions(contentView: View?) {
        titleBar?.getCloseButton()?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick(v: View) {
                if (closeObserver != null) {
                    closeObserver!!.onClickClose()
                }
            }
        })
        // Fires on every scroll, so the presenter's loading flag and has-more checks filter out
        // repeated calls.
        listView?.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
            }

            override fun onScroll(
                view: AbsListView?,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int
            ) {
                if (view is ListView) {
                    val headerViewCount = view.headerViewsCount
                    val footerViewsCount = view.footerViewsCount
                    // A list holding only header and footer rows triggers no paging.
                    if (totalItemCount <= headerViewCount + footerViewsCount) return
                }
                // 1 向上加载，2 向下加载
                if (firstVisibleItem == 0) {
                    presenterOf(this@CompleteDialogueFragment)?.loadPage(1)
                }
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {
                    presenterOf(this@CompleteDialogueFragment)?.loadPage(2)
                }
            }
        })
    }

    /**
     * The header starts hidden, and both loader views are added before the adapter is set.
     * loadPage(0) runs even without a context, and in that case the list is never wired.
     */
    override fun initViews(contentView: View, savedInstanceState: Bundle?) {
        if (context != null) {
            listView = contentView.findViewById<ListView>(R.id.complete_dialogue_list_view)

            titleBar = contentView.findViewById(R.id.complete_dialogue_title_bar)
            titleBar?.setTitleText(R.string.comment_detail_title_complete_dialogue)
            titleBar?.setUseBackClose(true)
            titleBar?.setIsRadiusBackground(true)
            // Header and footer both use CommentFooterManager, with a different load action for
            // each end.
            headerHelper = CommentFooterManager(context!!, listView, LoadMoreAction(this))
            showMessage(6)
            footerHelper = CommentFooterManager(context!!, listView, LoadMoreWithCountAction(this))
            footerHelper!!.sofaText?.setText(R.string.footer_no_comment_hint)
            listView?.addHeaderView(headerHelper!!.footerView)
            listView?.addFooterView(footerHelper!!.footerView)
            listView?.adapter = presenterOf(this)?.adapter
        }
        // 0 初始加载
        presenterOf(this)?.loadPage(0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setCloseObserver(observer: IHalfScreenContainerObserver?) {
        closeObserver = observer
    }

    override fun setUseCloseIcon(closeIcon: Boolean) {
        titleBar?.setUseBackClose(closeIcon)
    }

    companion object {
        const val DEFAULT_VALUE = 0
        @JvmStatic
        fun presenterOf(fragment: CompleteDialogueFragment): CompleteDialoguePresenter? {
            // Returns null until the presenter exists.
            return fragment.getPresenter() as CompleteDialoguePresenter?
        }
    }
}
