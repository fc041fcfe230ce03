/*
 * Base fragment for one short-video detail card. It copies the card's launch arguments into the
 * presenter's DetailParams, builds a player controller over the detail layout, and passes surface
 * commands to that controller. initData must fill the params before the player binds to them. Once
 * a duration arrives, a WeakHandler repeatedly polls PlayerManager's position into the seek bar. A
 * message-bus receiver, live from onCreate to onDestroyView, turns a boost notification into a
 * presenter request.
 */
package app.detail.tiktok.view

import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Surface
import android.view.View
import app.detail.control.DetailParams
import d.c.d1.a.model.DetailHost
import d.c.d1.a.model.DetailViewUtils
import app.detail.presenter.ShortVideoDetailPresenter
import app.detail.util.BaseDetailHelper
import app.settings.SmallVideoSettings
import app.smallvideo.landscape.TikTokDetailViewHolder
import com.bytedance.android.gaia.fragment.mvp.SSMvpFragment
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.lite.plugin.smallvideo.ISmallVideoSolbeRiaService
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.article.base.feature.app.jsbridge.JsNotificationEvent
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.TTCoverInfo
import com.ss.android.ugc.detail.detail.ui.VideoSeekBar
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailFragment
import com.ss.android.ugc.detail.detail.ui.v2.view.TikTokDetailViewLayout
import com.ss.android.ugc.detail.feed.model.FeedItem
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.video.PlayerManager
import org.json.JSONException
import org.json.JSONObject
import app.detail.host.DetailFragmentHost
import video.player.DetailStateManager
import video.player.api.PlayerLifecycle
import video.player.api.PlayerProgressListener
import video.player.api.PlayerSurfaceHolder

