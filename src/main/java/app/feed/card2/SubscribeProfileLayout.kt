/*
 * Builds the source profile screen as a FrameLayout. A vertical ScrollableLayout holds a header
 * block, made of the header view and the description view, and the article feed below it. A hidden
 * header sits above everything at the top edge. The layout listens to its own ScrollableLayout,
 * and onScroll fades in the hidden header's background and switches it once the scroll passes
 * hiddenHeaderScrollRange. The constructor casts each provider, so each one must supply the exact
 * type expected.
 */
package app.feed.card2

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.feed.header2.FeedHeaderView
import app.subscribe.profile.feed.SubscribeProfileFeedContainer
import app.subscribe.profile.header.desc.SourceDescContainer
import app.subscribe.source.SourceHeaderView
import app.ui.component.scroll.ScrollableLayout
import app.ui.refresh.PullToRefresh
import com.lorrarex.android.community.supreme.R
import feed.presenter.FeedPresenter
import ui.provider.ViewProvider

class SubscribeProfileLayout(
        context: Context,
        headerViewRetriever: ViewProvider,
        hiddenHeaderRetriever: ViewProvider,
        descViewRetriever: ViewProvider,
        articleViewRetriever: ViewProvider) : FrameLayout(context), ScrollableLayout.OnScrollListener {

    lateinit var subscribeProfileFeedView: SubscribeProfileFeedContainer

    lateinit var scrollableLayout: ScrollableLayout
    private lateinit var headerContainer: LinearLayout
    private lateinit var hiddenHeader: SourceHeaderView

    init {
        scrollableLayout = ScrollableLayout(context)
        scrollableLayout.run {
            orientation = LinearLayout.VERTICAL
            // Scroll events come back to this layout's onScroll, which drives the hidden header.
            setOnScrollListener(this@SubscribeProfileLayout)
        }
        addView(scrollableLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        headerContainer = LinearLayout(context)
        headerContainer.run {
            orientation = LinearLayout.VERTICAL
            background = context.getDrawable(R.drawable.source_profile_header_bg)
        }
        scrollableLayout.addView(headerContainer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        headerContainer.addView(headerViewRetriever.view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)

        // The description provider must be a SourceDescContainer, or this cast throws
        // ClassCastException. Its sourceDescView is the view that gets added.
        val sourceDescContainer = descViewRetriever as SourceDescContainer
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        val headerTopMargin = Dimens.headerTopMargin
        params.topMargin = headerTopMargin
        headerContainer.addView(sourceDescContainer.sourceDescView, params)

        // The article provider must be a FeedPresenter whose view is a
        // SubscribeProfileFeedContainer, and that container's contentView must be a
        // FeedHeaderView. Pull-to-refresh is turned off on that content view.
        subscribeProfileFeedView = (articleViewRetriever as FeedPresenter<*>).getView() as SubscribeProfileFeedContainer
        (subscribeProfileFeedView.contentView as FeedHeaderView).run { mode = PullToRefresh.PullMode.DISABLED }
        val feedParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).also {
            it.topMargin = headerTopMargin
        }
        scrollableLayout.addView(subscribeProfileFeedView, feedParams)
        // The feed is registered as the helper's current scrollable container once it has been
        // added.
        scrollableLayout.helper.currentScrollableContainer = subscribeProfileFeedView

        // It is added last to the FrameLayout, so it is drawn over the scrolling content. It
        // starts non-clickable, which matches isHiddenHeaderShown being false.
        hiddenHeader = hiddenHeaderRetriever.view as SourceHeaderView
        hiddenHeader.run {
            setOnClickListener(ScrollToTopClickListener(this@SubscribeProfileLayout))
            isClickable = false
        }
        val hiddenHeaderParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.hiddenHeaderHeight)
        hiddenHeaderParams.gravity = Gravity.TOP
        addView(hiddenHeader, hiddenHeaderParams)
    }

    /**
     * Remembers which side of the range the last scroll was on, so the animations and clickability
     * change only when that side changes.
     */
    private var isHiddenHeaderShown = false
    override fun onScroll(currentY: Int, maxY: Int) {
        if (currentY <= Dimens.hiddenHeaderScrollRange) {
            // The fade is linear. With a range of 200 and currentY at 50, alpha is 50 / 200 * 255,
            // which is 63 after truncation.
            val alpha = (currentY.toFloat() / Dimens.hiddenHeaderScrollRange * 255).toInt()
            hiddenHeader.background.alpha = alpha
            if (isHiddenHeaderShown) {
                isHiddenHeaderShown = false
                hiddenHeader.isClickable = false
                hiddenHeader.animateIn()
            }
        } else {
            hiddenHeader.background.alpha = 255
            if (!isHiddenHeaderShown) {
                isHiddenHeaderShown = true
                hiddenHeader.isClickable = true
                hiddenHeader.animateOut()
            }
        }
    }
}
