/*
 * Handles the like (digg) interaction on a small-video detail page, linking the host container, a
 * bottom-bar like view and a DiggManager that sends the like and unlike requests.
 * bindCommentComponent picks the bar view, binds the params, registers a DialogQuesProxySupplier
 * and this component with the host, and attaches a DiggAnimationView. bindData can later swap in
 * new DetailParams. Taps enter through handleToggleLike, which may detour through a login callback
 * before handleToggleLikeInner sends the request. Touches on the like control go through
 * handleDorveTia and onDorveTiaEvent to a DorveTiaView that is created on first use.
 */
package com.ss.android.ugc.detail.detail.ui.v2.framework.component

import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import com.bytedance.article.common.ui.DiggAnimationView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.services.account.api.IDiggLoginCallback
import com.bytedance.services.account.api.v2.IAccountManager
import com.bytedance.services.tiktok.api.IDiggComponentClickInterface
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.ss.android.article.base.ui.dorvetia.DorveTiaFactory
import com.ss.android.article.base.ui.dorvetia.DorveTiaView
import com.ss.android.messagebus.BusProvider
import com.ss.android.news.article.framework.container.BaseContainer
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.v2.framework.supplier.DialogQuesProxySupplier
import com.ss.android.ugc.detail.detail.ui.v2.framework.supplier.IDialogQuesProxySupplier
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.event.SyncLikeNumEvent
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.video.PlayerManager

import app.detail.net.ActionFailureListener
import app.detail.net.DiggManager
import app.detail.control.DetailParams
import app.container.api.ServiceMarker
import app.container.manager.ContainerHost
import praise.callback.ErrorListener
import base.common.praise.callback.PraiseDialogHost
import praise.task.ErrorDispatchTask
import praise.task.PraiseDialogManager
import praise.task.EmptyTask
import base.common.praise.dialog.config.market.MarketConfig
import video.player.api.PlaybackListener
import app.deeplink.DeepLinkUtils

/**
 * Acts as the host's like-click handler and as the DiggManager's failure listener.
 */
class TiktokDiggOuterComponent:BaseContainer(), IDiggComponentClickInterface, ActionFailureListener,ServiceMarker {
    companion object {
        private const val TAG = "TiktokDiggOuterComponent"
    }

    /**
     * Set in bindCommentComponent to TikTokUnderBottomDigg or TikTokBottomDigg. While it is null,
     * bindData and updateState have no view to forward to.
     */
    var absCommentComponent: AbsDiggComponent? = null
    private var media: Media? = null
    var detailParams: DetailParams? = null
        private set
    /**
     * Like state recorded at an ACTION_UP that comes at least 500 ms after the previous one.
     * handleDorveTia compares it with the current state to spot a like flipped during a fast run
     * of taps.
     */
    private var mDiggRecord: Boolean = false
    /**
     * Incremented once per successful toogleDigg and read through diggAciontCount.
     */
    private var mDiggActionCount= 0
    private var isExternalWebVideo = false
    private var fadeBoldText = false
    private var fragment: TikTokDetailFragment? = null

    private var fromPage: String? = null
    private var iDiggLoginCallback: IDiggLoginCallback? = null
    /**
     * elapsedRealtime of the previous ACTION_UP seen by handleDorveTia. It starts at 0, so the
     * first ACTION_UP normally exceeds the 500 ms gap.
     */
    private var mLastClick: Long = 0
    /**
     * Rebuilt on every bindData with this component as its failure listener, so request failures
     * reach onActionFailed. unDiggAction reads and writes its diggState bits.
     */
    private var mActionPresenter: DiggManager? = null

    /**
     * Created on first use in onDorveTiaEvent. Once it is non-null, isDorveTiaEnable returns true
     * and dispatchDorveTiaTouchEvent can forward events to it.
     */
    var mDorveTiaView: DorveTiaView? = null
    private var mRootView: View? = null
    private var layoutStyle = 0
    private lateinit var iHostRuntime:ContainerHost