abstract class DetailFragmentBase : SSMvpFragment<ShortVideoDetailPresenter>(), PlayerSurfaceHolder,
        PlayerProgressListener, DetailHost, BasePage, PlayerLifecycle, WeakHandler.IHandler {
    /**
     * Created once by initPlayer and reused. onDestroyView releases and clears it only when a
     * callback is set. Most surface methods do nothing while it is null.
     */
    var playerController: DetailStateManager? = null
    var detailViewLayout: TikTokDetailViewLayout? = null
    var rootView: View? = null
    /**
     * Host set through setDetailListener. The close paths cast it to TikTokFragment, so any other
     * host type fails there.
     */
    @JvmField
    var callback: DetailFragmentHost? = null
    @JvmField
    var startTimeMs: Long = 0
    /**
     * Delay in ms between progressRunnable runs. A negative value ends the polling chain in
     * postDelayedSafely.
     */
    @JvmField
    var progressIntervalMs: Long = 0
    /**
     * First set in initDetailParams from the media's duration in seconds, so 12.5 becomes 12500
     * ms. Each onDurationChanged then overwrites it with the player's value.
     */
    @JvmField
    var durationMs: Long = 0
    /**
     * Progress polling starts only when onDurationChanged finds this bar disabled, so a bar that
     * starts enabled is never polled.
     */
    var progressBar: VideoSeekBar? = null
    var isLoaded = false
    /**
     * animated is not used; only the visibility reaches the controller.
     */
    override fun setSurfaceVisible(visible: Boolean, animated: Boolean) {
        if (playerController != null) {
            playerController!!.setVisible(visible)
        }
    }

    override fun contentView(): View? {
        return DetailViewUtils.getDetailView(this)
    }

    override fun setDetailListener(callback: DetailFragmentHost) {
        this.callback = callback
    }

    override fun getDetailPresenter2(): DetailFragmentHost? {
        return callback
    }

    /** The params of the card this page shows, as its presenter holds them. */
    override fun getDetailController(): DetailParams = detailParams

    /**
     * Ad cards and cards without a controller skip the position change but still resume when
     * autoplay is requested.
     */
    override fun setSurfaceMode(mode: Int, isAutoPlay: Boolean) {
        if (detailParams.hasShortVideoAd() || playerController == null) {
            if (isAutoPlay) {
                playerController?.resume()
            }
            return
        }
        // With this setting on, the position is left alone when PlayerManager already holds this
        // media, so a running video keeps its layout.
        if (SmallVideoSettings.tiktokAppSettings.getDemandConfig().isAvoidModePlayer) {
            if (!PlayerManager.inst()!!.isSameMedia(getMedia())) {
                playerController?.setPosition(mode)
            }
        } else {
            playerController?.setPosition(mode)
        }
        if (isAutoPlay) {
            playerController?.resume()
        }
    }

    /**
     * Sets the card's player to volume 0 while the host resumes. onPauseHost sets it back to 1.
     */
    override fun onResumeHost() {
        val playerController = playerController ?: return
        if (playerController.isValid()) {
            playerController.volume = 0f
        }
    }

    override fun onPauseHost() {
        // Ad cards and cards with the invalid media id keep their current volume.
        if (detailParams.hasShortVideoAd() || detailParams.groupId == DetailHelper.INVALID_MEDIA_ID) {
            return
        }
        val playerController = playerController ?: return
        if (playerController.isValid()) {
            playerController.volume = 1f
        }
    }

    override fun setSurfaceLocked(locked: Boolean) {
        playerController?.setLocked(locked)
    }

    /**
     * Must run before initPlayer, which builds the controller around detailViewLayout and tags
     * rootView.
     */
    override fun bindViews(root: View) {
        rootView = root
        detailViewLayout = root.findViewById(R.id.detail_view)
    }

    override fun isSurfaceValid(): Boolean {
        val playerController = playerController ?: return false
        return playerController.isValid()
    }

    /**
     * Pauses the shared PlayerManager too, not just this card's controller.
     */
    override fun onDestroyHost() {
        playerController?.pause()

        PlayerManager.inst()!!.pause()
    }

    override fun onPositionChanged(position: Int) {

    }

    /**
     * The first call with a disabled bar enables it, starts polling and logs the show event. Every
     * call reports the position to the plugin's progress holder when both the media and the
     * service exist.
     */
    override fun onDurationChanged(position: Long, duration: Long) {
        val media = getMedia()
        durationMs = duration
        progressBar?.let {
            if (!it.isEnabled) {
                it.setEnabled(true)
                // Removing pending runs first keeps a single polling chain, so updates do not
                // double up.
                handler.removeCallbacks(progressRunnable)
                progressRunnable.run()
                DetailEventUtil.mocShowProgressBarEvent(media, detailParams, durationMs)
            }
        }

        val currentMedia = getMedia()
        if (currentMedia != null) {
            val shortVideoPlugin =
                    ServiceManager.getService(ISmallVideoSolbeRiaService::class.java)
            if (shortVideoPlugin != null) {
                shortVideoPlugin.getProgressHolder().onReport(currentMedia.videoId, position, 1)
            }
        }
    }

    override fun onQueryDetailSuccess(media: Media) {

    }

    override fun getMedia(): Media? {
        return detailParams.media
    }

    override fun getSurface(): Surface? {
        return playerController?.surface
    }

    /**
     * Hit-tests screen coordinates against the controller view's visible area; false without a
     * controller.
     */
    open fun isPointInsideVideoView(x: Int, y: Int): Boolean {
        val rect = Rect()
        val playerController = playerController
        return if (playerController != null) {
            isPointInsideView(playerController.view, x, y, rect)
        } else {
            false
        }
    }

    /**
     * A null or invisible view gives false. rect is overwritten with the view's global visible
     * bounds.
     */
    open fun isPointInsideView(view: View?, x: Int, y: Int, rect: Rect): Boolean {
        if (UIUtils.isViewVisible(view)) {
            view!!.getGlobalVisibleRect(rect)
            if (rect.contains(x, y)) {
                return true
            }
        }
        return false
    }

    /**
     * The order matters: initPlayer binds the detailParams that initDetailParams has just filled.
     */
    override fun initData() {
        initDetailParams()
        initPlayer()
    }

    /**
     * Each run copies PlayerManager's position into the bar against durationMs, both cut to Int,
     * so 3000 of 12000 ms shows a quarter. It then reposts itself after progressIntervalMs.
     */
    @JvmField
    val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            if (progressBar == null) {
                return
            }
            val position = PlayerManager.inst()!!.currentPosition
            progressBar?.setProgress(position.toInt(), durationMs.toInt())
            postDelayedSafely(this, progressIntervalMs)
        }
    }

    override fun setSurfaceRotated(reverse: Boolean) {
        playerController?.setRotated(reverse)
    }

    /**
     * With no presenter it reports status 6 and asks the host to close the activity, so callers
     * must stop on false.
     */
    open fun checkPresenterReady(): Boolean {
        if (presenter == null) {
            MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", 6, null)
            callback?.let { (it as TikTokFragment).closeActivity("null_presenter") }
            return false
        }
        return true
    }

    override fun clearSurface() {
        playerController?.clearSurface()
    }

    /**
     * Read through the presenter on each access, so it needs a non-null presenter.
     */
    val detailParams: DetailParams
        get() = presenter.detailParams

    /**
     * Fills the presenter's params from the DetailInitDataEntity argument and parses the optional
     * cover JSON. It rejects negative ids, then loads the media from DetailManager and stores it
     * back.
     */
    open fun initDetailParams() {
        if (!checkPresenterReady()) {
            return
        }
        val arguments = arguments
        if (arguments != null) {
            val detailInitDataEntity =
                    arguments.getSerializable(DetailInitDataEntity.DETAIL_INIT_DATA) as DetailInitDataEntity?
            if (detailInitDataEntity != null) {
                val presenter: ShortVideoDetailPresenter = presenter
                presenter.detailParams.groupId = detailInitDataEntity.mediaId
                presenter.detailParams.detailType = detailInitDataEntity.detailType
                presenter.detailParams.autoPlay = detailInitDataEntity.isOnHotsoonTab
                presenter.detailParams.loading = detailInitDataEntity.isOnVideoTab
                presenter.detailParams.source = detailInitDataEntity.hotsoonSubTabName
                // A digg-forward list gives 3; otherwise the comment type is used as is.
                presenter.detailParams
                        .groupIndex = if (detailInitDataEntity.showDiggForwardList) 3 else detailInitDataEntity.showCommentType
                presenter.detailParams.listKey = detailInitDataEntity.stickCommentsIdStr
                presenter.detailParams.mediaKey = detailInitDataEntity.stickUserIds
                presenter.detailParams.startTime = detailInitDataEntity.msgId
                presenter.detailParams.fromCache = detailInitDataEntity.showDiggForwardList
                presenter.detailParams.urlInfo = detailInitDataEntity.urlInfoOfActivity
                // The status-bar and comment-bar flags are the list and feed positions the
                // layout event updates later.
                presenter.detailParams.listPos = detailInitDataEntity.needDecreaseStatusBarHeight
                presenter.detailParams.feedPos = detailInitDataEntity.needDecreaseCommentBarHeight
                presenter.detailParams.hasRetried = detailInitDataEntity.isUseUnderBottomBar
                val schema = detailInitDataEntity.openUrl
                // An unparsable schema is only logged. A missing client_extra_params passes null
                // to the detail presenter.
                try {
                    val uri = Uri.parse(schema)
                    val clientExtraParams = uri.getQueryParameter("client_extra_params")
                    presenter.detailPresenter?.setClientExtraParams(clientExtraParams)
                } catch (e: Exception) {
                    ServiceManager.getService(ITLogService::class.java).e(ShortVideoDetailPresenter.TAG, e.message)
                }
                presenter.hasPendingUpdate = true
                presenter.detailParams.schemaUrl = detailInitDataEntity.openUrl
            }
        }
        // Only non-empty items are copied. The cast means this step fails in any subclass that is
        // not a TikTokDetailFragment.
        if (!CollectionUtils.isEmpty(rawItems)) {
            (this as TikTokDetailFragment).detailController.feedItems = rawItems
        }
        var cover: TTCoverInfo? = null
        if (arguments != null) {
            try {
                // A missing or empty string leaves cover null, and malformed JSON is caught and
                // also gives null.
                val coverInfoStr = arguments.getString(IMAGE_INFO, "")
                if (!StringUtils.isEmpty(coverInfoStr)) {
                    cover = JSONConverter.fromJson(coverInfoStr, TTCoverInfo::class.java)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                cover = null
            }
        }
        val detailParams = this.detailParams
        // A negative group id or detail type reports status 3, closes the activity and skips the
        // media lookup.
        if (detailParams.groupId < 0 || detailParams.detailType < 0) {
            MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", 3, null)
            callback?.let { (it as TikTokFragment).closeActivity("error_baseData") }
            return
        }
        // If DetailManager has no such media, cover and durationMs stay unset, but updateMedia is
        // still called.
        detailParams.media = DetailManager.inst().getMedia(detailParams.detailType, detailParams.groupId)
        if (detailParams.media != null) {
            detailParams.media.cover = cover
            durationMs = (getMedia()!!.videoDuration * 1000.0).toLong()
        }

        DetailManager.inst().updateMedia(detailParams.detailType, detailParams.media)
    }

    /** The pager's initial items (TikTokParams.rawItems), passed on to the card's params. */
    @JvmField
    var rawItems: MutableList<FeedItem> = ArrayList()

    /**
     * The controller is created without autoplay and keyed by this fragment's hashCode. The root
     * view's tag holds it, so code with only the view can reach it.
     */
    open fun initPlayer() {
        if (!checkPresenterReady()) {
            return
        }
        var playerController = playerController
        if (playerController == null) {
            playerController = TikTokDetailViewHolder(detailViewLayout, false, callback, hashCode())
            this.playerController = playerController
        }
        playerController.setAutoPlay(false)
        playerController.bindParams(detailParams)
        if (rootView != null) {
            rootView!!.setTag(playerController)
        }
    }

    /**
     * A null runnable, negative delay, finishing activity or destroyed fragment drops the post,
     * which ends a repost chain.
     */
    open fun postDelayedSafely(runnable: Runnable?, delay: Long) {
        if (runnable == null) {
            return
        }
        if (delay < 0) {
            return
        }
        if (activity?.isFinishing == true || isDestroyed()) {
            return
        }
        handler.postDelayed(runnable, delay)
    }

    /**
     * rootView!! throws if this runs before bindViews.
     */
    open fun setFullScreen(fullScreen: Boolean) {
        playerController?.setFullScreen(fullScreen)
        rootView!!.setTag(playerController)
    }

    /**
     * Any configuration change, such as rotation, leaves full screen.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        playerController?.setFullScreen(false)
    }

    /**
     * The receiver is always unregistered. The controller is released only when a host callback
     * exists.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.unregister(notificationReceiver)

        if (playerController != null && callback != null) {
            playerController!!.release()
            playerController = null
        }
    }

    /**
     * Restored values override the defaults: layoutStyle keeps its current value when the key is
     * absent, and isUnderBottomBar falls back to false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.register(notificationReceiver)
        ServiceManager.getService(ITLogService::class.java).i("preRender", "TiktokDetailFragment onCreate ------------>  hashCode :" + hashCode())
        if (savedInstanceState != null) {
            layoutStyle = savedInstanceState.getInt(LAYOUT_STYLE, layoutStyle)
            isUnderBottomBar = savedInstanceState.getBoolean(KEY_UNDER_BOTTOM)
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            // Skipped when there is no controller, e.g. before initPlayer or after the view is gone.
            playerController?.setPosition(View.GONE)
        }
    }

    /**
     * Applies only to a TikTokDetailViewHolder controller. It inflates the loading view and shows
     * the error view, whose tap retries via NetworkRetryClickListener.
     */
    override fun onQueryDetailFailed(t: Exception) {
        if (playerController !is TikTokDetailViewHolder) {
            return
        }
        val tiktokPlayerController = playerController as TikTokDetailViewHolder
        tiktokPlayerController.inflateLoadingView()
        val supremeErrorView = tiktokPlayerController.supremeErrorView ?: return
        UIUtils.setViewVisibility(supremeErrorView, View.VISIBLE)
        supremeErrorView.setOnClickListener(NetworkRetryClickListener(this, supremeErrorView))
    }

    /**
     * Saved and restored under LAYOUT_STYLE.
     */
    var layoutStyle = 2

    var isUnderBottomBar = false

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Holds this fragment as its IHandler and runs progressRunnable.
     */
    @JvmField
    val handler = WeakHandler(this)
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(LAYOUT_STYLE, layoutStyle)
        outState.putBoolean(KEY_UNDER_BOTTOM, isUnderBottomBar)
    }

    val notificationReceiver = NotificationReceiver()

    inner class NotificationReceiver : BaseDetailHelper(){
        @Subscriber
        private fun onNotificationReceived(notificationEvent: JsNotificationEvent?) {
            if (notificationEvent == null || TextUtils.isEmpty(notificationEvent.getType())) {
                return
            }
            if (NOTIFICATION_EVENT_NAME == notificationEvent.getType()) {
                try {
                    val notifiExtraData = JSONObject(notificationEvent.getData())
                    val newGroupId = notifiExtraData.optString("groupId", "")
                    val mediaId = detailParams.media.groupId
                    val userId = detailParams.media.userId
                    presenter.requestBoost(mediaId, userId, newGroupId.toLong())
                } catch (e: JSONException) {
                    e.printStackTrace()
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Keys for saved state and fragment arguments, and the notification type the receiver matches.
     */
    companion object {
        private const val LAYOUT_STYLE = "bytedance:tiktok:LayoutStyle"
        private const val KEY_UNDER_BOTTOM = "bytedance:tiktok:isUnderBottomBar"
        private const val IMAGE_INFO = "image_info"
        const val DEFAULT_VALUE = 0
        private const val NOTIFICATION_EVENT_NAME = "shouldUpdateBoostNotification"
    }
}
