/*
 * Owns the detail page's share component. bindShareComponent builds either
 * TikTokUnderShareComponent or TiktokShareComponent, wires in its root view and detail params, and
 * registers both it and this object with the host runtime. As the component's IShareClickHandler,
 * it turns a share icon click into a DetailEvent on the bus and a WeChat click into a direct WX
 * share through the presenter. resetView and showDirectShareChannel forward to the current
 * component.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component.share

import android.view.View
import android.view.ViewGroup

import com.bytedance.services.tiktok.api.IShareClickHandler
import com.ss.android.messagebus.BusProvider
import com.ss.android.news.article.framework.container.BaseContainer
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil

import app.container.manager.ContainerHost
import app.detail.control.DetailParams
import app.detail.presenter.ShortVideoDetailPresenter
import d.c.d1.a.model.ShareChannel

class TikTokShareOuterComponent(runtime: ContainerHost? = null) :
    BaseContainer(runtime), IShareClickHandler {

    var mRootView: View? = null
    var component: AbsShareComponent? = null
    private var detailParams: DetailParams? = null
    private var media: Media? = null
    private var presenter: ShortVideoDetailPresenter? = null
    private var layoutStyle = 0
    private var isExternalWebVideo = false
    private var fragment: TikTokDetailFragment? = null
    private var fadeBoldText: Boolean = false
    private var fromPage: String? = null

    /**
     * May run before or after bindShareComponent: the params are stored and pushed to the current
     * component if there is one, and bindShareComponent applies them again to each new component.
     */
    fun bindData(params: DetailParams?) {
        detailParams = params
        media = detailParams?.media
        component?.detailParams = detailParams
    }

    /**
     * 创建分享组件并绑定到 rootView
     * */
    fun bindShareComponent(
        useUnderBar: Boolean,
        fragment: TikTokDetailFragment?,
        fromPage: String?,
        fadeBoldText: Boolean,
        isExternalWebVideo: Boolean,
        mRootView: View,
        layoutStyle: Int,
        mLayout: ViewGroup,
        presenter: ShortVideoDetailPresenter
    ) {
        this.presenter = presenter
        this.fragment = fragment
        this.fromPage = fromPage
        this.fadeBoldText = fadeBoldText
        this.isExternalWebVideo = isExternalWebVideo
        this.mRootView = mRootView

        // The old component's animations and pending pulse are released before it is replaced.
        component?.onDestroy()
        if (useUnderBar) {
            component = TikTokUnderShareComponent()
        } else {
            component = TiktokShareComponent(mRootView, isExternalWebVideo)
        }
        bindData(detailParams)

        // rootView is set before initViews because initViews looks up every button under it;
        // shareClickHandler is wired last so that clicks route back here.
        this.mRootView?.apply {
            component?.let { cur ->
                cur.detailParams = this@TikTokShareOuterComponent.detailParams
                cur.rootView = this
                cur.initViews()
                cur.shareClickHandler = this@TikTokShareOuterComponent
            }
        }
        // When a host runtime is present, both the share component and this outer component are
        // added to it.
        getHostRuntime()?.apply {
            component?.let { component ->
                addComponent(component)
            }
        }
        getHostRuntime()?.apply {
            addComponent(this@TikTokShareOuterComponent)
        }
    }

    /**
     * Returns null until bindShareComponent has run.
     */
    fun getShareArrow(): View? {
        return component?.shareArrow
    }

    fun getShareIconContainer(): View? {
        return component?.turnVideoContainer
    }

    /**
     *  实现 IShareClickHandler
     * */
    override fun onShareIconClick(view: View) {
        // Clicks are ignored while the fragment's callback, cast to TikTokFragment, is in a slide
        // animation. Otherwise the comment input is closed and a DetailEvent is posted on the bus.
        if (fragment?.callback != null && (fragment?.callback as TikTokFragment).isSlideAnimating()) {
            return
        }
        fragment?.dismissCommentInput()
        BusProvider.post(DetailEvent(66))
    }

    fun resetView() {
        component?.resetView()
    }

    fun showDirectShareChannel() {
        component?.showDirectShareChannel()
    }

    override fun onEndAnimation() {
    }

    /**
     * Shares to the WX channel only when the presenter has a view and its own detail params carry
     * media; it reads the presenter's params, not the ones passed to bindData.
     */
    override fun handleWeixinClick(view: View) {
        if (presenter != null && presenter!!.hasMvpView()) {
            val media = presenter!!.detailParams.media
            if (media != null) {
                presenter!!.smallVideoDetailShare.share(
                    presenter!!.getMvpView().activity,
                    media,
                    ShareChannel.WX,
                    DetailEventUtil.buildEventParams(media, presenter!!.detailParams)
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (component != null) {
            component?.onDestroy()
        }
    }
}
