/*
 * Shows a content detail screen as a vertical pager of blocks with a title bar laid over it.
 * Construction attaches the title bar presenter. onCreate then puts the title bar on the pager
 * container. It builds the block provider and adapter, listens for block changes and adds the
 * slide presenter. The page manager and slide presenter are registered as observers of the
 * presenter's manager. onCreate must run before onPageSelected, because the provider and adapter
 * are lateinit fields set there.
 */
package app.detail.block

import android.view.View
import android.widget.FrameLayout
import app.reader.dialog.ReadModeItemView
import pager.adapter.BlockPagerAdapter
import app.feed.pager.guide.PageSelectionListener
import app.feed.pager.guide.SlidePresenter
import app.titlebar.FunctionClickListener
import cn.lorrarex.android.toolkit.router.PageInfo
import com.android.community.supreme.common.event.VerticalSlideEvent
import com.ss.android.messagebus.MessageBus
import kotlin.jvm.internal.Ref
import app.mvp.base.MvpContext
import app.mvp.base.PrimaryPresenter
import toolkit.util.log.SLog

class ContentDetailFragment(context: MvpContext) : PrimaryPresenter(context),
    PageSelectionListener {
    /**
     * Root view returned by getView, which already holds the pager from its own init.
     */
    private val container = ViewPagerContainer(context)
    private val titleBarPresenter = ReadModeItemView(context)
    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var detailPagerModel: DetailBlockProvider
    lateinit var adapter: BlockPagerAdapter
    private lateinit var slideTransition: SlidePresenter

    init {
        attach(titleBarPresenter)
    }

    override val pageName: String get() {
        // A missing PageInfo or source gives null, which falls to "content_detail".
        val pageName = arguments.getParcelable<PageInfo>("__supreme_extra_from_info")?.validSource?.name
        // pages opened from a feed report as that feed's inner page
        return when (pageName) {
            "mix_feed" -> "mix_feed_inner"
            "team_feed" -> "team_feed_inner"
            else -> "content_detail"
        }
    }

    override fun getView(): View {
        return container
    }

    override fun onCreate() {
        super.onCreate()
        val titleBar = titleBarPresenter.getTitleBarLayout()
        // Added after the pager, so the FrameLayout draws the title bar on top of it, full width
        // and only as tall as its content.
        container.addView(titleBar, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT))
        val contentView = container.viewPager
        SLog.e("ContentDetailTitleBarPr", "attachContentView# container:$contentView")
        titleBarPresenter.setAnchorView(contentView)
        titleBarPresenter.getTitleBarView().backwardIcon.setOnClickListener(
            FunctionClickListener(BackPressHandler(this)))
        val entrance = this.getEntrance()
        // Any other entrance, null included, hides the font slider.
        val showFontSlider = entrance == "team_feed" ||
                entrance == "mix_feed" || entrance == "post_detail"
        detailPagerModel = DetailBlockProvider(mvpContext, this, showFontSlider)
        adapter = BlockPagerAdapter(mvpContext, container.viewPager, detailPagerModel, titleBarPresenter)
        manager.addObserver(adapter.pageManager)

        // A mutable box starting at the adapter's current count, handed to DataChangeObserver so
        // that it can keep the last known count between changes.
        val itemCount = Ref.IntRef()
        itemCount.element = adapter.itemCount
        detailPagerModel.blocks.addListener(DataChangeObserver(this, itemCount))
        // Swiping is possible only when the provider reports it is expandable.
        container.viewPager.isUserInputEnabled = detailPagerModel.isExpandable
        container.viewPager.adapter = adapter
        container.viewPager.currentItem = 0
        container.viewPager.offscreenPageLimit = 4

        // Created after the adapter is set, since it takes the adapter's page manager.
        slideTransition = SlidePresenter(
            container.viewPager,
            adapter.pageManager,
            detailPagerModel,
            titleBarPresenter,
            this)
        manager.addObserver(slideTransition)
    }

    override fun onPageSelected(position: Int) {
        val entrance = this.getEntrance()
        // Position 0 is the first page, so only slides onto later pages of a team_feed entrance
        // post the event; items that are not DetailArgBean are skipped by the safe cast.
        if (entrance == "team_feed" && position > 0) {
            val data = detailPagerModel.getItem(position) as? DetailArgBean
            if (data != null) {
                MessageBus.getInstance().post(VerticalSlideEvent(data.groupId))
            }
        }
    }
}
