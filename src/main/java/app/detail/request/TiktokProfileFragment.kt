/*
 * Shows a profile's videos in a three-column staggered grid and serves as the FeedView that
 * ShortVideoProfilePresenter drives: the presenter loads data and calls back into setRefreshing,
 * setLoadMoreEnabled, hideLoading, showEmpty and scrollToPosition. bindViews must set the lateinit
 * views before initViews wires up the layout manager, spacing, adapter, header, footer and scroll
 * listeners. initData fills the presenter's request fields and repository from the fragment
 * arguments. Scroll requests are queued as WeakHandler messages and carried out in handleMsg
 * through scrollToItem. One status view is reused for the loading, network-error and not-found
 * states.
 */
package app.detail.request

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.detail.list.FeedView
import app.detail.list.GridSpacingItemDecoration
import app.detail.scroll.LoadMoreScrollListener
import app.detail.scroll.SendLocationTask
import app.detail.scroll.ShortVideoProfilePresenter
import app.profile.repository.ProfileRepository
import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment
import com.bytedance.article.common.ui.UgcCommonWarningView
import com.bytedance.common.utility.UIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.frameworks.base.mvp.MvpPresenter
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.api.IProfileCloseHeaderCallback
import com.bytedance.smallvideo.depend.ISmallVideoProfileDepend
import com.bytedance.smallvideo.plugin.R
import com.bytedance.ugc.ugcapi.profile.inter.IProfileTabFilterContainer
import com.ss.android.account.utils.DebouncingOnClickListener
import org.json.JSONObject

/**
 * Tiktok 个人详情
 */
