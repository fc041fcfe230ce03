/*
 * Wires a SwipePullToRefreshLayout to a PullRefreshHost, with all setup done in the constructor. A
 * pull is forwarded to the host's onRefreshTriggered. The labels and loading layouts are styled
 * white on transparent, and the header is pushed below the status bar. setPullMode can change the
 * allowed pull directions afterwards.
 */
package app.detail.refresh

import android.graphics.Color
import android.widget.FrameLayout
import com.bytedance.common.utility.DeviceUtils
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.refactor.refresh.SwipePullToRefreshLayout
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import ui.widget.PullToRefreshLoadingLayout
import app.refresh.recycler.core.LoadingLayoutProxy

class PullToRefreshController(
    @JvmField val mPullToRefreshLayout: SwipePullToRefreshLayout,
    @JvmField val mPullToRefreshCallback: PullRefreshHost
) {

    init {
        mPullToRefreshLayout.setOnRefreshListener(object : PullToRefreshBase.h<FrameLayout>{
            // Only this callback forwards to the host; the other one is empty.
            override fun b(refreshView: PullToRefreshBase<FrameLayout>) {
                mPullToRefreshCallback.onRefreshTriggered()
            }

            override fun a(refreshView: PullToRefreshBase<FrameLayout>) {

            }

        })
        mPullToRefreshLayout.setLoadingStateListener(object : SwipePullToRefreshLayout.LoadingStateListener{
            // Both state callbacks only cast the host, so a host that is not a TikTokFragment
            // throws ClassCastException when either fires.
            override fun onReset2() {
                // Only requires the host to be a TikTokFragment.
                mPullToRefreshCallback as TikTokFragment
            }

            override fun onRefresh() {
                // Only requires the host to be a TikTokFragment.
                mPullToRefreshCallback as TikTokFragment
            }

        })
        val loadingLayoutProxy = mPullToRefreshLayout.loadingLayoutProxy
        // The refreshing label is a fixed string, while the pull and release labels come from
        // resources.
        loadingLayoutProxy.setRefreshingLabel("加载中")
        val context = mPullToRefreshCallback.context

        loadingLayoutProxy.setPullLabel(context.getString(R.string.label_pull_to_refresh_pull))
        loadingLayoutProxy.setReleaseLabel(context.getString(R.string.label_pull_to_refresh_release))
        loadingLayoutProxy.setTextColor(Color.WHITE)
        // Per-layout styling applies only to a LoadingLayoutProxy. Text size and line colour reach
        // only PullToRefreshLoadingLayout entries, while every layout gets a transparent
        // background.
        if(loadingLayoutProxy is LoadingLayoutProxy){
            for(layout in loadingLayoutProxy.layouts){
                if(layout is PullToRefreshLoadingLayout)layout.setHeadTextSize(12)
            }
            for(layout in loadingLayoutProxy.layouts){
                if(layout is PullToRefreshLoadingLayout)layout.setSSLoadingLineColor(Color.WHITE)
            }
            for(layout in loadingLayoutProxy.layouts)
                layout.setBackgroundColor(Color.TRANSPARENT)
        }

        val statusBarHeight = DeviceUtils.getStatusBarHeight(context)
        val headerLayout = mPullToRefreshLayout.headerLayout
        (headerLayout.layoutParams as FrameLayout.LayoutParams).topMargin = statusBarHeight
        headerLayout.requestLayout()
        mPullToRefreshLayout.sensitiveEnable = false
    }
    fun setPullMode(mode: PullToRefreshBase.Mode){
        // Assigns the mode straight to the layout, replacing the one in use.
        mPullToRefreshLayout.mode=mode
    }


}