    /**
     * Picks the request from media.isDigg: a liked item gets unDiggAction and an unliked one gets
     * diggAction, both with the media id and videoSourceFrom. Null params or null media return
     * without doing anything.
     */
    private fun handleToggleLikeInner(mDetailParams: DetailParams?) {
        if (mDetailParams == null) return
        if (canDigg()) {
            val caches = mDetailParams.media ?: return
            if (caches.isDigg) {
                unDiggAction(caches.id, caches.videoSourceFrom)
            } else {
                diggAction(caches.id, caches.videoSourceFrom)
            }
            toggleDigg()
        }
    }

    /**
     * Posts an ErrorDispatchTask with code -1 to the PraiseDialogManager handler. The listener
     * runs later on that handler, not inside this call, and it acts only on errorCode 100.
     */
    private fun showPraiseDialog(source:String) {
        val accountService = ServiceManager.getService(IAccountService::class.java)
        if (accountService != null) {
            accountService.spipeData.userId
        } else {
            ServiceManager.getService(ITLogService::class.java).e(TAG, "iAccountService == null")
        }
        val praiseDialogManager = PraiseDialogManager.getInstance()
        val errorListener = object : ErrorListener {
            override fun onError(errorCode: Int, errorMsg: String?) {
                if (errorCode == 100) {
                    val mPlayerManager = PlayerManager.inst()
                    // A playing video is never interrupted by the praise dialog.
                    if (mPlayerManager.isPlaying()) {
                        return
                    }
                    fragment?.let { currentFragment ->
                        if (currentFragment.context != null) {
                            val dialogManager = PraiseDialogManager.getInstance()
                            val context = currentFragment.context
                            // Clears the market package and order before choosing, so a choice
                            // from an earlier run does not carry over.
                            dialogManager.marketPackage = ""
                            dialogManager.marketOrder = ""
                            if (!TextUtils.isEmpty("")) {
                                // Pick the first installed and enabled market app in the configured order
                                for (packageName in dialogManager.marketOrder.split("\\|".toRegex()).dropLastWhile { part -> part.isEmpty() }) {
                                    // A candidate counts as installed only when its package info
                                    // is found and its application is enabled. A lookup that
                                    // throws, or an empty name, counts as not installed, and the
                                    // first installed name in the order wins.
                                    var installed = false
                                    if (context != null) {
                                        val packageInfo: PackageInfo? = if (!TextUtils.isEmpty(packageName)) {
                                            try {
                                                context.packageManager.getPackageInfo(packageName, 0)
                                            } catch (e: Exception) {
                                                null
                                            }
                                        } else {
                                            null
                                        }
                                        installed = packageInfo != null && packageInfo.applicationInfo.enabled
                                    }
                                    if (installed) {
                                        dialogManager.marketPackage = packageName
                                        break
                                    }
                                }
                                // The dialog type defaults to 0. It becomes 2 when the chosen
                                // package is in the direct markets, or 1 when it is in the guide
                                // markets, and in that case the guide text depends on which market
                                // list holds the package.
                                dialogManager.dialogType = 0
                                if (MarketConfig.getDirectMarkets() != null && MarketConfig.getDirectMarkets().contains(dialogManager.marketPackage)) {
                                    dialogManager.dialogType = 2
                                } else if (MarketConfig.getGuideMarkets() != null && MarketConfig.getGuideMarkets().contains(dialogManager.marketPackage)) {
                                    dialogManager.dialogType = 1
                                    if (dialogManager.commentPageMarkets.contains(dialogManager.marketPackage)) {
                                        dialogManager.guideText = "\u70b9\u51fb\u8fdb\u5165\u300c\u8bc4\u8bba\u300d\u9875\u540e\u53d1\u8868\u597d\u8bc4"
                                    } else if (dialogManager.bottomButtonMarkets.contains(dialogManager.marketPackage)) {
                                        dialogManager.guideText = "\u70b9\u51fb\u9875\u9762\u53f3\u4e0b\u89d2\u6309\u94ae\u53d1\u8868\u597d\u8bc4"
                                    } else if (dialogManager.ratingPageMarkets.contains(dialogManager.marketPackage)) {
                                        dialogManager.guideText = "\u70b9\u51fb\u8fdb\u5165\u300c\u8bc4\u4ef7\u300d\u9875\u540e\u53d1\u8868\u597d\u8bc4"
                                    }
                                }
                            } else {
                                Log.d("PraiseDialogManager", "initMarketOrder is called, but mMarketOrder is empty")
                            }
                            Log.d("PraiseDialogManager", "don't need default dialog")
                            // The dialog is shown only when the fragment's context implements
                            // PraiseDialogHost; otherwise nothing appears.
                            if (context is PraiseDialogHost) {
                                context.showPraiseDialog(EmptyTask(dialogManager, source))
                            }
                        }
                    }
                }
            }
        }
        praiseDialogManager.handler.post(ErrorDispatchTask(praiseDialogManager, errorListener, -1, "setting switch is close"))
    }

