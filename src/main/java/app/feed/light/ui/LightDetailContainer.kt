/*
 * Hosts a horizontally paging detail view: createPage, an override of BaseLightDetailView, builds
 * a ViewPager2 and captures its inner RecyclerView. It also attaches the decoration, scroll
 * listener, item animator and page-change callback. getCurItemView and setOnRemoveFinishListener
 * therefore need createPage to have run first. Touch handling decides whether a gesture stays with
 * the current page's scrollable content, tab or bottom bar. A double click may open editing, and
 * dismissal runs hideTab's slide-and-fade together with the dot banner.
 */
package app.feed.light.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.anim.AnimationCurves
import app.anim.config.Dimens
import app.clean.lightnum.LightContentView
import app.community.util.doOnPreDraw
import app.community.util.getAnchorInfo
import app.community.util.isEventInViewArea
import app.feed.animation.BaseLightDetailView
import app.feed.animation.progress.scroll.DotIndicator
import app.light.detail.feed.AlphaAnimatorListener
import app.light.detail.feed.HideAndFinishListener
import app.reply.anchor.ViewAnchorInfo

class LightDetailContainer(context: Context, toLightEdit: () -> Unit) :
    BaseLightDetailView(context, toLightEdit) {

    private lateinit var recyclerView: RecyclerView

    lateinit var lightDetailViewPager: ViewPager2

    private lateinit var lightDetailItemAnimator: LightDetailItemAnimator

    var curPos: Int = 0

    internal var onPositionChangeListener: ((pos: Int) -> Unit)? = null

    /**
     * Gates onPageDoubleClick; when false, a double click never calls toLightEdit.
     */
    internal var canEdit = true

    lateinit var banner: DotIndicator
        private set

    init {
        // The banner starts fully transparent. It is added at index 0, so it is drawn beneath any
        // child added later.
        banner = DotIndicator(context, 5, Dimens.dotSize, Dimens.dotSpacing, 0).apply {
            alpha = 0f
        }

        addView(banner, 0, FrameLayout.LayoutParams(Dimens.bannerWidth, Dimens.bannerHeight).apply {
            gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            bottomMargin = Dimens.bannerWidth
        })

        doOnPreDraw(this, LightEnterAnimation(this))
    }

    /**
     * Looks up the view at the pager's current index through the inner RecyclerView's layout
     * manager. The item must be laid out: a null or non-LightContentView result makes the cast
     * throw.
     */
    private fun getCurItemView(): LightContentView {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        return layoutManager.findViewByPosition(lightDetailViewPager.currentItem) as LightContentView
    }

    override fun createPage(): View {
        lightDetailViewPager = ViewPager2(context).also {
            it.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // ViewPager2 holds its RecyclerView as child 0. Keeping a reference lets the code set
            // padding, decoration and the animator on it directly.
            recyclerView = it.getChildAt(0) as RecyclerView
        }

        // Reads the system status bar dimension. If the resource is missing or the lookup throws,
        // the height is 0 and the top margin is just Dimens.topInset.
        val statusBarHeight = try {
            val identifier = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (identifier > 0) context.resources.getDimensionPixelSize(identifier) else 0
        } catch (e: Exception) {
            e.printStackTrace()
            0
        }
        // -1 is MATCH_PARENT for both width and height.
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        layoutParams.topMargin = statusBarHeight + Dimens.topInset
        layoutParams.bottomMargin = Dimens.bottomInset
        lightDetailViewPager.layoutParams = layoutParams
        recyclerView.addItemDecoration(LightItemDecoration())
        recyclerView.addOnScrollListener(LightScrollListener(this))
        // Durations are in milliseconds. Change is 1 ms, so changed items effectively snap into
        // place.
        lightDetailItemAnimator = LightDetailItemAnimator().apply {
            removeDuration = 300L
            addDuration = 300
            moveDuration = 500
            changeDuration = 1
        }
        recyclerView.itemAnimator = lightDetailItemAnimator
        // Equal side padding plus clipToPadding=false keeps neighbouring pages drawn inside the
        // padding.
        Dimens.sideMargin.apply {
            recyclerView.setPadding(this, 0, this, 0)
        }
        recyclerView.clipToPadding = false
        lightDetailViewPager.registerOnPageChangeCallback(LightPageChangeListener(this))
        return lightDetailViewPager
    }

    /**
     * Returns true when the container should take the gesture. Example: lastInterceptY 400 and y
     * 420 with canDetailScroll(ev, -1) true sets disallowIntercept, so the result is false.
     * Touches on the tab or bottom bar return false whatever the scroll state is.
     */
    override fun isPageScrollIntercepted(
        ev: MotionEvent,
        x: Float,
        y: Float,
        lastInterceptX: Float,
        lastInterceptY: Float
    ): Boolean {
        val curItemView = getCurItemView()
        var disallowIntercept = false
        if (curItemView.canDetailScroll(ev, -1) && y > lastInterceptY) {
            disallowIntercept = true
        }
        if (curItemView.canDetailScroll(ev, 1) && y < lastInterceptY) {
            disallowIntercept = true
        }

        // 点击了tab栏
        if (isEventInViewArea(tab.leftTopImageView, ev) || curItemView.isTouchOnTab(ev)) {
            return false
        }
        // 点击了底部的按钮栏
        if (isEventInViewArea(curItemView.contentContainer.detailFeedBottomBar, ev)) {
            return false
        }

        return !disallowIntercept
    }

    override fun onPageDoubleClick() {
        val curItemView = getCurItemView()
        // Editing opens only while the page's detail content is not scrolled.
        if (!curItemView.contentContainer.detailContent.scrolled && canEdit){
            toLightEdit()
        }
    }

    override fun onPageDismiss() {
        hideTab()
    }

    override fun hideTab() {
        super.hideTab()
        val viewPager = this.lightDetailViewPager
        val animator = banner
        // Slides the pager down by Dimens.editTranslationY over 500 ms on a bounce curve, and
        // HideAndFinishListener receives the banner and pager. In parallel, a 150 ms linear 1→0
        // value drives AlphaAnimatorListener on this container.
        val disAppearAnim = AnimatorSet()
        disAppearAnim.playTogether(
            ObjectAnimator.ofFloat(viewPager, View.TRANSLATION_Y, 0f, Dimens.editTranslationY).apply {
                duration = 500L
                interpolator = AnimationCurves.bounceCurve
                addListener(HideAndFinishListener(animator, viewPager))
            },
            ValueAnimator.ofFloat(1f, 0f).apply {
                duration = 150L
                interpolator = AnimationCurves.linearCurve
                addUpdateListener(AlphaAnimatorListener(this@LightDetailContainer))
            })
        disAppearAnim.start()
    }

    /**
     * The property curPos already generates a JVM getter named getCurPos. Renaming this function
     * avoids the signature clash, and it reads the pager's live index, not curPos.
     */
    @JvmName("getCurrentItemPos")
    fun getCurPos(): Int {
        return lightDetailViewPager.currentItem
    }

    /**
     * These three overrides delegate to getCurItemView, so they share its precondition that the
     * current item is laid out.
     */
    override val currentItemAnchorInfo: ViewAnchorInfo
        get() = getCurItemView().getAnchorInfo()

    override val currentItemContent: String
        get() = getCurItemView().getIdeaContent()

    override val editAnchorView: View
        get() = getCurItemView()

    fun setOnPositionChangeListener(l: (Int) -> Unit) {
        onPositionChangeListener = l
    }

    fun setOnRemoveFinishListener(l: () -> Unit) {
        // lightDetailItemAnimator is assigned in createPage. Calling this earlier throws
        // UninitializedPropertyAccessException.
        lightDetailItemAnimator.onRemoveFinish = l
    }
}
