/*
 * A horizontal title bar for the short-video detail screen: init inflates its content layout,
 * looks up the close, more and search icon views and the search tag, and sends every click through
 * one debounced listener. That listener reaches the detail fragment through `callback`. Close goes
 * to the fragment's close handler, more posts a detail event, and the search icon lazily builds
 * and shows a search popup on the host fragment, then logs a search click. The remaining methods
 * report a diversion-show event, measure icon positions on screen so other UI can be placed, and
 * switch visibility so the search icon and the search tag are shown one at a time.
 */
package com.ss.android.ugc.detail.detail.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.common.utility.UIUtils
import com.facebook.drawee.view.TTSimpleDraweeView
import com.ss.android.account.utils.DebouncingOnClickListener
import com.ss.android.messagebus.BusProvider
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.FrescoHelper

import app.settings.SmallVideoSettings
import app.detail.control.DetailParams
import app.search.suggest.AnimatorEndListener
import app.search.suggest.FadeInUpdateListener
import app.search.suggest.PopupSearchDoneListener
import app.search.suggest.SearchBarView
import app.search.suggest.SearchPopupController
import app.detail.guide2.DetailSearchHandler
import app.detail.guide2.SearchDismissListener
import app.detail.guide2.SlideProgressListener2
import app.tiktok.host.TitleBarCallback
import video.player.api.PlayerMarker
import video.detail.DetailActivityParams
import app.util.ClickThrottle
import unnamed.DismissOnClickListener

open class ShortVideoTitleBar constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), PlayerMarker {

    /**
     * Read by init during construction, so an override must not depend on subclass fields. Any
     * layout it names must contain the close, more and search icon ids, because init dereferences
     * those views with !!.
     */
    open val layoutId: Int
        get() = layoutResId

    /**
     * Starts at 0, and init overwrites it before inflating, since the default layoutId returns
     * this field.
     */
    var layoutResId: Int = 0

    var rootContainer: View? = null

    var closeView: ImageView? = null

    var moreView: ImageView? = null

    var searchIconView: View? = null

    var searchTagTop: LinearLayout? = null

    var searchTagTopText: TextView? = null

    /**
     * Not looked up in init, so setVideoIconUrl and setVideoTopTypeImage do nothing until this is
     * assigned from outside.
     */
    var videoIconView: TTSimpleDraweeView? = null

    /**
     * The click listener casts this to the detail fragment's callback implementation, so any other
     * implementation throws ClassCastException on the first handled click. While it is null, every
     * click is ignored.
     */
    var callback: TitleBarCallback? = null

    /**
     * reportDiversionShow logs only when both this and diversionEventParams are set and this
     * object carries a media.
     */
    var diversionInfo: DetailParams? = null
    var diversionEventParams: DetailActivityParams? = null