    /**
     * Returns true in every case, after checking whether the host fragment is a PlaybackListener.
     */
    private  fun toggleDigg():Boolean {
        if (getHostRuntime()?.fragment is PlaybackListener) {
            (getHostRuntime()?.fragment as PlaybackListener?)?.isPlaybackReady
        }
        return true
    }

    /**
     * Order matters here. The bar view is created before bindData so it receives the params, and
     * init runs after that. bindData is passed the current detailParams field, which stays null
     * unless bindData ran before this call.
     */
    fun bindCommentComponent(
            useUnderBar: Boolean,
            fragment: TikTokDetailFragment?,
            hostRuntime:ContainerHost,fromPage: String?,
            fadeBoldText: Boolean,
            isExternalWebVideo: Boolean,
            mRootView: View,
            layoutStyle: Int,
            mLayout: ViewGroup) {
        this.fragment = fragment
        this.fromPage = fromPage
        this.fadeBoldText = fadeBoldText
        this.isExternalWebVideo = isExternalWebVideo
        this.mRootView = mRootView
        this.layoutStyle = layoutStyle

        absCommentComponent = if (useUnderBar) TikTokUnderBottomDigg() else TikTokBottomDigg()

        bindData(detailParams)
        absCommentComponent?.init(detailParams, fromPage, fadeBoldText, isExternalWebVideo, mRootView,this)
        // The supplier is registered before this component, so onDorveTiaEvent can find it through
        // getSupplier.
        val dialogQuesProxyHostComponent = DialogQuesProxySupplier()
        // Registered alongside this component. onDorveTiaEvent looks it up through getSupplier.
        hostRuntime .addComponent(dialogQuesProxyHostComponent)
        hostRuntime .addComponent(this)
        // Adds the animation view to mLayout and hands the same instance to the bar view.
        absCommentComponent?.run {
            DiggAnimationView.addDiggAnimationView(mLayout).also {
                setDiggAnimationView(it)
            }
        }
    }

    /**
     * Replaces the params and media and builds a fresh DiggManager each time, so requests after a
     * rebind go through the new manager.
     */
    fun bindData(detailParams: DetailParams?){
        this.detailParams = detailParams
        media = detailParams?.media

        mActionPresenter =  DiggManager(this)
        absCommentComponent?.bindData(detailParams)
    }

    /**
     * Sends the like through the manager, which is skipped if bindData never ran. If the player is
     * not playing, it then starts the praise-dialog flow with source "like".
     */
    fun diggAction( id: Long, videoSourceFrom: Int) {
        mActionPresenter?.digg(id,videoSourceFrom)
        val mPlayerManager = PlayerManager.inst()
        if (!mPlayerManager.isPlaying()){
            showPraiseDialog("like")
        }
    }

    /**
     * Returns true only when a DorveTia view exists and consumes the event.
     */
    fun dispatchDorveTiaTouchEvent(e: MotionEvent): Boolean {
        if (mDorveTiaView != null && mDorveTiaView!!.dispatchTouchEvent(e)) {
            return true
        }
        return false
    }

    fun getMedia(): Media? = detailParams?.media
    val diggAciontCount: Int
        get() = mDiggActionCount

