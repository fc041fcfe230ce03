/*
 * Builds the search screen as a FrameLayout with three children: a title bar, a search bar and the
 * paging block's placeholder view. FrameLayout draws children on top of each other, so each child
 * is placed by its top margin. The title bar's return icon runs FinishOtherActivities, and the
 * keyboard opens shortly after construction. The public methods pass listeners and visibility
 * through to the SearchBarView, so the presenter never touches it directly.
 */
package app.feed.seen

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.anim.config.Dimens
import app.cache.image.MainThreadPoster
import app.community.util.autoAddReturnIcon
import app.paging.ui.BasePagingBlock
import app.search.callbacks.SearchBarView
import app.ui.component.PlaceHolderView
import com.android.community.supreme.base.SupremeApplication
import ui.provider.ViewProvider
import ui.titlebar.TitleBar

/**
 * 组合控件包含 1.顶部标题栏 2.搜索栏 3.结果返回栏
 */
class SearchGroupLayout(context: Context, searchGroupPagingListPresenter: ViewProvider) : FrameLayout(context) {
    var placeHolderView: PlaceHolderView?
    lateinit var commonTitleTab: TitleBar
    lateinit var editSearchView: SearchBarView

    init {
        // The provider must be a BasePagingBlock whose view is a PlaceHolderView; any other type
        // throws ClassCastException during construction.
        placeHolderView = (searchGroupPagingListPresenter as BasePagingBlock<*>).getView() as PlaceHolderView
        //初始化顶部标题栏
        val builder = TitleBar.Builder(this.context)
        builder.autoAddReturnIcon(FinishOtherActivities)
        builder.setTitleStyle("发现澄湾", 16f, Color.BLACK)
        commonTitleTab = builder.titleBar
        // The two TITLE_BAR_HEIGHT terms cancel to 0, so the margin is just the status bar height;
        // for example, a 72px status bar gives a topMargin of 72.
        val topMargin = (Dimens.TITLE_BAR_HEIGHT - Dimens.TITLE_BAR_HEIGHT) + getStatusBarHeight(SupremeApplication.getContext())
        addView(commonTitleTab, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.TITLE_BAR_HEIGHT).apply { this.topMargin = topMargin })
        //初始化搜索栏
        editSearchView = SearchBarView(this.context, "搜索名称")
        // The search bar and the placeholder get fixed margins from Dimens, not offsets measured
        // from the title bar, so changing those constants moves them.
        addView(editSearchView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (Dimens.SEARCH_BAR_HEIGHT)).apply { this.topMargin = Dimens.SEARCH_BAR_TOP_MARGIN })

        val layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutParams.topMargin = Dimens.PLACEHOLDER_TOP_MARGIN
        addView(placeHolderView, layoutParams)



        // The keyboard request waits 200 ms on the main thread, after the views have been added in
        // this init block.
        MainThreadPoster.postRunnableDelayed(Runnable { editSearchView.showKeyboard() }, 200)

    }

    // 获取状态栏高度，取不到时返回0
    private fun getStatusBarHeight(context: Context): Int {
        // Looks up the system dimen "status_bar_height" in the android package; an identifier of 0
        // means it was not found, and both that case and any exception give 0.
        return try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) {
                context.resources.getDimensionPixelSize(identifier)
            } else {
                0
            }
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
    }

    fun getSearchEditText(): View {
        return editSearchView.searchEditText
    }

    fun setDeleteQueryVisibility(visibility: Int) {
        editSearchView.setDeleteQueryVisibility(visibility)
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        editSearchView.setOnEditorActionListener(listener)
    }

    fun setTextWatcher(watcher: TextWatcher) {
        editSearchView.setEditTextWatcher(watcher)
    }

}
