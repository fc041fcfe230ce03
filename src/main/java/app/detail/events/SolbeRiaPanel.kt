/*
 * Inflates a series panel of horizontally laid-out video cards with section tabs, and keeps the
 * list and the tabs in step. Clicking a card forwards it to dataSource and logs it. It also merges
 * the current tab's name and rank into DetailCache for that card's group, centres the card, and
 * then notifies panelListener. scrollToPosition maps an adapter position to a rank, looks the rank
 * up in sectionStartIndexes to pick a tab and an edge offset, and then scrolls in one of three
 * ways. It can post a ScrollToPositionTask, smooth-scroll the card to the screen centre, or jump
 * at once. isScrolling and isProgrammaticScroll are shared with SolbeRiaScrollListener, which
 * reads them to decide whether a scroll should re-select a tab. callback must be a TikTokFragment,
 * because it is cast to one when the adapter is built and on some clicks.
 */
package app.detail.events

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.article.common.utils.TTJSONUtils
import app.detail.cache.CategoryImpressionGroup
import app.detail.cache.DetailCache
import app.detail.cache.KeySetViewModel
import app.solberia.event.SmallSolbeRiaEventHelper
import app.detail.impression.ImpressionMedia
import app.detail.impression.Indexed
import app.detail.impression.ItemViewHolder
import app.detail.impression.PaginationScrollListener
import app.detail.impression.VideoItemViewHolder
import app.detail.impression.VideoSeriesAdapter
import app.detail.listener.DetailListener
import d.a.a.n0.a.model.TabInfo
import app.solberia.viewmodel.SolbeRiaViewModel
import app.ugc.listener.FeedActionListener
import app.ugc.listener.FeedEventListener
import com.bytedance.common.utility.UIUtils
import com.google.android.material.tabs.TabLayout
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.common.animate.CubicBezierInterpolator
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.smallvideo.solberia.R
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import org.json.JSONObject