    /**
     * Returns false when the params have no media, the media is deleted, or the account manager
     * blocks likes for a logged-out user. Example: ACTION_UPs at 1000 ms and 1300 ms are 300 ms
     * apart, so the second one keeps the state recorded by the first.
     */
    override fun handleDorveTia(view: View?, event: MotionEvent?): Boolean {
        val mDetailParams = detailParams
        if (mDetailParams != null && mDetailParams.media == null) {
            return false
        }
        if (mDetailParams?.media != null && mDetailParams.media!!.isDeleted) {
            return false
        }

        if (event != null && event.action == MotionEvent.ACTION_UP) {
            val currentTime = SystemClock.elapsedRealtime()
            val durtionTime = currentTime - mLastClick
            mLastClick = SystemClock.elapsedRealtime()
            if (durtionTime >= 500) {
                mDiggRecord = mDetailParams!!.media!!.isDigg
            }
        }

        val accountService = ServiceManager.getService(IAccountManager::class.java)
        if (accountService != null) {
            if (accountService.blockDiggIfNotLogin()) {
                return false
            }
        }

        if (canDigg()) {
            // If the item was liked at the recorded tap and is no longer liked, the touch is
            // consumed with true and never reaches onDorveTiaEvent.
            if (mDiggRecord && mDiggRecord != mDetailParams!!.media!!.isDigg) {
                return true
            }
            // Yields true only when onDorveTiaEvent returns true; null media gives false.
            return mDetailParams?.media?.let { onDorveTiaEvent(view, it.isDigg, event) } == true
        }
        return false
    }

    /**
     * Deleted or missing media is ignored. A userDigg of anything but 1 makes this tap a like. A
     * like goes through loginByDigg when the account manager and the activity are both present; an
     * unlike, or a like without them, toggles directly.
     */
    override fun handleToggleLike(view: View?) {
        if (detailParams?.media == null || getMedia()!!.isDeleted) {
            return
        }

        val isActionDigg = getMedia()!!.userDigg != 1

        DetailEventUtil.sendDiggEvent(getMedia(), detailParams, "detail_bottom_bar", isActionDigg, fromPage)
        // Cleared so a callback from an earlier tap is not kept.
        iDiggLoginCallback = null
        val context = getHostRuntime()!!.activity
        if (context !=null) {
            // Announces the action just taken as the view's content description, then requests
            // accessibility focus on it.
            val desc = context!!.resources.getString(
                    if (isActionDigg)
                        R.string.smallvideo_content_description_already_digg
                    else
                        R.string.smallvideo_content_description_cancel_digg
            )
            view!!.contentDescription = desc
            DeepLinkUtils.requestAccessibilityFocus(view);
        }
        val accountService = ServiceManager.getService(IAccountManager::class.java)
        if (canDigg() && isActionDigg && accountService != null && context != null) {
            iDiggLoginCallback = object : IDiggLoginCallback {
                override fun goOn(success: Boolean, bundle: Bundle?): Boolean {
                    // Toggles whatever the success flag says, reading detailParams at callback
                    // time rather than at tap time.
                    handleToggleLikeInner(detailParams)
                    return false
                }
            }
            val bundle = Bundle()
            bundle.putString("extra_source", "details")
            accountService.loginByDigg(getHostRuntime()?.activity!!,iDiggLoginCallback!!, bundle)
        } else {
            handleToggleLikeInner(detailParams)
        }
    }

    override fun isDorveTiaEnable(): Boolean {
        return mDorveTiaView!=null
    }

    /**
     * Every request failure shows the fragment's load error. Like state that was already toggled
     * is not reverted here.
     */
    override fun onActionFailed(e: Exception) {
        fragment?.showLoadError()
    }