class TiktokProfileFragment : SSMvpFragment<MvpPresenter<*>>(), FeedView, WeakHandler.IHandler, View.OnClickListener,
        IProfileTabFilterContainer {

    /**
     * Set in bindViews. setUserVisibleHint and createPresenter check isInitialized because they
     * can run before that.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Shared by the loading, network-error and not-found states. The retry listener and the header
     * post reach it through getStatusView.
     */
    private lateinit var statusView: UgcCommonWarningView
    private lateinit var noMoreView: TextView
    /**
     * When it is set before initViews, it is added as an adapter header, and its measured height
     * becomes the status view's top margin.
     */
    var headerView: View? = null
    /**
     * Invoked each time scrollToItem actually scrolls, so the host can collapse its header.
     */
    var closeHeaderCallback: IProfileCloseHeaderCallback? = null
    /**
     * Messages sent here land in handleMsg, and runnables from postDelayedTask run on this same
     * handler.
     */
    private val handler=WeakHandler(this);
    /**
     * Message code for scrolling to the top. Code 0 carries the target position in obj instead.
     */
    private val scrollMessageWhat=1

    @LayoutRes
    override fun getContentViewLayoutId(): Int {
        return R.layout.small_video_fragment_tiktok_profile
    }

    override fun handleMsg(msg: Message) {
        if (msg?.what==0) {
            // obj is the boxed Int that scrollToPosition put into the message.
            scrollToItem(msg?.obj as Int)
        } else if (msg?.what==scrollMessageWhat) {
            scrollToItem(0)
        }
    }
    /**
     * Scrolls only when needed. If the target view is not laid out, it jumps to the first position
     * of the target's row, then closes the header. If the target is laid out, it scrolls only when
     * the target is not the first completely visible item of its own span. In every case it then
     * posts SendLocationTask with the original target.
     */
    fun scrollToItem(to:Int) {
        // Only staggered grids are handled. With any other layout manager the method returns
        // before posting the location task.
        if (recyclerView?.layoutManager !is StaggeredGridLayoutManager) {
            return
        }
        val layoutManager=recyclerView?.layoutManager as StaggeredGridLayoutManager
        val firstView=layoutManager.findViewByPosition(to)
        if (firstView == null) {
            val spanCount=layoutManager?.spanCount ?: 0
            // Rounds down to the row start so the whole row lands at the top. With spanCount 3, to
            // = 7 gives 6. The check for 0 avoids dividing by zero.
            val newTo=if (spanCount != 0) spanCount * (to / spanCount) else to
            layoutManager?.scrollToPositionWithOffset(newTo, 0)
            closeHeaderCallback?.closeHead()
        } else {
            val layoutParams=firstView?.layoutParams
            val spanIndex=(layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
            // Returns one entry per span, indexed by spanIndex.
            val position=layoutManager?.findFirstCompletelyVisibleItemPositions(null)
            if (position?.get(spanIndex) != to) {
                layoutManager?.scrollToPositionWithOffset(to, 0)
                closeHeaderCallback?.closeHead()
            }
        }
        (presenter as ShortVideoProfilePresenter).  mvpView?.postDelayedTask(SendLocationTask((presenter as ShortVideoProfilePresenter) ,to))
    }

    /**
     * The first data load starts here.
     */
    override fun initActions(rootView: View?) {
        (presenter as ShortVideoProfilePresenter).refreshData()
    }

    companion object {
        /**
         * Gives code outside the class, and the anonymous retry listener, access to the private
         * statusView.
         */
        fun getStatusView(fragment: TiktokProfileFragment): UgcCommonWarningView {
            return fragment.statusView
        }
    }

    override fun postDelayedTask(runnable: Runnable) {
        // post schedules the runnable for the handler's next loop turn. No delay is added here.
        handler.post(runnable)
    }

    /**
     * true shows the status view with a spinner. false dismisses the view and removes it from
     * layout.
     */
    override fun setRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            UIUtils.setViewVisibility(statusView, View.VISIBLE)
            statusView.showLoading(true)
        } else {
            statusView.dismiss()
            UIUtils.setViewVisibility(statusView, View.GONE)
        }
    }

    override fun hideLoading() {
        // Shows the not-found tip and illustration. Does nothing while the fragment has no
        // activity.
        activity?.let {
            UIUtils.setViewVisibility(statusView, View.VISIBLE)
            statusView.showCustomWarningView(it.resources.getText(R.string.smallvideo_not_found_tip) as String, "", R.drawable.not_found_loading, null)
        }
    }

    override fun bindViews(rootView: View?) {
        super.bindViews(rootView)
        // A null root skips the lookups and calls breakInit.
        rootView?.let {
            recyclerView = it.findViewById(R.id.rv_tiktok_profile)
            noMoreView = it.findViewById(R.id.tv_no_more_view);
            statusView = it.findViewById(R.id.ucv_view)
        } ?:breakInit()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        (presenter as ShortVideoProfilePresenter?)?.onVisibilityChanged(isVisibleToUser, if (::recyclerView.isInitialized) recyclerView else null)

    }

    override fun createPresenter(context: Context?): MvpPresenter<*> {
        val presenter = ShortVideoProfilePresenter(context)
        // Seeds the new presenter with the visibility hint that was current when it was created.
        presenter.onVisibilityChanged(userVisibleHint, if (::recyclerView.isInitialized) recyclerView else null)
        return presenter

    }

    override fun initData() {
        // "extra_request_url" becomes categoryLabel. The "extra_common_params" JSON is kept as
        // refreshToken and also parsed for the fields below.
        val argument = arguments
        (presenter as ShortVideoProfilePresenter).categoryLabel = (argument?.getString("extra_request_url")
                ?: "")
        (presenter as ShortVideoProfilePresenter).refreshToken = (argument?.getString("extra_common_params") ?: "")
        val commonObj = JSONObject((presenter as ShortVideoProfilePresenter).refreshToken)
        val group = commonObj.optLong("aggr_id")
        val categoryName = commonObj.optString("category_name")
        (presenter as ShortVideoProfilePresenter).pageTitle = categoryName;
        val categoryType = commonObj.optString("category_type")
        (presenter as ShortVideoProfilePresenter).categoryName = categoryType
        val enterFrom = commonObj.optString("enter_from")
        val impressKeyName = commonObj.optString("impress_key_name")
        val impressListType = commonObj.optInt("impress_list_type")
        val apiExtraParams = commonObj.optString("api_extra_params")
        (presenter as ShortVideoProfilePresenter).repository = ProfileRepository((presenter as ShortVideoProfilePresenter).categoryLabel, (presenter as ShortVideoProfilePresenter).pageTitle, apiExtraParams)
        val extraRequestJson = commonObj.optJSONObject("agg_request_params")
        // extraParams is assigned only when agg_request_params exists. Otherwise it keeps its
        // previous value.
        if (extraRequestJson != null) {
            (presenter as ShortVideoProfilePresenter).extraParams = extraRequestJson.optJSONObject("client_extra_params")
        }
    }

    override fun initViews(rootView: View?, savedInstanceState: Bundle?) {
        //初始化
        val presenter = (presenter as ShortVideoProfilePresenter)
        recyclerView.setLayoutManager(StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL));
        var spaceConfig = GridSpacingItemDecoration.SpacingConfig()
        // A 0.5dp gap, converted to pixels and truncated. At density 3, 1.5 becomes 1 px.
        spaceConfig.verticalSpacing = UIUtils.dip2Px(recyclerView.context, 0.5f).toInt()
        spaceConfig.horizontalSpacing = UIUtils.dip2Px(recyclerView.context, 0.5f).toInt()
        recyclerView.addItemDecoration(GridSpacingItemDecoration(spaceConfig, null))
        var smallVideoProfileDepend=ServiceManager.getService(ISmallVideoProfileDepend::class.java)
        // When the service exists, the adapter is wrapped in its header/footer delegate. Without
        // the service, the raw adapter is used and the header and footer calls below are skipped.
        var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder> =(smallVideoProfileDepend
                ?.getHeaderAndFooterRecyclerViewAdapterDelegate(presenter.mProfileAdapter)?:presenter.mProfileAdapter) as RecyclerView.Adapter<RecyclerView.ViewHolder>
        headerView?.let {   smallVideoProfileDepend?.addHeaderView(adapter, it)}
        smallVideoProfileDepend?.addFooterView(adapter, presenter.footerView.footerView)
        recyclerView.adapter= adapter
        recyclerView.addOnScrollListener(LoadMoreScrollListener(presenter, recyclerView,recyclerView))
        var bindViewHolderHelper = presenter.mProfileAdapter.impressionTracker
        // Impression tracking is attached only if the list is visible at setup time.
        if (recyclerView.visibility == View.VISIBLE) {
            bindViewHolderHelper?.recyclerView = recyclerView
            recyclerView.addOnScrollListener(VisibleItemScrollListener(bindViewHolderHelper))
        }
        presenter.mProfileAdapter.setAutoPlay(presenter.isVisibleToUser, recyclerView)

        // Posting waits for layout so the header's height is measured. A height of 0 or less falls
        // back to 30dp.
        headerView?.post {
            var layoutParams =FrameLayout.LayoutParams((statusView.getLayoutParams()));
            var marginTop = headerView?.height ?: 0
            if (marginTop <= 0) {
                marginTop = UIUtils.dip2Px(context, 30.0f).toInt()
            }
            layoutParams.topMargin = marginTop
            getStatusView(this)?.layoutParams = layoutParams
        }

    }

    override fun getCurrentPosition(): Int {
       return recyclerView.height
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Rebinds every item under the new configuration.
        super.onConfigurationChanged(newConfig)
        (presenter as ShortVideoProfilePresenter).mProfileAdapter.notifyDataSetChanged()
    }

    override fun setLoadMoreEnabled(hasError: Boolean) {
        // true shows a network error with a debounced retry button. The retry shows loading and
        // calls refreshData again. false behaves like setRefreshing(false).
        if (hasError) {
            UIUtils.setViewVisibility(statusView, View.VISIBLE)
            // The safe cast yields null when the fragment has no activity.
            val netErrorTips = activity?.resources?.getText(R.string.smallvideo_not_network_tip) as? String
            statusView.showNetworkError(netErrorTips, "重试", object : DebouncingOnClickListener() {
                override fun doClick(v: View) {
                    getStatusView(this@TiktokProfileFragment).showLoading(true)
                    (presenter as ShortVideoProfilePresenter).refreshData()
                }
            })
        } else {
            setRefreshing(false)
        }
    }

    override fun onClick(v: View) {
    }

    override fun showEmpty() {
        UIUtils.setViewVisibility(noMoreView, View.VISIBLE)
    }

    override fun scrollToPosition(pos: Int) {
        // Positive positions travel in message 0. Zero or negative positions send
        // scrollMessageWhat, which scrolls to 0, so -1 scrolls to the top.
        if (pos > 0) {
            handler.obtainMessage(0,pos).sendToTarget()
        } else {
           handler.obtainMessage(scrollMessageWhat).sendToTarget()
        }
    }

    override fun getItemAt(position: Int): ProfileVideoAdapter.VideoViewHolder? {
        // Returns null when the position has no attached holder or holds a different holder type,
        // such as a header or footer.
        return recyclerView.findViewHolderForAdapterPosition(position) as? ProfileVideoAdapter.VideoViewHolder
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