class SolbeRiaPanel(root: ViewGroup, val callback: FeedActionListener) :
    FeedEventListener {

    private val showInterpolator: Interpolator =
        PathInterpolatorCompat.create(0.34f, 0.69f, 0.1f, 1.0f)
    /**
     * Ease-in-out curve passed to smoothScrollBy when a card is centred.
     */
    private val scrollInterpolator: CubicBezierInterpolator =
        CubicBezierInterpolator(0.445, 0.05, 0.55, 0.95)

    init {
        // the panel layout has to be inflated before its views are looked up below
        LayoutInflater.from(root.context)
            .inflate(R.layout.smallvideo_p_series_panel_layout, root)
    }

    /**
     * The other views are searched inside panelLayout, so if it is missing they all come out null;
     * the code below reaches them only through safe calls.
     */
    private val panelBgView: View? = root.findViewById(R.id.p_series_panel_bg_view)
    private val panelLayout: ViewGroup? = root.findViewById(R.id.p_series_panel_layout)
    private val titleLayout: View? = panelLayout?.findViewById(R.id.p_series_panel_title_layout)
    private val iconImage: ImageView? = panelLayout?.findViewById(R.id.p_series_panel_icon)
    private val titleText: TextView? = panelLayout?.findViewById(R.id.p_series_panel_text)
    private val dataGroup: ViewGroup? = panelLayout?.findViewById(R.id.p_series_panel_data_group)
    /**
     * Public because SolbeRiaScrollListener compares its selected position against the tab it
     * computes.
     */
    val tabLayout: TabLayout? = panelLayout?.findViewById(R.id.p_series_panel_tab_layout)
    private val recyclerView: RecyclerView? = panelLayout?.findViewById(R.id.p_series_panel_recycler_view)
    private val favorContainer: View? = panelLayout?.findViewById(R.id.p_series_favor_container)
    private val favorBtnContainer: ViewGroup? = panelLayout?.findViewById(R.id.p_series_favor_btn_container)

    var dataSource: SolbeRiaViewModel?= null
    var panelListener: DetailListener? = null

    /**
     * Indexed by tab position; it only supplies tab_name when a click is written to DetailCache.
     */
    var tabList: List<TabInfo>? = null
    private val itemWidth: Float = UIUtils.dip2Px(root.context, 140F)
    private val itemSpacing: Float = UIUtils.dip2Px(root.context, 16F)
    private val smallOffset: Float = UIUtils.dip2Px(root.context, 8F)
    private val largeOffset: Float = UIUtils.dip2Px(root.context, 24F)
    /**
     * Integer division of pixel widths, e.g. a 1080 px screen at density 3 gives itemWidth 420 and
     * a limit of 2.
     */
    private val recyclerViewItemCountLimit: Int = UIUtils.getScreenWidth(root.context) / itemWidth.toInt() //可以显示整数个
    private val screenCenterX: Int = UIUtils.getScreenWidth(root.context) / 2
    /**
     * Two entries per tab, so entry index i belongs to tab i / 2; SolbeRiaScrollListener
     * binary-searches it, so it must be in ascending order.
     */
    var sectionStartIndexes: List<Int>? = null
    /**
     * Set when a smooth centring scroll starts, and cleared by SolbeRiaScrollListener once the
     * list goes idle.
     */
    var isProgrammaticScroll: Boolean = false
    /**
     * Written only by SolbeRiaScrollListener; true for any state other than SCROLL_STATE_IDLE.
     */
    var isScrolling: Boolean = false
    var scrollListener: RecyclerView.OnScrollListener = SolbeRiaScrollListener(this)
    var logParams: SmallSolbeRiaEventHelper? = null
    var itemDecoration = PaginationScrollListener(DetailPresenterCallback(this))

    val adapter: VideoSeriesAdapter = VideoSeriesAdapter(
        itemListener = object : ItemViewHolder.ItemClickListener<Indexed> {
            override fun onItemClick(data: Indexed, itemView: View, viewHolder: ItemViewHolder<Indexed>) {
                if (data !is ImpressionMedia) return
                // Falls back to 0 when dataSource or its items are null.
                val index = if (dataSource?.items != null) dataSource?.items?.indexOf(data) else 0
                val index_ = index ?: 0
                // Only a card whose impressed flag is false goes on; clicking any other card
                // returns before logging, scrolling or notifying.
                if (!data.impressed) {
                    dataSource?.onMediaClick(data.media, index_, logParams)
                } else return

                // The comparison with false also lets the event through when there is no current
                // media.
                if (dataSource?.getCurrentMedia()?.isWikiSolbeRia() != false) {
                    (callback as TikTokFragment).detailParams.urlInfo?.getLogPb()?.let {
                        JSONObject().apply {
                            put("page_name", "videopage")
                            put("type", "video")
                            // One-based for logging, so the first card (index 0) is sent as 1.
                            put("card_position", index_ + 1)
                            put("log_pb", it)
                            AppLogNewUtils.onEventV3("video_card_click", this)
                        }
                    }
                }

                scrollToPosition(position = index_, smooth = true)
                // The result of selectMedia is kept and passed to onMediaChanged at the end.
                val selected = dataSource?.selectMedia(index_)
                dataSource?.getItemMedia(index_)?.takeIf { it.isWikiSolbeRia() }?.let { media ->
                    val params = JSONObject()
                    // With no tabLayout the lookup uses -1, getOrNull returns null and the name
                    // becomes "NA", while tab_rank falls back to 0.
                    params.put("tab_name", tabList?.getOrNull(tabLayout?.selectedTabPosition ?: -1)?.tabName ?: "NA")
                    params.put("tab_rank", tabLayout?.selectedTabPosition ?: 0)
                    val groupId = media.getGroupID()
                    // Adds to any entry already cached for this group id instead of replacing it,
                    // and creates an empty entry if there is none.
                    val jsonObject = DetailCache.detailCache[groupId] ?: JSONObject()
                    DetailCache.detailCache[groupId] = TTJSONUtils.mergeJsonObject(jsonObject, params)
                }
                // The listeners run last, after the scroll and the cache update.
                panelListener?.onItemAction(index_, callback)
                panelListener?.onMediaChanged(selected, dataSource?.getItemMedia(index_), callback)
            }
        },
        recyclerView = recyclerView,
        impressionManager = TTImpressionManager(),
        impressionGroup = CategoryImpressionGroup(category = (this.callback as TikTokFragment).detailParams.categoryName),
        onItemShow = { media, pos ->
            dataSource?.onMediaShow(media, pos, logParams)
        }
    )

    /**
     * A null position does nothing; otherwise the indicator moves first, then the tab is tagged
     * with isUserClickTab = false and selected.
     */
    fun selectTab(position: Int?) {
        if (position == null) return
        tabLayout?.setScrollPosition(position, 0F, true)
        tabLayout?.getTabAt(position)?.apply {
            tag = TabTagInfo(false)
            select()
        }
    }

    data class TabTagInfo(var isUserClickTab: Boolean = true)

    /**
     * oneMoreScroll takes precedence over smooth; position NO_POSITION is ignored altogether.
     */
    fun scrollToPosition(position: Int, oneMoreScroll: Boolean = false, smooth: Boolean = false) {
        if (position != RecyclerView.NO_POSITION) {
            var selectedTab: Int? = null
            // Without a dataSource the position itself is used as the rank.
            val rank = dataSource?.getRankOf(position) ?: position
            // find the row where the position is at
            val positionRow = sectionStartIndexes?.let { sections ->
                sections.firstOrNull { it >= rank }?.let { row ->
                    val index = sections.indexOf(row)
                    selectedTab = index / 2
                    index % 2 == 0
                }
            }
            // At 1080 px and density 3, a smooth scroll gives 540 - 210 - 72 = 258 for an even
            // index or 540 - 210 - 24 = 306 otherwise, and a jump gives 420 + 48 = 468.
            val offset = if (smooth) {
                (screenCenterX - itemWidth / 2 -
                        (if (positionRow == true) largeOffset else smallOffset)).toInt()
            } else {
                (itemWidth + itemSpacing).toInt()
            }
            // Null when the list has no LinearLayoutManager, in which case the jump paths do
            // nothing.
            val layoutManager =recyclerView?.layoutManager as? LinearLayoutManager
            if (oneMoreScroll) {
                // Posting to the main looper defers the tab selection and the jump until the
                // current message finishes, using the tab and offset computed now.
                Handler(Looper.getMainLooper()).post(
                    ScrollToPositionTask(
                        this,
                        selectedTab,
                        layoutManager,
                        position,
                        offset
                    )
                )
            } else if (smooth) {
                (recyclerView?.findViewHolderForAdapterPosition(position) as? VideoItemViewHolder)?.coverView?.let {
                    val location = intArrayOf(0, 0)
                    it.getLocationOnScreen(location)
                    // Left edge of the cover in screen pixels.
                    location.first()
                } ?.let {
                    // The distance from the cover's centre to the screen centre, e.g. a left edge
                    // of 700 gives 210 + 700 - 540 = 370 px to the right.
                    val delta: Int = (itemWidth / 2 + it - screenCenterX).toInt()
                    recyclerView?.smoothScrollBy(
                        delta,
                        0, scrollInterpolator
                    )
                    // Marks this motion so SolbeRiaScrollListener skips tab syncing until the list
                    // is idle.
                    isProgrammaticScroll = true
                    selectTab(selectedTab)
                }
            } else {
                // The jump path selects the tab first and then places the card offset px from the
                // list's start.
                selectTab(selectedTab)
                layoutManager?.scrollToPositionWithOffset(position, offset)
            }
        }
    }

}