    /**
     * With no view available, an ACTION_UP on an unliked item asks the supplier to show its dialog
     * question, and the method returns false. With a view, an ACTION_DOWN shows the digg question
     * anchored to it, and the touch result comes from the view's onTouch. If the supplier lookup
     * returns null, no question is shown.
     */
    fun onDorveTiaEvent(target: View?, isLikeState: Boolean, event: MotionEvent?): Boolean {
        if (mDorveTiaView == null) {
            mDorveTiaView = DorveTiaFactory.createDorveTiaView(getHostRuntime()?.activity)
        }

        if (mDorveTiaView == null) {
            if (event != null && event.action == MotionEvent.ACTION_UP && !isLikeState) {
                val dialogQuesProxySupplier:IDialogQuesProxySupplier? = getSupplier(IDialogQuesProxySupplier::class.java) as IDialogQuesProxySupplier?
                dialogQuesProxySupplier?.showDialogQues(getHostRuntime()?.activity, getMedia(), detailParams?.categoryName2)
            }
            return false
        } else {
            if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                val dialogQuesProxySupplier:IDialogQuesProxySupplier? = getSupplier(IDialogQuesProxySupplier::class.java) as IDialogQuesProxySupplier?
                dialogQuesProxySupplier?.showDiggQues(mDorveTiaView, getMedia(), detailParams?.categoryName2)
            }
        }
        return mDorveTiaView!!.onTouch(target, isLikeState, event)
    }

    /**
     * Flips digg on the media's UGCInfoLiveData, or on the entry looked up by groupId when the
     * media has none. The new state and count are read back from it, not computed here, and then
     * copied into userDigg, the counter, the item stats, the bar view, a UGC event and a bus
     * event. It returns false only when the params or media are missing.
     */
    fun toogleDigg(): Boolean {
        if (detailParams != null && detailParams?.media != null) {

            val mMedia = detailParams!!.media!!
            //修改缓存
            val ugcInfo = mMedia.ugcInfoLiveData ?: UGCInfoLiveData.getByGroupId(mMedia.groupId)

            ugcInfo.setDigg(!ugcInfo.digg)

            val isDigg = ugcInfo.digg
            val diggCount = ugcInfo.diggNum

            mMedia.userDigg = if (isDigg) 1 else 0

            mDiggActionCount++
            val media = detailParams!!.media!!
            val stats = media.itemStats
            // DetailHelper is updated only when item stats exist.
            if (stats != null) {
                stats.diggCount = diggCount
                DetailHelper.updateDiggNum(mMedia.groupID, diggCount, if (isDigg) 1 else 0)
            }

            //赞数据
            absCommentComponent?.setLikeSelected(isDigg, true)
            val mUrlInfo = detailParams?.urlInfo
            val mCategoryName = mUrlInfo?.categoryName
            // The observer is registered before the event is posted.
            ServiceManager.getService(ISmallVideoUGCDepend::class.java).registerEventObserverIfNeed()
            ServiceManager.getService(ISmallVideoUGCDepend::class.java).postUGCDiggEvent(isDigg, null, mMedia.id, false, mCategoryName)

            // Sends the media id, author id, new count and state to other bus listeners.
            BusProvider.post(SyncLikeNumEvent(mMedia.id, mMedia.userId, diggCount, isDigg))
            return true
        }
        return false
    }

    /**
     * Sends an unlike only while bit 8 is clear in diggState, and sets the bit before sending.
     * Example: a state of 0 becomes 8 and the request goes out. A second call on the same manager
     * then sees 8 and sends nothing.
     */
    fun unDiggAction( id: Long, videoSource: Int) {
        if (mActionPresenter != null) {
            val caches = mActionPresenter!!.diggState
            // 8 is the undigg flag in the presenter state
            if ((caches and 8) == 0) {
                mActionPresenter!!.diggState = caches or 8
                mActionPresenter!!.sendDigg(id,"1", 8,videoSource)
            }
        }
    }
    /**
     * Forwards to the bar view and does nothing before bindCommentComponent.
     */
    override fun updateState(isDig: Boolean, digNum: Int, useAnimation: Boolean) {
        absCommentComponent?.updateState(isDig, digNum, useAnimation)
    }

    /**
     * Returns true unconditionally, so every canDigg check in this class passes.
     */
    fun canDigg(): Boolean {
        return true
    }

    /**
     * Does nothing; the DorveTia view is created in onDorveTiaEvent instead.
     */
    override fun initDorveTiaView(v: ViewGroup) {

    }

}