    /**
     * The close and more views are matched by id, while the search icon is matched by reference,
     * so it is handled whatever id the layout gives it.
     */
    var clickListener: DebouncingOnClickListener = object : DebouncingOnClickListener() {
        override fun doClick(v: View) {
            val detailCallback = callback ?: return
            when (v.id) {
                R.id.close -> TikTokDetailFragment.handleCloseClick((detailCallback as TikTokDetailFragment.DetailCallbackImpl).fragment, true)
                R.id.more -> {
                    val detailFragment = (detailCallback as TikTokDetailFragment.DetailCallbackImpl).fragment
                    val host = detailFragment.callback
                    // More acts only when the detail fragment has no host or the host is not in a
                    // slide animation. The comment input is dismissed before the event is posted.
                    if (host == null || !(host as TikTokFragment).isSlideAnimating()) {
                        detailFragment.dismissCommentInput()
                        BusProvider.post(DetailEvent(64))
                    }
                }
                else -> {
                    if (v == searchIconView) {
                        // On top of the debounce, a tap within 350 ms of the previous one on this
                        // view is dropped.
                        if (ClickThrottle.isFastClick(v, 350)) {
                            return
                        }
                        val detailFragment = (detailCallback as TikTokDetailFragment.DetailCallbackImpl).fragment
                        // Returns without doing anything when the detail fragment has no host, and
                        // also when the host is mid slide.
                        val fragment = (detailFragment.callback ?: return) as TikTokFragment
                        if (fragment.isSlideAnimating()) {
                            return
                        }
                        detailFragment.dismissCommentInput()
                        val activity = fragment.activity ?: return
                        // One popup controller is kept per host fragment. It and its state,
                        // search-done and dismiss listeners are wired only on the first search tap
                        // and reused after that.
                        if (fragment.searchPopupController == null) {
                            val controller = SearchPopupController(activity)
                            fragment.searchPopupController = controller
                            controller.stateListener = SlideProgressListener2(fragment)
                            controller.searchDoneListener = DetailSearchHandler(fragment)
                            controller.dismissListener = SearchDismissListener(fragment)
                        }
                        val popup = fragment.searchPopupController!!
                        // The search bar view is also created once per controller, with its back,
                        // search-done and click listeners attached at creation.
                        if (popup.searchBarView == null) {
                            val searchBar = SearchBarView(popup.activity)
                            popup.searchBarView = searchBar
                            searchBar.setOnBackListener(DismissOnClickListener(0, popup))
                            popup.searchBarView?.setOnSearchDoneListener(PopupSearchDoneListener(popup))
                            popup.searchBarView?.setOnClickListener(DismissOnClickListener(1, popup))
                        }
                        // isShowing is set before addView so a repeated tap while the bar is shown
                        // does not add it to the decor view a second time.
                        if (!popup.isShowing) {
                            popup.isShowing = true
                            (popup.activity.window.decorView as ViewGroup).addView(popup.searchBarView)
                            val searchBar = popup.searchBarView
                            if (searchBar != null) {
                                // Focus is requested and the keyboard is shown, through a 50 ms
                                // delayed post on the bar's handler, only while the input is
                                // empty.
                                if (TextUtils.isEmpty(searchBar.searchInput?.text)) {
                                    searchBar.searchInput?.isFocusable = true
                                    searchBar.searchInput?.isFocusableInTouchMode = true
                                    searchBar.searchInput?.requestFocus()
                                    searchBar.handler.postDelayed(searchBar.showKeyboardAction?.let { Runnable(it) }, 50L)
                                }
                            }
                            // Any running animation is cancelled and alpha reset to 0 so each show
                            // starts the fade from the beginning.
                            popup.animator?.cancel()
                            popup.searchBarView?.alpha = 0f
                            (popup.stateListener as SlideProgressListener2?)?.applySlide(true, 0f)
                            // fade the search bar in from transparent
                            val animator = ValueAnimator.ofFloat(0f, 1f)
                            animator.interpolator = popup.interpolator
                            animator.duration = 300L
                            animator.addUpdateListener(FadeInUpdateListener(popup))
                            animator.addListener(AnimatorEndListener(popup))
                            // Kept on the popup so the next show can cancel it.
                            popup.animator = animator
                            animator.start()
                        }
                        // The click time is recorded on every accepted tap, even when the popup
                        // was already showing. The event is logged only when a detail host and its
                        // media exist.
                        fragment.searchClickTime = System.currentTimeMillis()
                        val detailHost = fragment.detailHost
                        if (detailHost != null) {
                            val media = detailHost.getMedia()
                            if (media != null) {
                                DetailEventUtil.mocSearchEvent(media, detailHost.getDetailController(), "search_click")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * layoutResId must be set before inflating, because layoutId reads it. The !! uses below throw
     * if the inflated layout lacks the more, close or search icon view.
     */
    init {
        this.layoutResId = R.layout.smallvideo_title_bar_content
        LayoutInflater.from(context).inflate(layoutId, this)

        rootContainer = findViewById(R.id.root_view)
        closeView = findViewById(R.id.close)
        moreView = findViewById(R.id.more)
        searchIconView = findViewById(R.id.tiktok_icon_search)
        searchTagTop = findViewById(R.id.search_tag_top)
        searchTagTopText = findViewById(R.id.search_tag_top_text)

        moreView!!.setOnClickListener(clickListener)
        closeView!!.setOnClickListener(clickListener)
        if (SmallVideoSettings.isReturnIconEnabled()) {
            closeView!!.setImageResource(R.drawable.smallvideo_titlebar_return_icon)
        }
        searchIconView!!.setOnClickListener(clickListener)
    }

    /**
     * Checks x and y against the view's global visible rectangle. For example, a rectangle of
     * (0,0,100,50) and the point (40,20) gives true. outVisibleRect is filled only when the view
     * is visible, and is left untouched otherwise.
     */
    fun isPointInView(view: View, x: Int, y: Int, outVisibleRect: Rect): Boolean {
        if (UIUtils.isViewVisible(view)) {
            view.getGlobalVisibleRect(outVisibleRect)
            if (outVisibleRect.contains(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * Each missing piece (a hidden icon, no info, no media, no event params) makes it return
     * without logging.
     */
    fun reportDiversionShow() {
        if (!UIUtils.isViewVisible(videoIconView)) return
        val info = diversionInfo ?: return
        val media = info.media ?: return
        val eventParams = diversionEventParams ?: return
        DetailEventUtil.mocNormalHeadTitleEvent(media, info, "shortvideo_app_diversion_show", eventParams)
    }

    open val titleLayoutId: Int
        get() = R.layout.smallvideo_title_bar_new

    /**
     * Screen y of the more button's bottom edge. For example, a top at 120 plus a height of 48
     * gives 168. Returns 0 when the view is absent.
     */
    fun getMoreViewBottom(): Int {
        val moreView = this.moreView ?: return 0
        val location = intArrayOf(0, 0)
        moreView.getLocationOnScreen(location)
        val top = location[1]
        return moreView.height + top
    }

    /**
     * Screen y of the close icon's drawable. It is the view's top on screen plus half the gap
     * between the measured height and the drawable height. For example, a top of 80, a height of
     * 44 and a drawable of 24 give 80 + (44 - 24) / 2 = 90. Without a drawable it is the view's
     * top, and without the view it is 15dp in pixels.
     */
    val closeIconTopMargin: Int
        get() {
            if (closeView != null) {
                val closeViewLocation = intArrayOf(0, 0)
                closeView?.getLocationOnScreen(closeViewLocation)
                val targetHeight = 0 + closeViewLocation[1]
                if (closeView?.drawable != null) {
                    var margin = (closeView?.getMeasuredHeight() ?: 0) - (closeView?.drawable?.bounds?.height() ?: 0)
                    margin /= 2
                    return margin + targetHeight
                }
                return targetHeight
            }
            return UIUtils.dip2Px(context, 15f).toInt()
        }

    fun setVideoIconUrl(url: String?) {
        videoIconView?.let {
            FrescoHelper.bindImage(it, url, 0, 0)
        }
    }

    /**
     * imageType is used as a drawable resource id, and Resources.getDrawable throws
     * NotFoundException for an unknown id.
     */
    fun setVideoTopTypeImage(imageType: Int) {
        videoIconView?.setImageDrawable(resources.getDrawable(imageType))
    }

    /**
     * INVISIBLE makes the button unclickable, while VISIBLE and GONE make it clickable, so a later
     * VISIBLE call restores clicking. Throws if moreView is null.
     */
    fun setMoreBtnVisibility(visibility: Int) {
        moreView!!.setVisibility(visibility)
        if (visibility == View.INVISIBLE) {// 此处放开一下设置INVISIBLE的情况
            moreView!!.setClickable(false)//将点击拦截
        } else {
            moreView!!.setClickable(true)
        }
    }

    /**
     * Showing the icon hides the search tag and hiding it shows the tag. Nothing changes, the tag
     * included, when the icon view is null.
     */
    fun setSearchIconVisible(visible: Boolean) {
        searchIconView?.let {
            it.setVisibility(if (visible) View.VISIBLE else View.GONE)
            setSearchTagVisible(!visible)
        }
    }

    fun setSearchTagVisible(visible: Boolean) {
        searchTagTop?.let {
            UIUtils.setViewVisibility(it, if (visible) View.VISIBLE else View.GONE)
        }
    }
}
