/*
 * Drives playback of the current detail item through the shared PlayerManager singleton. tryPlay
 * finds the media at detailParams.curIndex through the pager adapter and DetailManager, and
 * rejects interaction ads and items with no playable source. It then binds the holder's surface,
 * requests audio focus, records try-play timing and prepares the player by one of three routes.
 * tryStartPlay starts playback once the holder's surface is available. detailParams is shared
 * state: it is read for index and type, and written for resumeToTop and videoStartTime.
 */
package app.detail.util

import android.content.Context
import android.text.TextUtils
import com.bytedance.common.utility.io.FileUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.ui.TikTokParams
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.video.AudioFocusChangeListener
import com.ss.android.ugc.detail.video.AudioManagerHelper
import com.ss.android.ugc.detail.video.PlayerManager
import app.smallvideo.landscape.DetailPagerAdapter
import app.smallvideo.landscape.TikTokDetailViewHolder
import app.util2.StringLogUtils
import detail.util.DetailTypeUtils

class DetailPlayController(
        context: Context,
        detailParams: TikTokParams,
        pagerAdapter: DetailPagerAdapter,
        iTiktokStateChangeListener: ITiktokStateChangeListener?,
        sourceTag: String?
) : AudioFocusChangeListener {
    val logTag = DetailPlayController::class.java.name;
    var context: Context;
    var detailParams: TikTokParams;
    var pagerAdapter: DetailPagerAdapter;
    var audioHelper: AudioManagerHelper? = null;
    val stateListener: ITiktokStateChangeListener?;
    val sourceTag: String?;

    init {
        this.context = context;
        this.detailParams = detailParams;
        this.pagerAdapter = pagerAdapter;
        this.stateListener = iTiktokStateChangeListener;
        this.sourceTag = sourceTag;
        // The helper gets the application context and this controller as its focus listener, so
        // focus changes come back to gainAudioFocus and lossAudioFocus.
        audioHelper = AudioManagerHelper(context.applicationContext, this);
    }

    /**
     * Returns true when nothing was started because there is no holder or its surface is not
     * available, and false after playback has started.
     */
    fun tryStartPlay(surfaceNotAvailableExceptionFire: Boolean, holder: TikTokDetailViewHolder?, fromDetail: Boolean): Boolean {
        if (holder == null || !holder.isSurfaceAvailable) {
            return true
        }
        // resumeToTop is cleared only when the call does not come from the detail path.
        if (!fromDetail && detailParams!!.resumeToTop) {
            detailParams!!.resumeToTop = false
        }

        ServiceManager.getService(ITLogService::class.java).d(logTag, "startPlay")
        requestAudioFocus()
        PlayerManager.inst()!!.setSurface(holder.surface)
        PlayerManager.inst()!!.start()
        // -1 marks a start time not yet recorded, so only the first start sets it and later
        // restarts keep that value.
        if (detailParams.videoStartTime == -1L) {
            detailParams.videoStartTime = System.currentTimeMillis()
        }
        return false
    }

    /**
     * The immersive category prefix takes precedence, so with isImmerseCategory true and
     * subTagPrefix "x" the result is "immerse_category_". Otherwise a non-empty subTagPrefix is
     * returned, else null.
     */
    fun getEventTagPrefix(): String? {
        if (detailParams?.isImmerseCategory == true) {
            return "immerse_category_"
        }
        return if (!TextUtils.isEmpty(detailParams?.subTagPrefix)) {
            detailParams!!.subTagPrefix
        } else null
    }

    fun isInteractionAd(media: Media?): Boolean {
        // A null media, a null ad or any other ad type gives false.
        return media?.shortVideoAd?.type == "interaction"
    }


    fun tryPlay(playPath: String?, holder: TikTokDetailViewHolder?, isRetry: Boolean): Boolean {
        ServiceManager.getService(ITLogService::class.java).d(logTag, "tryPlay playPath $playPath");
        val mediaId = pagerAdapter.getMediaIdAt(detailParams!!.curIndex)
        val media = DetailManager.inst().getMedia(detailParams.detailType, mediaId)
        if (media == null) {
            ServiceManager.getService(ITLogService::class.java).e(logTag, "DetailManager.inst().getMedia is null")
            return false
        }
        if (isInteractionAd(media)) {
            ServiceManager.getService(ITLogService::class.java).e(logTag, "isInteractionAd == true return")
            return false
        }
        ServiceManager.getService(ITLogService::class.java).i(logTag, "media ok")
        val iVideoToSmallVideoDepend = ServiceManager.getService(IVideoToSmallVideoDepend::class.java)
        val smallVideoParams = iVideoToSmallVideoDepend?.params
        // All four conditions must hold: shared params exist, the jump reuses the video engine,
        // the detail type allows reuse and an engine is present.
        var isUseImmerseVideoEngine = (null != smallVideoParams
                && smallVideoParams.isGoToSmallVideoWithVideoEngine
                && DetailTypeUtils.isVideoEngineReusable(detailParams.detailType)
                && null != iVideoToSmallVideoDepend.params?.videoEngine)
        ServiceManager.getService(ITLogService::class.java).d(logTag, "isUseImmerseVideoEngine = $isUseImmerseVideoEngine")
        val hasNativePath = FileUtils.exists(DetailManager.inst().getNativePlayPath(mediaId))
        // Any URL, any play address or a non-empty video id counts as a remote source.
        val hasVideoUrl = (media.videoModel?.getUrlList()?.size ?: 0) > 0
                || (media.videoModel?.getPlayAddrList()?.size ?: 0) > 0 || !TextUtils.isEmpty(media.getVideoId())
        // Fails only when all four sources are missing, so a reusable engine alone is enough to go
        // on.
        if (TextUtils.isEmpty(playPath) && !hasNativePath && !hasVideoUrl && !isUseImmerseVideoEngine) {
            val sb = StringLogUtils.createBuilderWithString("TextUtils.isEmpty(playPath) = ")
                    .append(TextUtils.isEmpty(playPath))
                    .append(", hasNativePath=").append(hasNativePath)
                    .append("; hasVideoUrl=").append(hasVideoUrl)
                    .append("; isUseOtherPageVideoEngine=").append(isUseImmerseVideoEngine).toString()
            ServiceManager.getService(ITLogService::class.java).e(logTag, sb)
            return false
        }
        ServiceManager.getService(ITLogService::class.java).d(logTag, "info ok")
        // With no holder, preparation goes on without a surface. With a holder but no surface it
        // returns false and waits for the surface callback to call again.
        if (holder?.getSurface() != null) {
            PlayerManager.inst()!!.setSurface(holder.getSurface())
        } else if (holder != null && holder?.getSurface() == null) {
            ServiceManager.getService(ITLogService::class.java).e(logTag, "tryPlay media ,holder is Not Null ,but surface is null ,need wait call by onSurfaceTextureAvailable")
            return false
        }

        requestAudioFocus()
        val curIndex = detailParams.curIndex
        val detailAd = detailParams.isDetailAd
        val pendingPlayLog = LorveTraUtils.pendingPlayLog
        // The try-play cost is written once, as milliseconds since the pending log's start, and
        // only while it is still zero or less.
        if (pendingPlayLog == null) {
            LorveTraUtils.reportException("onEventManagerPlay")
        } else if (pendingPlayLog.tryPlayCost <= 0L) {
            pendingPlayLog.tryPlayCost = System.currentTimeMillis() - pendingPlayLog.startTime
        }
        // Step 3 is reported only when the host fragment has try-play reporting turned on.
        if (holder != null && holder.fragmentHost is TikTokFragment) {
            val tikTokFragment = holder?.fragmentHost as TikTokFragment
            if (tikTokFragment.isReportTryPlay) {
                ServiceManager.getService(ISmallVideoCommonDepend::class.java)?.reportTryPlayStep(3, isRetry)
            }
        }
        // A local file wins over every other source. With no local file, URLs give prepareInMyWay
        // and its result. Failing that, a non-empty playPath is prepared directly and returns
        // true. Otherwise, with a local file or only an engine to reuse, preparation goes from the
        // media and a failure returns false.
        if (!hasNativePath && hasVideoUrl) {
            return PlayerManager.inst()!!.prepareInMyWay(media, curIndex, detailAd, sourceTag,
                    getEventTagPrefix(), media.engineVideoModel)
        } else if (!hasNativePath && !TextUtils.isEmpty(playPath)) {
            PlayerManager.inst()!!.prepare(playPath, media.getVideoId(), false,
                    media.getGroupSource(), curIndex, detailAd, sourceTag,
                    getEventTagPrefix(), media.engineVideoModel)
            PlayerManager.inst()!!.setMediaWithPlayerTag(media, sourceTag)
        } else if (!PlayerManager.inst()!!.prepare(media, context, curIndex, detailAd,
                        sourceTag, getEventTagPrefix())) {
            return false
        }
        return true
    }

    // used to request audio focus
    fun requestAudioFocus() {
        if (audioHelper != null) {
            audioHelper!!.requestAudioFocus(context.applicationContext)
        }
    }

    fun setMute(isMute: Boolean) {
        // The mute state goes to the shared player, so it affects whatever is playing at the time.
        PlayerManager.inst()!!.setIsMute(isMute)
    }

    /**
     * Focus gain and loss are received but cause no pause or resume here.
     */
    override fun gainAudioFocus() {

    }

    override fun lossAudioFocus() {
    }
}
