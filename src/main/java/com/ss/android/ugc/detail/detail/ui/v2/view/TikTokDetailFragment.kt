/*
 * Drives one full-screen short-video detail card: it binds the card's views to the DetailParams
 * and Media held by the presenter, attaches the comment, digg, share and avatar components to the
 * host runtime, and routes touches, visibility changes and query results through them. Data
 * arrives in initViews or onHiddenChanged, which either use media already in the params or ask the
 * presenter to query it; onQueryDetailSuccess or onQueryDetailFailed then store the media, and
 * bindDetailParams fills the title bar, float panel, music line, description and action bar.
 * Visibility arrives through setUserVisibleHint and updateVisibility, which start or stop
 * marquees, impressions, progress updates and comment panels. The host is reached through callback
 * and is cast to TikTokFragment at each use. Hiding the card or destroying its view resets the
 * params to detailType 3 and groupId -1, so a reused card needs fresh data before it binds again.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.android.gaia.util.ConcaveScreenUtils
import com.bytedance.android.gaia.util.PadActionHelper
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.article.common.impression.ImpressionView
import com.bytedance.article.common.ui.richtext.TTRichTextView
import com.bytedance.article.common.ui.richtext.model.Link
import com.bytedance.article.common.ui.richtext.model.RichContentOptions
import com.bytedance.article.common.ui.richtext.model.RichContentUtils
import com.bytedance.article.common.ui.richtext.textwatcher.TTRichTextViewConfig
import com.bytedance.common.utility.DeviceUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.common.utility.UIUtils as CommonUIUtils
import com.bytedance.common.utility.collection.WeakHandler
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.ad.api.shortvideo.adcard.ShortVideoAdCardEvent
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.serilization.JSONConverter
import com.bytedance.services.font.api.FontConstants
import com.bytedance.services.font.api.IFontService
import com.bytedance.services.tiktok.api.IAvatarBaseComponent
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.depend.ISmallVideoUGCDepend
import com.bytedance.tiktok.base.model.ShortVideoDataSyncModel
import com.bytedance.tiktok.base.model.base.Music
import com.bytedance.ugc.ugcbase.UGCInfoLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData
import com.bytedance.ugc.ugclivedata.SimpleUGCLiveDataObserver
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.bytedance.ugc.utility.utils.DetailCommonParamsViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.drawee.view.TTSimpleDraweeView
import com.ss.android.account.app.social.ISpipeUserClient
import com.ss.android.article.base.feature.app.impression.TTImpressionManager
import com.ss.android.article.base.utils.TouchDelegateHelper
import com.ss.android.common.app.AbsApplication
import com.ss.android.messagebus.BusProvider
import com.ss.android.messagebus.Subscriber
import com.ss.android.news.article.framework.runtime.DefaultHostRuntime
import com.ss.android.ugc.detail.DetailHelper
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.DetailManager
import com.ss.android.ugc.detail.detail.event.DetailEvent
import com.ss.android.ugc.detail.detail.model.DetailInitDataEntity
import com.ss.android.ugc.detail.detail.model.ImageModel
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.model.UrlInfo
import com.ss.android.ugc.detail.detail.presenter.IDetailView
import com.ss.android.ugc.detail.detail.ui.ExpandableScrollView
import com.ss.android.ugc.detail.detail.ui.ShortVideoTitleBar
import com.ss.android.ugc.detail.detail.ui.VideoSeekBar
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.TiktokDiggOuterComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.AbsAvatarComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.TikTokAvatarComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.TiktokAvatarOuterComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.avatar.TiktokUnderAvatarComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.comment.ITikTokDetailSupplier
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.comment.TiktokCommentOuterComponent
import com.ss.android.ugc.detail.detail.ui.v2.framework.component.share.TikTokShareOuterComponent
import com.ss.android.ugc.detail.detail.utils.DetailDataTransferManager
import com.ss.android.ugc.detail.detail.utils.HotsoonUtil
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.detail.widget.FastPlayTipsLayout
import com.ss.android.ugc.detail.refactor.ui.TikTokFragment
import com.ss.android.ugc.detail.util.DetailEventUtil
import com.ss.android.ugc.detail.util.ShortVideoMonitorUtils
import com.ss.android.ugc.detail.util.VideoPlayController
import com.ss.android.ugc.detail.video.PlayerManager
import com.tt.android.qualitystat.UserStat

import app.detail.control.DetailAnchor
import app.detail.control.DetailHost
import app.detail.control.DetailParams
import app.detail.presenter.ShortVideoDetailPresenter
import app.detail.presenter.ImpressionKeyProvider
import app.detail.tiktok.view.DetailView
import app.detail.tiktok.view.CommentActionBar
import app.detail.tiktok.view.ResetBottomBarTask
import app.detail.tiktok.view.ResumeDetailTask
import app.detail.tiktok.view.DetailLayoutCallback
import app.detail.tiktok.view.SeekBarListener
import app.detail.tiktok.view.MusicInfoClickListener
import app.detail.tiktok.view.UserActionListener
import app.detail.tiktok.view.DetailFragmentBase
import app.detail.tiktok.view.UnderBottomBarView
import app.detail.tiktok.view.DetailUserInfoViewHolder
import app.detail.tiktok.view.MarqueeController
import app.detail.tiktok.view.DiversionClickListener
import app.detail.tiktok.view.DiversionButtonClickListener
import app.detail.tiktok.view.DiversionItemClickListener
import app.detail.tiktok.view.PanelDataClickListener
import app.detail.tiktok.view.DiversionPanel
import app.detail.tiktok.view.RequestLayoutTask
import app.detail.tiktok.view.DescTimeAppender
import app.detail.util.LorveTraUtils
import app.detail.swipe.SwipeMarker
import app.detail.guide2.FlingLayoutController
import app.detail.bundle.DetailTrackUtils
import app.detail.config.DetailLayoutEvent
import app.settings.SmallVideoSettings
import app.preload.TimeFormatter
import app.scene.DetailScene
import com.bytedance.ugc.ugcbase.utils.UriEditor
import app.container.manager.ContainerHost
import sdk.common.text.layout.TextLayoutUtils
import detail.util.DetailTypeUtils
import app.detail.host.DetailFragmentHost
import video.player.FragmentType
import app.tiktok.host.TitleBarCallback
import video.player.DetailStateManager
import video.player.api.PlayerController

import java.util.HashMap

import org.json.JSONException
import org.json.JSONObject

/**
 * The presenter from DetailFragmentBase owns the DetailParams that most methods read through
 * currentDetailParams, so a method that reads them before the presenter exists fails unless it
 * checks for null first, as setUserVisibleHint, getMediaId and onProgressUpdate do.
 */
class TikTokDetailFragment : DetailFragmentBase(), IDetailView, DetailView, DetailAnchor, PlayerController, WeakHandler.IHandler, SwipeMarker {

    companion object {
        /**
         * Companion state, so all instances share it: bindDetailParams overwrites it on each bind
         * (61 with an under-bottom bar, 49 without) and adds 16 to it for the description's bottom
         * margin, so the most recent bind decides what other readers see.
         */
        @JvmField
        var bottomOffset: Float = 90.0f

        /**
         * Maps the arguments bundle to a detail type: a null bundle, a missing key or any
         * from_type other than 1 gives 2, and from_type 1 gives 3. For example, a bundle holding
         * from_type=1 returns 3, while an empty bundle returns 2.
         */
        @JvmStatic
        fun getDetailType(bundle: Bundle?): Int {
            val defaultType = 2
            if (bundle == null) {
                return 2
            }
            return if (bundle.containsKey("from_type") && bundle.getInt("from_type") == 1) 3 else defaultType
        }

        /**
         * Closes the detail screen through the host: it syncs progress for the current group with
         * the host's comment-publish count and current index, logs the close event as btn_close,
         * runs the pre-finish hook on the host's params and state listener, then asks the host to
         * close the activity with btn_close. Nothing happens when the fragment has no callback,
         * and any host that is not a TikTokFragment makes the cast throw.
         */
        @JvmStatic
        fun handleCloseClick(tikTokDetailFragment: TikTokDetailFragment, fromBtn: Boolean) {
            val callback = tikTokDetailFragment.callback
            if (callback != null) {
                val tikTokFragment = callback as TikTokFragment
                val currentIndex = tikTokFragment.getCurrentIndex()
                val commentPublishNum = tikTokFragment.tikTokParams.commentPublishNum
                if (!fromBtn) {
                    val detailTouchHelper = tikTokFragment.detailTouchHelper
                    if (detailTouchHelper != null) {
                        val flingController = detailTouchHelper as FlingLayoutController
                    }
                }
                // Sends the action sync (play, digg and comment counts) for the current group
                // before the activity finishes, using the host's current index as the position.
                tikTokDetailFragment.onProgressUpdate(tikTokDetailFragment.currentDetailParams().groupId, commentPublishNum, currentIndex)
                DetailEventUtil.mocCloseEvent(tikTokDetailFragment.currentDetailParams().media, tikTokDetailFragment.currentDetailParams(), "btn_close")
                VideoPlayController.beforeActivityFinish(tikTokFragment.tikTokParams, tikTokFragment.stateChangeListener)
                tikTokFragment.closeActivity("btn_close")
            }
        }

        /**
         * True only when the music line exists and is VISIBLE, the current media has music, its
         * album name is non-empty and its music id is positive; a named album with music id 0
         * still gives false.
         */
        @JvmStatic
        fun hasMusicInfo(tikTokDetailFragment: TikTokDetailFragment): Boolean {
            val musicNameHolder = tikTokDetailFragment.musicNameHolder
            if (musicNameHolder != null && musicNameHolder.rootView.getVisibility() == View.VISIBLE && tikTokDetailFragment.currentDetailParams().media != null
                && tikTokDetailFragment.currentDetailParams().media.getMusic() != null) {
                val music = tikTokDetailFragment.currentDetailParams().media.getMusic()
                if (!TextUtils.isEmpty(music.album_name) && music.music_id > 0L) {
                    return true
                }
            }
            return false
        }

        /**
         * Exposes the presenter's params to Java callers; like every read of the params, it needs
         * the presenter to exist.
         */
        @JvmStatic
        fun getDetailParamsOf(tikTokDetailFragment: TikTokDetailFragment): DetailParams? {
            return tikTokDetailFragment.currentDetailParams()
        }
    }

    /**
     * Sets the progress update interval from the preload-size setting with a floor of 20: a
     * setting of 50 gives 50, while 0 or 15 gives 20.
     */
    init {
        val preloadSize = SmallVideoSettings.smallVideoSettingsDepend.tiktokPreloadSize().toLong()
        if (preloadSize > 20L) {
            progressIntervalMs = preloadSize
        } else {
            progressIntervalMs = 20L
        }
    }

    /**
     * Container of the description; bindViews starts it GONE, and bindDetailParams shows it for
     * non-horizontal details and sets its bottom margin from bottomOffset.
     */
    @JvmField
    var descLayout: View? = null
    @JvmField
    var floatLayout: View? = null
    /**
     * Created in bindViews only when the progress-bar config flag is off, the float panel is not a
     * special diversion and the music view exists; it stays null otherwise, and its users check
     * for that.
     */
    @JvmField
    var musicNameHolder: MarqueeController? = null
    /**
     * Bottom user-info holder; its nickname and real-name views get the avatar click listener in
     * initActions, and onSeekComplete uses its top edge as a touch boundary.
     */
    @JvmField
    var userInfoHolder: DetailUserInfoViewHolder? = null
    /**
     * Its on-screen bounds decide in dispatchTouchEvent whether a touch is offered to the progress
     * bar.
     */
    @JvmField
    var seekBarTouchHelper: View? = null
    /**
     * While true, dispatchTouchEvent forwards every event to the progress bar and consumes it
     * without any hit test.
     */
    @JvmField
    var isSeekBarTouchActive: Boolean = false
    @JvmField
    var fastPlayTipsLayout: FastPlayTipsLayout? = null
    @JvmField
    var lastTouchX: Int = 0
    @JvmField
    var lastTouchY: Int = 0
    /**
     * Reset to 0 together with seekBarOffsetY when the fragment is hidden and a progress bar
     * exists.
     */
    @JvmField
    var seekBarOffsetX: Int = 0
    @JvmField
    var seekBarOffsetY: Int = 0
    /**
     * Created in bindViews; bindDetailParams configures it per media, getContentView inflates its
     * single-panel stub on demand, and releaseResources and onDestroyView free its icons, download
     * binding and dialog.
     */
    @JvmField
    var floatPanel: DiversionPanel? = null
    /**
     * Registered with the UGC dependency in initActions and unregistered in onDestroyView with the
     * instance stored here, so replacing it in between would leave the first one registered.
     */
    @JvmField
    var actionMonitor: ISpipeUserClient? = null
    /**
     * initCommentAndAvatar dereferences it with !! for the share and digg components, which is why
     * bindViews assigns it before choosing the action bar.
     */
    @JvmField
    var detailLayout: ViewGroup? = null
    /**
     * Created in onCreate; the component setup reached from bindViews dereferences it with !!, so
     * that setup needs onCreate to have run.
     */
    @JvmField
    var hostRuntime: ContainerHost? = null
    /**
     * Created in initCommentAndAvatar, so it stays null for layout styles where bindViews picks no
     * action bar; every use checks for null.
     */
    @JvmField
    var shareComponent: TikTokShareOuterComponent? = null
    @JvmField
    var isSlideEnabled: Boolean = false
    /**
     * The root view cast in bindViews; impression binding in initPlayer and the query callbacks
     * dereferences it with !!.
     */
    @JvmField
    var impressionView: ImpressionView? = null
    @JvmField
    var videoInfoLayout: View? = null
    @JvmField
    var descScrollView: ExpandableScrollView? = null
    /**
     * Line count of the last measured description; bindDescView reads the previous value to decide
     * whether the time suffix is appended in its expanded form.
     */
    @JvmField
    var descLineCount: Int = 0
    @JvmField
    var descTextView: TTRichTextView? = null
    @JvmField
    var titleBar: ShortVideoTitleBar? = null
    @JvmField
    var bottomLayout: View? = null
    /**
     * The action bar in use; bindDetailParams assigns defaultActionLayout to it again during each
     * bind.
     */
    @JvmField
    var actionLayout: DetailHost? = null
    /**
     * Observer of the current group's UGC live data; initDetailParams registers it, and every
     * change pushes comment and digg counts into the components.
     */
    @JvmField
    val liveDataObserver = UgcInfoObserver()
    /**
     * Set in bindViews to the inverse of the progress-bar config flag; it gates creation of the
     * music line and is checked again in bindDescView.
     */
    @JvmField
    var musicNameEnabled: Boolean = false
    /**
     * Position passed to reportImpression when the card turns invisible in onVisibleChanged.
     */
    @JvmField
    var lastPosition: Int = 0
    /**
     * Lets onResume run its entry action only on this fragment's first resume.
     */
    @JvmField
    var isFirstResume: Boolean = true
    @JvmField
    var isPendingDetail: Boolean = false
    /**
     * When true, onCommentBarClick leaves the params' extra empty instead of naming the bottom
     * comment bar.
     */
    @JvmField
    var isBottomCommentHidden: Boolean = false
    /**
     * Set by setCommentBackground; once true, the live-data observer no longer recolors the
     * comment wrapper's background, so the solid color set there stays.
     */
    @JvmField
    var commentBarBlack: Boolean = false
    /**
     * Given to the title bar in initActions; the title bar's clicks reach the fragment through it.
     */
    @JvmField
    var titleBarCallback: TitleBarCallback = DetailCallbackImpl()
    /**
     * Attached to the description scroll view in bindViews.
     */
    @JvmField
    var scrollActionListener: ExpandableScrollView.ActionListener = ScrollActionListener()
    /**
     * Outer components created with the fragment; initCommentAndAvatar attaches them to the host
     * runtime, and bindDetailParams binds each of them to the current params.
     */
    @JvmField
    var commentComponent = TiktokCommentOuterComponent()
    @JvmField
    var diggComponent = TiktokDiggOuterComponent()
    @JvmField
    var avatarComponent = TiktokAvatarOuterComponent()
    /**
     * The action bar chosen in bindViews; bindDetailParams restores actionLayout from it.
     */
    @JvmField
    var defaultActionLayout: DetailHost? = null
    /**
     * Speed in effect before fast play started; setFastPlay restores it when fast play ends, and
     * it stays 1.0 if fast play never started.
     */
    @JvmField
    var savedSpeed: Float = 1.0f
    @JvmField
    var pushBackFeedEnabled: Boolean = false
    /** Seek-bar drag state: the position the drag started from and the last position reported. */
    @JvmField
    var isSeeking: Boolean = false
    @JvmField
    var dragStartProgress: Int = 0
    @JvmField
    var progress: Int = 0

    /** The host fragment, as the title bar and the avatar component reach it. */
    val fragmentHost: DetailFragmentHost?
        get() = callback
    val detailFragmentHost: DetailFragmentHost?
        get() = callback
    val detailStateManager: DetailStateManager?
        get() = playerController

    /**
     * Shorthand used throughout; it dereferences presenter, so it must not run before the
     * presenter is created.
     */
    private fun currentDetailParams() = presenter.detailParams

    /**
     * Hides the host's gold view and does nothing else; without a callback or gold view it has no
     * effect.
     */
    override fun pausePlayer() {
        val callback = this.callback
        if (callback != null) {
            val goldViewHolder = (callback as TikTokFragment).goldViewHolder
            if (goldViewHolder != null) {
                goldViewHolder.setVisible(false)
            }
        }
    }

    /**
     * Looks the wrapper up on every call rather than caching it; it returns null before bindViews
     * has set rootView.
     */
    fun getCommentVideoWrapper(): View? {
        val rootView = this.rootView
        if (rootView != null) {
            return rootView.findViewById(R.id.comment_video_wrapper)
        }
        return null
    }

    /**
     * Shows the comment input through the comment component.
     */
    override fun resumePlayer() {
        this.commentComponent.showCommentInput()
    }

    /**
     * Reverses pausePlayer on the host: the gold view is shown again, and the slide guide and
     * sliding are re-enabled and resumed, casting the host to TikTokFragment at each step.
     */
    override fun releasePlayer() {
        val callback = this.callback
        if (callback != null) {
            val tikTokFragment = callback as TikTokFragment
            val goldViewHolder = tikTokFragment.goldViewHolder
            if (goldViewHolder != null) {
                goldViewHolder.setVisible(true)
            }
            tikTokFragment.slideGuideHelper.setGuideEnabled(true)
            (this.callback as TikTokFragment).resumeSlideGuide()
            (this.callback as TikTokFragment).setSlideEnabled(true)
        }
    }

    /**
     * Returns the host params' home-page source, or null without a host or params; event logging
     * and the component setup pass this value on, so they receive null in that case.
     */
    fun getFromPage(): String? {
        val callback = this.callback
        return if (callback != null && (callback as TikTokFragment).tikTokParams != null) (callback as TikTokFragment).tikTokParams.homePageFromPage else null
    }

    /**
     * Closes the comment panel and posts ad-card event 100 only when the comment component has
     * been created; otherwise nothing happens.
     */
    override fun stopPlayer() {
        if (this.commentComponent.isCommentCreated()) {
            val commentHolder = this.commentComponent.commentHolder
            if (commentHolder != null) {
                commentHolder.closeComments()
            }
            BusProvider.post(ShortVideoAdCardEvent(100))
        }
    }

    /**
     * isOpen true reports impressions at the given position, and false resumes impressions;
     * nothing happens without a presenter or impression manager.
     */
    fun pauseImpressions(position: Int, isOpen: Boolean) {
        if (this.presenter != null && this.presenter.impressionManager != null) {
            if (isOpen) {
                this.presenter.reportImpression(position)
            } else {
                this.presenter.impressionManager?.resumeImpressions()
            }
        }
    }

    /**
     * Opens the comment input from the bottom bar, and is ignored while the host's slide animation
     * runs. It marks the params with the bottom-bar type and extra, posts DetailEvent 63 with
     * false, makes sure the comment holder exists, opens its input, logs the click, shows the
     * comment list unless the media is known to have no comments, and logs entering the input.
     */
    fun onCommentBarClick(view: View?) {
        val callback = this.callback
        if (callback != null && (callback as TikTokFragment).isSlideAnimating()) {
            return
        }
        dismissCommentInput()
        currentDetailParams().bottomBarType = "detail_bottom_bar"
        currentDetailParams().extra = if (this.isBottomCommentHidden) "" else "detail_bottom_comment_bar"
        BusProvider.post(DetailEvent(63, java.lang.Boolean.FALSE))
        this.commentComponent.ensureCommentHolder()
        val commentComponent = this.commentComponent
        commentComponent.ensureCommentHolder()
        val commentHolder = commentComponent.commentHolder
        if (commentHolder != null) {
            commentHolder.openCommentInput()
        }
        DetailEventUtil.mocNormalEvent(currentDetailParams().media, currentDetailParams(), "comment_textview_click", currentDetailParams().bottomBarType, getFromPage())
        // A null media still shows the list; only a media with exactly 0 comments skips it, so the
        // input opens alone.
        if (!(getMedia() != null && getMedia()!!.getCommentNum() == 0)) {
            this.commentComponent.commentHolder?.showComments(currentDetailParams())
        }
        DetailEventUtil.mocNormalEvent(currentDetailParams().media, currentDetailParams(), "enter_comment_input", currentDetailParams().bottomBarType, getFromPage())
    }

    /**
     * Sets the title bar's alpha from the argument; setContentVisibility calls it with 1.0.
     */
    override fun setVolume(alpha: Float) {
        val titleBar = this.titleBar
        if (titleBar != null) {
            titleBar.alpha = alpha
        }
    }

    /**
     * Immersive means detail type 33. Once the presenter's hasPendingUpdate flag is set
     * (openPublisher sets it), the live params decide; before that, the init data in the arguments
     * decides, and missing arguments or init data give false.
     */
    fun isImmersiveDetail(): Boolean {
        val loadedFlag = this.presenter.hasPendingUpdate
        if (loadedFlag) {
            return currentDetailParams().detailType == 33
        }
        val arguments = arguments
        if (arguments != null) {
            val serializable = arguments.getSerializable(DetailInitDataEntity.DETAIL_INIT_DATA) as DetailInitDataEntity?
            if (serializable != null) {
                return serializable.detailType == 33
            }
        }
        return false
    }

    /**
     * Detail type 35 marks the outside-align layout; setSurfaceMode, updateMarginsForLayout and
     * updateOutsideAlignVisibility branch on it.
     */
    fun isOutsideAlignDetail(): Boolean {
        return currentDetailParams().detailType == 35
    }

    /**
     * Opens the full comment list for the comment component's media. It needs a valid group id and
     * an ITikTokDetailSupplier from the component's host runtime, and does nothing without either.
     * When the holder's config carries media and the comment fragment exists, the fragment is
     * shown in its container; the host is told the list was shown, ad-card event 200 is posted,
     * and finally the comment count is refreshed and comment_list_show is logged.
     */
    fun showCommentList() {
        currentDetailParams().bottomBarType = "detail_bottom_bar"
        currentDetailParams().extra = ""
        val commentComponent = this.commentComponent
        if (commentComponent.getMedia() != null) {
            val media = commentComponent.getMedia()!!
            if (media.getGroupID() != DetailHelper.INVALID_MEDIA_ID.toLong()) {
                val componentHostRuntime = commentComponent.getHostRuntime()
                val supplier = if (componentHostRuntime != null) componentHostRuntime.getSupplier(ITikTokDetailSupplier::class.java) else null
                if (supplier != null) {
                    commentComponent.ensureCommentHolder()
                    val commentHolder = commentComponent.commentHolder
                    if (commentHolder != null) {
                        val holderParams = commentHolder.config
                        if (holderParams != null && holderParams.media != null) {
                            val commentFragment = commentHolder.commentFragment
                            if (commentFragment != null) {
                                commentFragment.tryShowInContainer()
                                commentHolder.commentContainer?.visibility = View.VISIBLE
                                val shownParams = commentHolder.config
                                // groupIndex 3 in the holder's config also switches the shown list
                                // through jumpToDiggForwardList; it is the same value onResume
                                // uses to open the list on entry.
                                if (shownParams != null && shownParams.groupIndex == 3) {
                                    commentFragment.jumpToDiggForwardList(false)
                                }
                            }
                        }
                        val fragmentHost = supplier.getDetailPresenter()
                        if (fragmentHost != null) {
                            (fragmentHost as TikTokFragment).onCommentListShown()
                        }
                        BusProvider.post(ShortVideoAdCardEvent(200))
                    }
                    val componentParams = commentComponent.detailParams!!
                    commentComponent.updateCommentNum(componentParams.groupId)
                    DetailEventUtil.mocNormalEvent(componentParams.media, componentParams, "comment_list_show", componentParams.bottomBarType, commentComponent.fromPage)
                }
            }
        }
    }

    /**
     * Shows the generic unknown-error toast for 2000 ms, but only while the fragment's view is
     * valid.
     */
    fun showLoadError() {
        if (!isViewValid()) {
            return
        }
        ToastUtils.showToastWithDuration(AbsApplication.getInst(), AbsApplication.getInst().getResources().getString(R.string.ss_error_unknown), 2000)
    }

    /**
     * When comments exist, pops the holder's half-screen group and posts ad-card event 100.
     */
    override fun prepareSurface() {
        if (this.commentComponent.isCommentCreated()) {
            val commentHolder = this.commentComponent.commentHolder
            if (commentHolder != null) {
                val halfScreenGroup = commentHolder.halfScreenGroup
                halfScreenGroup?.pop()
                BusProvider.post(ShortVideoAdCardEvent(100))
            }
            BusProvider.post(ShortVideoAdCardEvent(100))
        }
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
    }

    /**
     * URL info comes from the host's params; onProgressUpdate reads its category name through the
     * presenter's view and falls back to an empty category when this returns null.
     */
    override fun getUrlInfo(): UrlInfo? {
        val callback = this.callback
        if (callback != null) {
            return (callback as TikTokFragment).tikTokParams.urlInfo
        }
        return null
    }

    /**
     * Central on/off switch for the card, called from setUserVisibleHint and bindDetailParams.
     * When hidden, comments close, the progress runnable stops, fast-play tips hide, the seek bar
     * resets and the description collapses. When shown, impressions resume, shared params are
     * published, and diversion, search, live-show and music events are reported. Both directions
     * update the player, marquee, float panel, share view and search-ad report.
     */
    fun onVisibleChanged(visible: Boolean) {
        // isLoaded gates saveSearchAdReport, the marquee start in onResume, the re-entry check in
        // bindDetailParams and onConfigurationChanged, so it is set before anything else here.
        this.isLoaded = visible
        val commentComponent = this.commentComponent
        if (commentComponent != null) {
            val commentHolder = commentComponent.commentHolder
            if (commentHolder != null) {
                val commentFragment = commentHolder.commentFragment
                commentFragment?.setUserVisibleHint(visible)
            }
        }
        // Leaving the card closes a visible comment panel.
        if (!visible) {
            val component = this.commentComponent
            if (component != null && component.isCommentVisible()) {
                val commentHolder = this.commentComponent.commentHolder
                commentHolder?.closeComments()
            }
        }
        // Removes the pending progress runnable, so progress updates stop while the card is
        // hidden.
        if (!visible) {
            this.handler.removeCallbacks(this.progressRunnable)
        }
        val fastPlayTipsLayout = this.fastPlayTipsLayout
        if (fastPlayTipsLayout != null && !visible) {
            fastPlayTipsLayout.hideTips()
        }
        // On hide the seek bar returns to a clean state: drag stopped, progress 0, total time 0,
        // closed and disabled.
        val progressBar = this.progressBar
        if (progressBar != null && !visible) {
            progressBar.seekBar?.stopDragging()
            progressBar.seekBar?.setProgress(0.0f)
            progressBar.mAllProgressTime = 0
            progressBar.mIsOpen = false
            progressBar.isEnabled = false
        }
        val titleBar = this.titleBar
        if (titleBar != null && visible) {
            titleBar.reportDiversionShow()
        }
        // Unless demand option E is on, hiding reports impressions at lastPosition and showing
        // resumes them.
        if (!SmallVideoSettings.isDemandOptionE) {
            if (!visible && this.presenter.impressionManager != null) {
                this.presenter.reportImpression(this.lastPosition)
            } else if (visible && this.presenter.impressionManager != null) {
                this.presenter.impressionManager?.resumeImpressions()
            }
        }
        // Publishes the group id (stored under both the group and the item key), the author id and
        // the source page to the activity's shared view model; from_page is also wrapped in a map
        // under comment_event_extra_params.
        if (visible && this.presenter != null && currentDetailParams().media != null) {
            val media = currentDetailParams().media
            val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
            DetailCommonParamsViewModel.getInstance(activity).putSingleValue(service.getBUNDLE_GROUP_ID(), media.getGroupID())
            DetailCommonParamsViewModel.getInstance(activity).putSingleValue(service.getBUNDLE_ITEM_ID(), media.getGroupID())
            DetailCommonParamsViewModel.getInstance(activity).putSingleValue(service.getBUNDLE_TO_USER_ID(), media.getUserId())
            if (!TextUtils.isEmpty(getFromPage())) {
                val extraCommentParams = HashMap<String, String?>()
                DetailCommonParamsViewModel.getInstance(activity).putSingleValue("from_page", getFromPage())
                extraCommentParams["from_page"] = getFromPage()
                DetailCommonParamsViewModel.getInstance(activity).putSingleValue("comment_event_extra_params", extraCommentParams)
            }
        }
        val playerController = this.playerController
        if (playerController != null) {
            playerController.setVisible(visible)
        }
        val musicNameHolder = this.musicNameHolder
        if (musicNameHolder != null) {
            if (visible) {
                musicNameHolder.startMarquee()
            } else {
                musicNameHolder.stopMarquee()
            }
        }
        val floatPanel = this.floatPanel
        if (floatPanel != null) {
            floatPanel.onVisibilityChanged(visible)
        }
        // The share view is reset on every visibility change; on show, the coin-share binding is
        // attached to its icon container and arrow when the main dependency service is available.
        val shareComponent = this.shareComponent
        if (shareComponent != null) {
            shareComponent.resetView()
        }
        if (this.shareComponent != null && visible) {
            val service = ServiceManager.getService(ISmallVideoMainDepend::class.java)
            if (service != null) {
                service.bindCoinShareView("small_video", this.shareComponent!!.getShareIconContainer(), this.shareComponent!!.getShareArrow())
            }
        }
        val detailParams = currentDetailParams()
        val media = detailParams.media
        if (media != null) {
            if (visible) {
                val titleBar2 = this.titleBar
                if (titleBar2 != null) {
                    val searchIconView = titleBar2.searchIconView
                    if (searchIconView != null && searchIconView.getVisibility() == View.VISIBLE) {
                        DetailEventUtil.mocSearchEvent(media, detailParams, "search_show")
                    }
                }
            }
            // Hiding collapses the description and rebinds it, so the card shows the short form
            // when it comes back.
            if (!visible) {
                val descScrollView = this.descScrollView
                if (descScrollView != null) {
                    descScrollView.expanded = false
                    descScrollView.requestLayout()
                    bindDescView()
                }
            }
            if (this.userInfoHolder != null && visible) {
                ServiceManager.getService(ISmallVideoUGCDepend::class.java).liveSdkLiveShowEvent(media)
            }
        }
        val actionLayout = this.actionLayout
        if (actionLayout != null && visible) {
            actionLayout.onResume()
        }
        val musicHolder = this.musicNameHolder
        if (musicHolder != null && visible && musicHolder.rootView.getVisibility() == View.VISIBLE) {
            val musicParams = musicHolder.detailParams
            if (musicParams != null) {
                LorveTraUtils.reportDetailEvent(musicParams, "music_info_show", false)
            }
        }
        // With pre-render disabled on the host, showing the card hides its content (8 is
        // View.GONE) and hiding it shows the content (0 is View.VISIBLE); onResume applies the
        // same hide while loaded.
        val callback = this.callback
        if (callback != null && (callback as TikTokFragment).isPreRenderDisabled()) {
            if (visible) {
                setContentVisibility(8, false)
            } else {
                setContentVisibility(0, false)
            }
        }
        // Runs in both directions, but saveSearchAdReport does nothing unless isLoaded is true, so
        // only the show path records the report.
        saveSearchAdReport(detailParams)
    }

    /**
     * Passes visibility to the player controller, turns seek-bar dragging on when visible and
     * active and off when not visible; visible but inactive leaves the dragging state as it was.
     */
    override fun setSurfaceVisible(isVisible: Boolean, isActive: Boolean) {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.setVisible(isVisible)
        }
        val progressBar = this.progressBar
        if (progressBar != null) {
            if (isVisible && isActive) {
                progressBar.setDraggingState(true)
            } else if (!isVisible) {
                progressBar.setDraggingState(false)
            }
        }
    }

    /**
     * Hides the title bar, description parts and video info, tells the float panel it is hidden
     * and applies 8 (View.GONE) to the user info; bindViews ends with it and updateVisibility
     * calls it when the card is left.
     */
    fun hideActionViews() {
        UIUtils.setViewVisibility(this.titleBar, View.GONE)
        UIUtils.setViewVisibility(this.descLayout, View.GONE)
        UIUtils.setViewVisibility(this.videoInfoLayout, View.GONE)
        UIUtils.setViewVisibility(this.titleBar, View.GONE)
        UIUtils.setViewVisibility(this.descScrollView, View.GONE)
        UIUtils.setViewVisibility(this.descTextView, View.GONE)
        this.floatPanel?.onVisibilityChanged(false)
        this.userInfoHolder?.applyVisibility(8)
    }

    /**
     * surfaceMode is used directly as a View visibility value for the video info, action bar and
     * progress bar. The title bar then follows the detail type: immersive (33) always hides it,
     * outside-align (35) shows it by mode but hides its close button and, at list position 0,
     * pushes it down by the status-bar height, and any other type follows the mode.
     * bindDetailParams calls this with 0.
     */
    override fun setSurfaceMode(surfaceMode: Int, direct: Boolean) {
        super.setSurfaceMode(surfaceMode, direct)
        UIUtils.setViewVisibility(this.videoInfoLayout, surfaceMode)
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            UIUtils.setViewVisibility(actionLayout.getCurrentView(), surfaceMode)
        }
        UIUtils.setViewVisibility(this.progressBar, surfaceMode)
        if (isImmersiveDetail()) {
            UIUtils.setViewVisibility(this.titleBar, View.GONE)
        } else if (isOutsideAlignDetail()) {
            val titleBar = this.titleBar
            if (titleBar != null) {
                UIUtils.setViewVisibility(titleBar, surfaceMode)
                UIUtils.setViewVisibility(this.titleBar!!.closeView, View.GONE)
                if (currentDetailParams().listPos == 0) {
                    val statusBarHeight = DeviceUtils.getStatusBarHeight(context)
                    UIUtils.updateLayoutMargin(this.titleBar, 0, statusBarHeight, 0, 0)
                }
            } else {
                UIUtils.setViewVisibility(this.titleBar, surfaceMode)
            }
        } else {
            UIUtils.setViewVisibility(this.titleBar, surfaceMode)
        }
    }

    /**
     * Saves request id, category and group id for search-ad reporting; it is skipped when the
     * params have no media, when the card is not loaded, or when the common dependency is missing.
     */
    fun saveSearchAdReport(detailParams: DetailParams) {
        val media = detailParams.media
        if (media != null) {
            if (!this.isLoaded) {
                return
            }
            val service = ServiceManager.getService(ISmallVideoCommonDepend::class.java)
            if (service != null) {
                service.saveDataSearchAdReport(media.getRequestId(), detailParams.getCategoryName2(), media.getGroupId().toString())
            }
        }
    }

    /**
     * Only views whose layout params are MarginLayoutParams are changed; the margin is in pixels,
     * so callers convert dp first.
     */
    fun setViewBottomMargin(view: View?, margin: Int) {
        if (view != null) {
            val layoutParams = view.getLayoutParams()
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin = margin
                view.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Hides the title bar, video info and action bar, and makes the player view fully transparent
     * when the controller is valid; onPauseHost shows the same views again.
     */
    override fun onResumeHost() {
        UIUtils.setViewVisibility(this.titleBar, View.GONE)
        UIUtils.setViewVisibility(this.videoInfoLayout, View.GONE)
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            UIUtils.setViewVisibility(actionLayout.getCurrentView(), View.GONE)
        }
        val playerController = this.playerController
        if (playerController != null && playerController.isValid()) {
            this.playerController!!.view?.alpha = 0.0f
        }
    }

    /**
     * Sets the host's comment-input flag in its slide-guide helper to FALSE; onCommentBarClick and
     * InnerTiktokDetail.onDetailReady call it.
     */
    fun dismissCommentInput() {
        val callback = this.callback
        if (callback != null) {
            (callback as TikTokFragment).slideGuideHelper.commentInputVisible.setValue(java.lang.Boolean.FALSE)
        }
    }

    /**
     * Restores the views onResumeHost hid, but only for a non-horizontal detail with a valid group
     * id; otherwise the base onPauseHost is not called either.
     */
    override fun onPauseHost() {
        if (!currentDetailParams().isHorizontalDetail() && currentDetailParams().groupId != DetailHelper.INVALID_MEDIA_ID.toLong()) {
            UIUtils.setViewVisibility(this.titleBar, View.VISIBLE)
            UIUtils.setViewVisibility(this.videoInfoLayout, View.VISIBLE)
            val actionLayout = this.actionLayout
            if (actionLayout != null) {
                UIUtils.setViewVisibility(actionLayout.getCurrentView(), View.VISIBLE)
            }
            super.onPauseHost()
        }
    }

    /**
     * Fades the action bar, comment wrapper, video info and title bar toward the requested state,
     * fades the float layout the opposite way, and sets and fades the player view with them;
     * duration is the fade time for every view.
     */
    fun animateViewsVisibility(visible: Boolean, duration: Long) {
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            LorveTraUtils.fadeView(visible, actionLayout.getCurrentView(), duration)
        }
        LorveTraUtils.fadeView(visible, getCommentVideoWrapper(), duration)
        LorveTraUtils.fadeView(visible, this.videoInfoLayout, duration)
        LorveTraUtils.fadeView(visible, this.titleBar, duration)
        LorveTraUtils.fadeViewWithListener(!visible, this.floatLayout, duration)
        val playerController = this.playerController
        if (playerController != null) {
            if (playerController.isValid()) {
                this.playerController!!.setVisible(visible)
            }
            if (this.playerController!!.view != null) {
                LorveTraUtils.fadeViewWithListener(visible, this.playerController!!.view, duration)
            }
        }
    }

    /**
     * Resets the action layout when playback starts; onPlaybackEnd shows the share component's
     * direct channel instead.
     */
    override fun onPlaybackStart() {
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            actionLayout.reset()
        }
    }

    /**
     * Applies only to immersive (33) and outside-align (35) details: it hides the comment wrapper
     * (and the title bar for immersive), and unless the bar is the under-bottom kind, sets bottom
     * margins of 34, 16 and 36 dp on the description, progress bar and action bar. At density 3
     * the description gets 102 px.
     */
    fun updateMarginsForLayout() {
        if (isImmersiveDetail() || isOutsideAlignDetail()) {
            if (isImmersiveDetail()) {
                UIUtils.setViewVisibility(this.titleBar, View.GONE)
            }
            UIUtils.setViewVisibility(getCommentVideoWrapper(), View.GONE)
            if (!this.isUnderBottomBar) {
                setViewBottomMargin(this.descLayout, UIUtils.dip2Px(context, 34.0f).toInt())
                setViewBottomMargin(this.progressBar, UIUtils.dip2Px(context, 16.0f).toInt())
                val actionLayout = this.actionLayout
                if (actionLayout != null) {
                    setViewBottomMargin(actionLayout.getCurrentView(), UIUtils.dip2Px(context, 36.0f).toInt())
                }
            }
        }
    }

    /**
     * Immersive or outside-align details always hide the comment wrapper; other details show it
     * only when the media itself is outside-align and leave it unchanged otherwise.
     */
    fun updateOutsideAlignVisibility() {
        if (!isImmersiveDetail() && !isOutsideAlignDetail()) {
            if (getMedia() != null && getMedia()!!.isOutsideAlign()) {
                UIUtils.setViewVisibility(getCommentVideoWrapper(), View.VISIBLE)
            }
        } else {
            UIUtils.setViewVisibility(getCommentVideoWrapper(), View.GONE)
        }
    }

    /**
     * Hands the current params to the transfer manager under their detail type; it is skipped when
     * no media is loaded.
     */
    fun transferMutableFields() {
        if (currentDetailParams().media == null) {
            return
        }
        DetailDataTransferManager.inst().transferMutableField(currentDetailParams().detailType, currentDetailParams())
    }

    /**
     * Hit-tests a screen point and returns true only when it lies outside every control. It
     * returns false for flings in layout 3 when external touch is disabled, below the top of the
     * visible user info while the action bar shows, on title-bar buttons, the action bar, the
     * music line, the float panel, the description or the progress bar, and whenever pre-render is
     * disabled on the host. Otherwise it returns true unless the point is inside the video view.
     */
    override fun onSeekComplete(x: Int, y: Int, isFling: Boolean): Boolean {
        if (this.layoutStyle == 3 && isFling && SmallVideoSettings.isExternalTouchDisabled()) {
            return false
        }
        val rect = Rect()
        val userInfoHolder = this.userInfoHolder
        if (userInfoHolder != null && CommonUIUtils.isViewVisible(userInfoHolder.rootView) && UIUtils.isViewVisible(this.videoInfoLayout)) {
            val actionLayout = this.actionLayout
            if (actionLayout != null && UIUtils.isViewVisible(actionLayout.getCurrentView())) {
                val userInfoView = this.userInfoHolder!!.rootView
                if (userInfoView != null) {
                    userInfoView.getGlobalVisibleRect(rect)
                }
                // Only y is compared with the info block's top, so anything below it counts as
                // inside the controls across the full width; if the info root is null the rect
                // stays empty with top 0, and any y above 0 returns false.
                if (y > rect.top) {
                    return false
                }
            }
        }
        // titleBar is dereferenced with !!, so bindViews must have found the title layout.
        val titleBar = this.titleBar!!
        val titleRect = Rect()
        if (isPointInsideView(titleBar.closeView, x, y, titleRect) || isPointInsideView(titleBar.closeView, x, y, titleRect)
            || isPointInsideView(titleBar.searchIconView, x, y, titleRect) || isPointInsideView(titleBar.moreView, x, y, titleRect)
            || isPointInsideView(titleBar.videoIconView, x, y, titleRect)) {
            return false
        }
        val actionLayout = this.actionLayout
        if (actionLayout != null && actionLayout.checkVisible(x, y, rect)) {
            return false
        }
        val musicNameHolder = this.musicNameHolder
        if (musicNameHolder != null) {
            val insideMusic: Boolean
            if (CommonUIUtils.isViewVisible(musicNameHolder.rootView)) {
                musicNameHolder.rootView.getGlobalVisibleRect(rect)
                insideMusic = rect.contains(x, y)
            } else {
                insideMusic = false
            }
            if (insideMusic) {
                return false
            }
        }
        val floatPanel = this.floatPanel
        if (floatPanel != null) {
            val panelView = floatPanel.panelView
            val insidePanel: Boolean
            if (panelView != null && panelView.getVisibility() == View.VISIBLE) {
                panelView.getGlobalVisibleRect(rect)
                insidePanel = rect.contains(x, y)
            } else {
                insidePanel = false
            }
            if (insidePanel) {
                return false
            }
        }
        if (isPointInsideView(this.descTextView, x, y, rect)) {
            return false
        }
        if (isPointInsideView(this.progressBar, x, y, rect)) {
            return false
        }
        val callback = this.callback
        if (callback != null && (callback as TikTokFragment).isPreRenderDisabled()) {
            return false
        }
        return !isPointInsideVideoView(x, y)
    }

    /**
     * Finds the card's views in the inflated layout and builds the helpers around them. The action
     * bar is chosen first: an under-bottom bar when the fragment or host params request it,
     * otherwise a CommentActionBar for layout style 2 or 3; any other style leaves actionLayout
     * null and skips initCommentAndAvatar. It then sets up the description, float panel, music
     * line, seek bar, gesture callback, user info and scroll view, refreshes live-data counts and
     * ends by hiding the action views until data is bound.
     */
    override fun bindViews(view: View) {
        this.rootView = view
        this.detailViewLayout = view.findViewById<View>(R.id.detail_view) as TikTokDetailViewLayout?
        this.impressionView = view as ImpressionView
        this.detailLayout = view.findViewById<View>(R.id.fragment_detail_layout) as ViewGroup?
        this.titleBar = view.findViewById<View>(R.id.title_layout) as ShortVideoTitleBar?
        this.bottomLayout = view.findViewById(R.id.detail_bottom_layout)
        val actionLayoutViewStub = R.id.action_layout_view_stub
        var newActionLayout: DetailHost? = null
        // The action-bar stub exists only in some layouts; without it no action bar, comment,
        // share, digg or avatar setup happens here.
        if (view.findViewById<View>(actionLayoutViewStub) != null) {
            val callback = this.callback
            // Either the fragment's own flag or the host params can request the under-bottom bar,
            // and the flag is then set so the later checks in this class agree.
            if (this.isUnderBottomBar || (callback != null && (callback as TikTokFragment).tikTokParams.isUseUnderBottomBar)) {
                this.isUnderBottomBar = true
                newActionLayout = UnderBottomBarView(view, this.layoutStyle == 2, actionLayoutViewStub)
                initCommentAndAvatar(this.layoutStyle == 2, false, view)
                this.defaultActionLayout = newActionLayout
                UIUtils.updateLayoutMargin(this.descLayout, -3, -3, UIUtils.dip2Px(context, 15.0f).toInt(), UIUtils.dip2Px(context, 82.0f).toInt())
            } else if (this.layoutStyle == 2) {
                newActionLayout = CommentActionBar(view, false)
                this.defaultActionLayout = newActionLayout
                initCommentAndAvatar(false, false, view)
            } else if (this.layoutStyle == 3) {
                newActionLayout = CommentActionBar(view)
                this.defaultActionLayout = newActionLayout
                initCommentAndAvatar(false, true, view)
            }
        }
        newActionLayout?.attach(this)
        this.actionLayout = newActionLayout
        // The bar starts at position 8; bindDetailParams sets position 0 once data is bound.
        newActionLayout?.setPosition(8)
        val titleBar = this.titleBar
        if (titleBar != null) {
            // The more button starts at 4 (View.INVISIBLE); bindDetailParams decides its final
            // state per media.
            titleBar.setMoreBtnVisibility(4)
            val callback = this.callback
            // On notched devices with an immersed status bar, the title bar moves down by the
            // status-bar height unless the host params set needDecreaseStatusBarHeight to 1.
            if (callback != null && (callback as TikTokFragment).getImmersedStatusBarHelper() != null
                && ConcaveScreenUtils.isConcaveDevice(activity) == 1
                && (this.callback as TikTokFragment).tikTokParams.needDecreaseStatusBarHeight != 1) {
                val statusBarHeight = (this.callback as TikTokFragment).getImmersedStatusBarHelper().getStatusBarHeight()
                UIUtils.updateLayoutMargin(this.titleBar, 0, statusBarHeight, 0, 0)
            }
        }

        this.videoInfoLayout = view.findViewById(R.id.video_info_layout)
        val descLayout = view.findViewById<View>(R.id.desc_layout)
        this.descLayout = descLayout
        if (descLayout != null) {
            descLayout.setVisibility(View.GONE)
            val layoutParams = this.descLayout!!.getLayoutParams() as ViewGroup.MarginLayoutParams
            // An under-bottom bar adds 12 dp to the description's existing bottom margin: a 20 px
            // margin at density 3 becomes 56 px.
            if (this.isUnderBottomBar) {
                val bottomMargin = layoutParams.bottomMargin.toFloat()
                val newMargin = UIUtils.dip2Px(context, 12.0f) + bottomMargin
                setViewBottomMargin(this.descLayout, newMargin.toInt())
            }
        }
        this.floatPanel = DiversionPanel(view)
        // The music line is enabled only when the progress-bar config flag is off, and built only
        // if the float panel is not a special diversion and the view exists.
        this.musicNameEnabled = !SmallVideoSettings.mAppSettings.getTtProgressBarConfig().progressBar
        if (this.musicNameEnabled && this.floatPanel!!.isNotSpecialDiversion()) {
            val musicNameView = view.findViewById<View>(R.id.smallvideo_aweme_music_name)
            if (musicNameView != null) {
                this.musicNameHolder = MarqueeController(musicNameView)
            }
        }

        this.floatLayout = view.findViewById(R.id.smallvideo_all_float)
        // The seek bar is required here (!!): its event callback and its change listener are both
        // set on it.
        this.progressBar = view.findViewById<View>(R.id.video_seek_bar) as VideoSeekBar?
        this.progressBar!!.setSeekBarEventCallback(this)
        this.seekBarTouchHelper = view.findViewById(R.id.video_seek_bar_touch_event_helper)
        this.progressBar!!.setOnSeekBarChangeListener(SeekBarListener(this))
        val detailViewLayout = this.detailViewLayout
        if (detailViewLayout != null) {
            detailViewLayout.setDetailGestureEventListener(DetailLayoutCallback(this))
        }

        val userInfoView = view.findViewById<View>(R.id.user_info_bottom)
        if (userInfoView != null) {
            val holder = DetailUserInfoViewHolder(userInfoView)
            this.userInfoHolder = holder
            // With an under-bottom bar, the bottom user info is hidden (8) when visible and marked
            // as not adjusted.
            if (this.isUnderBottomBar) {
                if (userInfoView.getVisibility() == View.VISIBLE) {
                    holder.applyVisibility(8)
                }
                holder.adjusted = false
            }
        }

        val scrollView = view.findViewById<View>(R.id.video_desc_scroll_container) as ExpandableScrollView?
        this.descScrollView = scrollView
        if (scrollView != null) {
            scrollView.setActionListener(this.scrollActionListener)
        }
        this.descTextView = view.findViewById<View>(R.id.video_desc) as TTRichTextView?
        this.fastPlayTipsLayout = view.findViewById<View>(R.id.speed_view) as FastPlayTipsLayout?
        if (PadActionHelper.isPad(context)) {
            UIUtils.setViewVisibility(this.rootView!!.findViewById<View>(R.id.smallvideo_lv_tiny_and_capture_wrapper), View.GONE)
        }
        // Refreshes counts from live data when the observer already has some; before
        // initDetailParams registers it, the call returns at once.
        this.liveDataObserver.refreshUgcInfo()
        updateOutsideAlignVisibility()
        hideActionViews()
    }

    override fun createPresenter(context: Context): ShortVideoDetailPresenter {
        return ShortVideoDetailPresenter(context)
    }

    /**
     * Sends a data-sync snapshot for groupId to VideoPlayController. The media is the current one
     * when its id matches, otherwise the detail manager's media for that id; if that lookup fails
     * while a current media exists, data_error(3001) is reported to three monitors and the current
     * media is used anyway. With item stats present, the group's live-data read count goes up by
     * one and is copied into the play count before the snapshot is built: 41 becomes 42 in both.
     */
    override fun onProgressUpdate(groupId: Long, commentPublishCount: Int, position: Int) {
        if (this.presenter != null) {
            val presenter: ShortVideoDetailPresenter = this.presenter
            val diggActionCount = this.diggComponent.diggAciontCount
            val currentMedia = presenter.detailParams.media
            var media: Media?
            if (currentMedia != null && groupId == currentMedia.getId()) {
                media = presenter.detailParams.media
            } else {
                media = DetailManager.inst().getMedia(presenter.detailParams.detailType, groupId)
                if (media == null && presenter.detailParams.media != null) {
                    MonitorUtils.monitorStatusRate("tt_short_video_plugin_check_params", 3001, null)
                    UserStat.onEventEndWithError(DetailScene.ShortVideo, "Display", false, "data_error(3001)")
                    LorveTraUtils.reportPlayError(false, true, 1, 7, "data_error(3001)")
                    media = presenter.detailParams.media
                }
            }
            if (media != null && media.getItemStats() != null) {
                val urlInfo: UrlInfo? = if (presenter.hasMvpView()) presenter.getMvpView().getUrlInfo() else null
                val categoryName = if (urlInfo != null) urlInfo.getCategoryName() else ""
                val ugcInfoLiveData = UGCInfoLiveData.getByGroupId(groupId)
                if (ugcInfoLiveData != null) {
                    val playCount = ugcInfoLiveData.readNum + 1
                    ugcInfoLiveData.setReadNum(playCount)
                    media.getItemStats().setPlayCount(playCount)
                }
                val shortVideoDataSyncModel = ShortVideoDataSyncModel().setVideoID(media.getId())
                    .setUserDigg(media.getUserDigg()).setIsFollow(media.getUserIsFollowing())
                    .setDiggCount(media.getItemStats().getDiggCount())
                    .setCommentCount(media.getItemStats().getCommentCount())
                    .setPlayCount(media.getItemStats().getPlayCount())
                    .setCategory(categoryName).setCommentPublishCount(commentPublishCount).setDiggActionCount(diggActionCount)
                    .setHotsoonTab(presenter.detailParams.autoPlay).setSubTabName(presenter.detailParams.source)
                    .setUserRepin(media.getUserRepin().toInt()).setDetailType(presenter.detailParams.detailType).setUserID(media.getUserId())
                    .setCurPosition(position).setFollowersCount(media.getUserFollowersCount())
                    .setCheckChallenge(media.getTikTokCheckChallengeInfo())
                    .setChallengeInfo(media.getTikTokChallegeInfo())
                val deversion = media.getDeversion()
                // Missing diversion data gives a challenge count of -1 and challenged false.
                val shortVideoDataSyncModel2 = shortVideoDataSyncModel.setChallengedGameCount(if (deversion != null) deversion.getChallengeCount() else -1)
                val deversion2 = media.getDeversion()
                VideoPlayController.onActionSync(shortVideoDataSyncModel2.setChallengedGame(if (deversion2 != null) deversion2.isChallenged() else false))
            }
        }
    }

    /**
     * The digg component gets the first chance at each event. After that, only while the progress
     * bar is visible and enabled: an active seek-bar touch sends every event to the bar and
     * consumes it; otherwise the event is consumed only when no comment panel is visible, the raw
     * point lies inside seekBarTouchHelper and the bar itself handles it. All other cases return
     * false, so the event continues normally.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val diggComponent = this.diggComponent
        if (diggComponent != null && diggComponent.dispatchDorveTiaTouchEvent(ev)) {
            return true
        }
        if (UIUtils.isViewVisible(this.progressBar) && this.progressBar!!.isEnabled()) {
            if (this.isSeekBarTouchActive) {
                this.progressBar!!.dispatchTouchEvent(ev)
                return true
            }
            val commentComponent = this.commentComponent
            return if (commentComponent != null && commentComponent.isCommentVisible()
                || !isPointInsideView(this.seekBarTouchHelper, ev.getRawX().toInt(), ev.getRawY().toInt(), Rect())
                || !this.progressBar!!.dispatchTouchEvent(ev)) false else true
        }
        return false
    }

    override fun getDetailPresenter(): FragmentType {
        return FragmentType.SMALL_VIDEO_DETAIL
    }

    /**
     * Returns true when there is no comment holder or its container is GONE, and false when the
     * container is visible or invisible; a holder whose container is null makes the !! throw.
     */
    override fun isPlaying2(): Boolean {
        val commentHolder = this.commentComponent.commentHolder
        var hidden = true
        if (commentHolder != null) {
            if (commentHolder.commentContainer!!.getVisibility() != View.GONE) {
                hidden = false
            }
        }
        return hidden
    }

    /**
     * Picks the layout from layout style and demand option N: style 2 uses the new strong-comment
     * layout only with option N, style 3 uses the new or old external layout, and every other
     * style falls back to the strong-comment layout. bindDetailParams compares against the old
     * external layout to decide the search icon.
     */
    override fun getContentViewLayoutId(): Int {
        var layoutId = R.layout.smallvideo_fragment_detail_strong_comment
        val isNewUi = SmallVideoSettings.isDemandOptionN
        val style = this.layoutStyle
        if (style == 2) {
            if (isNewUi) {
                layoutId = R.layout.smallvideo_new_fragment_detail_strong_comment
            }
        } else if (style == 3) {
            layoutId = if (isNewUi) R.layout.smallvideo_new_fragment_detail_external else R.layout.smallvideo_fragment_detail_external
        }
        return layoutId
    }

    /**
     * -1 when there is no presenter yet; otherwise the params' group id, which is also -1 after a
     * hide or view destroy resets the params.
     */
    override fun getMediaId(): Long {
        if (this.presenter == null) {
            return -1L
        }
        return currentDetailParams().groupId
    }

    override fun onPlaybackEnd() {
        val shareComponent = this.shareComponent
        if (shareComponent != null) {
            shareComponent.showDirectShareChannel()
        }
    }

    /**
     * Message 1001 re-queues itself every 300 ms, so once started it repeats until
     * removeCallbacksAndMessages(null) runs in onHiddenChanged or onDestroyView; other messages
     * are ignored.
     */
    override fun handleMsg(msg: Message?) {
        if (msg == null) {
            return
        }
        if (msg.what == 1001) {
            this.handler.sendEmptyMessageDelayed(1001, 300L)
        }
    }

    /**
     * Wires the clicks: nickname and real name go to the avatar component's listener, the title
     * bar gets titleBarCallback, the music line gets a MusicInfoClickListener, and a
     * UserActionListener is registered as actionMonitor with the UGC dependency until
     * onDestroyView releases it.
     */
    override fun initActions(view: View) {
        val userInfoHolder = this.userInfoHolder
        if (userInfoHolder != null) {
            val onUserClickListener = this.avatarComponent.avatarClickListener
            val nickNameView = userInfoHolder.nickNameView
            if (nickNameView != null) {
                nickNameView.setOnClickListener(onUserClickListener)
            }
            val realNameView = userInfoHolder.realNameView
            if (realNameView != null) {
                realNameView.setOnClickListener(onUserClickListener)
            }
        }
        this.titleBar!!.callback = this.titleBarCallback
        val musicNameHolder = this.musicNameHolder
        if (musicNameHolder != null) {
            musicNameHolder.rootView.setOnClickListener(MusicInfoClickListener(this))
        }
        this.actionMonitor = UserActionListener(this)
        ServiceManager.getService(ISmallVideoUGCDepend::class.java).registerActionMonitor(AbsApplication.getInst(), this.actionMonitor)
    }

    /**
     * Chooses how data arrives: media with a UGC video entity is used at once, an invalid group id
     * reports a failed query to the host, and any other group id starts presenter.queryDetail,
     * whose result comes back through onQueryDetailSuccess or onQueryDetailFailed. It then shows
     * the user info, inflates the title bar's stub with its layout id, finds the video icon and
     * registers for bus events.
     */
    override fun initViews(view: View, savedInstanceState: Bundle?) {
        val detailParams = currentDetailParams()
        val media = detailParams.media
        if (media != null && media.getUgcVideoEntity() != null) {
            val callback = this.callback
            if (callback != null) {
                (callback as TikTokFragment).onDetailVisible()
            }
            // Detail types that DetailTypeUtils reports as unsupported get a boost request here;
            // supported types are not boosted on this path.
            if (!DetailTypeUtils.isSupportedType(detailParams.detailType)) {
                this.presenter.requestBoost(currentDetailParams().media.getGroupId(), currentDetailParams().media.getUserId(), -1L)
            }
        } else if (detailParams.groupId == DetailHelper.INVALID_MEDIA_ID.toLong()) {
            val callback = this.callback
            if (callback != null) {
                (callback as TikTokFragment).onQueryFailed()
            }
        } else {
            this.presenter.queryDetail(detailParams.groupId)
        }
        val userInfoHolder = this.userInfoHolder
        if (userInfoHolder != null) {
            userInfoHolder.applyVisibility(0)
        }
        val titleBar = this.titleBar
        if (titleBar != null) {
            // A ViewStub inflates only once and then leaves the hierarchy, so a second initViews
            // on the same title bar throws at this cast.
            val titleBarStub = titleBar.findViewById<View>(R.id.short_video_title_bar_view_stub) as ViewStub
            titleBarStub.setLayoutResource(titleBar.titleLayoutId)
            titleBarStub.inflate()
            titleBar.videoIconView = titleBar.findViewById<View>(R.id.video_top_type_icon) as TTSimpleDraweeView?
        }
        // Registration enables @Subscriber methods such as onEvent; onDestroyView unregisters.
        BusProvider.register(this)
    }

    /**
     * After base setup, a media with a positive group id builds its UGC and follow info with the
     * same flag value and supplies the group id; otherwise the params' group id is used. The
     * live-data observer is then registered with this fragment for that group's UGCInfoLiveData.
     */
    override fun initDetailParams() {
        super.initDetailParams()
        var groupId = currentDetailParams().groupId
        val media = currentDetailParams().media
        if (media != null && media.getGroupId() > 0L) {
            media.buildUGCInfo(1073741824)
            media.buildFollowInfo(1073741824)
            groupId = media.getGroupId()
        }
        this.liveDataObserver.register(this, UGCInfoLiveData.getByGroupId(groupId))
    }

    /**
     * Runs only when checkPresenterReady passes. It applies the comment background for feed
     * position 1, gives the presenter a new impression manager and key provider, transfers mutable
     * fields, adjusts margins and binds impressions for the current media to impressionView. The
     * query callbacks bind impressions only when the manager and key provider created here exist.
     */
    override fun initPlayer() {
        super.initPlayer()
        if (!checkPresenterReady()) {
            return
        }
        if (currentDetailParams().feedPos == 1) {
            setCommentBackground()
        }
        val presenter: ShortVideoDetailPresenter = this.presenter
        presenter.impressionManager = TTImpressionManager()
        presenter.impressionGroup = ImpressionKeyProvider(presenter)
        transferMutableFields()
        updateMarginsForLayout()
        if (currentDetailParams().media != null && this.presenter.impressionManager != null
            && this.presenter.impressionGroup != null) {
            this.presenter.impressionManager!!.bindImpression(this.presenter.impressionGroup!!, currentDetailParams().media, this.impressionView!!)
        }
    }

    /**
     * Reads the comment list's stay time through a call that also resets it, and returns it;
     * without a comment holder or fragment it returns 0.
     */
    override fun getGroupId2(): Long {
        val commentHolder = this.commentComponent.commentHolder
        var stayTime = 0L
        if (commentHolder != null) {
            val commentFragment = commentHolder.commentFragment
            if (commentFragment != null) {
                stayTime = commentFragment.getCommentListHelper().getStayCommentTimeAndReset()
            }
        }
        return stayTime
    }

    /**
     * Returns whether the comment panel is visible.
     */
    override fun isMuted(): Boolean {
        return this.commentComponent.isCommentVisible()
    }

    /**
     * For a loaded immersive card whose description exists, schedules a RequestLayoutTask on the
     * root view 300 ms later.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        if (this.isLoaded && isImmersiveDetail()) {
            val rootView = this.rootView
            if (rootView != null && this.descLayout != null) {
                rootView.postDelayed(RequestLayoutTask(this), 300L)
            }
        }
    }

    /**
     * Creates hostRuntime, which the component setup in bindViews needs; immersive details also
     * record a cold-start cost node.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isImmersiveDetail()) {
            ServiceManager.getService(ISmallVideoCommonDepend::class.java).addImmerseCategoryColdStartCostNode("tiktok_detail_fragment_onCreate")
        }
        this.hostRuntime = DefaultHostRuntime(activity, this, lifecycle)
    }

    /**
     * Tears down in order: bus registration, action monitor, optional resource release, the float
     * panel's download binding and any showing dialog, all handler messages (ending the 1001
     * loop), the marquee scroll, and a favor sync carrying repin 1 or 0. The params are cleared
     * last to media null, detailType 3 and groupId -1, so the sync reads them before they reset.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.unregister(this)
        ServiceManager.getService(ISmallVideoUGCDepend::class.java).unRegisterActionMonitor(AbsApplication.getInst(), this.actionMonitor)
        if (SmallVideoSettings.isMemoryOptimizationEnabled || SmallVideoSettings.isImageMemoryOptimization) {
            releaseResources()
        }
        val floatPanel = this.floatPanel
        if (floatPanel != null) {
            val downloadUrl = floatPanel.mediaKey
            if (downloadUrl != null) {
                ServiceManager.getService(IAdSmallVideoService::class.java).unbindDownload(downloadUrl, floatPanel.hashCode())
            }
            // Only a dialog that is currently showing is dismissed.
            var dialog: Dialog? = floatPanel.alertDialog
            if (dialog != null) {
                if (!dialog.isShowing()) {
                    dialog = null
                }
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
        }
        this.handler.removeCallbacksAndMessages(null)
        val musicNameHolder = this.musicNameHolder
        if (musicNameHolder != null) {
            val marqueeView = musicNameHolder.marqueeView
            if (marqueeView != null) {
                marqueeView.stopScroll()
            }
        }
        if (currentDetailParams().media != null) {
            ServiceManager.getService(ISmallVideoMainDepend::class.java)
                .postAggrPageFavorSyncEvent(currentDetailParams().groupId, if (currentDetailParams().media.getUserRepin() == 1L) 1 else 0, true)
        }
        val detailParams = currentDetailParams()
        detailParams.media = null
        detailParams.detailType = 3
        detailParams.groupId = -1L
    }

    /**
     * Acts only when this fragment's activity is the top activity. Feed position 1 applies the
     * comment background, and list position 1 clears the title bar's status-bar margin on notched
     * devices. Both positions are stored in the params before updateVisibility(false, false)
     * relays out the card.
     */
    @Subscriber
    fun onEvent(event: DetailLayoutEvent) {
        if (ActivityStack.getTopActivity() != activity) {
            return
        }
        if (event.feedPos == 1) {
            setCommentBackground()
        }
        if (event.listPos == 1) {
            val callback = this.callback
            if (callback != null && (callback as TikTokFragment).getImmersedStatusBarHelper() != null
                && ConcaveScreenUtils.isConcaveDevice(activity) == 1) {
                UIUtils.updateLayoutMargin(this.titleBar, 0, 0, 0, 0)
            }
        }
        val detailParams = currentDetailParams()
        val listPos = event.listPos
        val feedPos = event.feedPos
        detailParams.listPos = listPos
        detailParams.feedPos = feedPos
        updateVisibility(false, false)
    }

    /**
     * Hiding releases optional resources, closes a visible comment panel, unlocks the surface,
     * resets comment state, description height and seek offsets, sends the favor sync, clears
     * handler messages and finally resets the params to media null, type 3 and group -1. Showing
     * locks the surface, reruns initData, then reports failure, queries the group or notifies the
     * host, and ends with an explicit onResume.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            if (SmallVideoSettings.isMemoryOptimizationEnabled || SmallVideoSettings.isImageMemoryOptimization) {
                releaseResources()
            }
            val commentComponent = this.commentComponent
            val commentHolder = commentComponent.commentHolder
            if (commentHolder != null) {
                val commentContainer = commentHolder.commentContainer
                if (commentContainer != null && commentContainer.getVisibility() == View.VISIBLE) {
                    commentComponent.commentHolder!!.closeComments()
                }
            }
            setSurfaceLocked(false)
            this.commentComponent.commentInitialized = false
            // descScrollView is required here (!!).
            this.descScrollView!!.openModeHeight = 0
            if (this.progressBar != null) {
                this.seekBarOffsetX = 0
                this.seekBarOffsetY = 0
            }
            if (currentDetailParams().media != null) {
                ServiceManager.getService(ISmallVideoMainDepend::class.java)
                    .postAggrPageFavorSyncEvent(currentDetailParams().groupId, if (currentDetailParams().media.getUserRepin() == 1L) 1 else 0, true)
            }
            this.handler.removeCallbacksAndMessages(null)
            val detailParams = currentDetailParams()
            detailParams.media = null
            detailParams.detailType = 3
            detailParams.groupId = -1L
        } else {
            setSurfaceLocked(true)
            initData()
            val detailParams = currentDetailParams()
            // The same three-way choice as initViews, keyed on whether media is null rather than
            // on its UGC entity.
            if (detailParams.media == null) {
                if (detailParams.groupId == DetailHelper.INVALID_MEDIA_ID.toLong()) {
                    val callback = this.callback
                    if (callback != null) {
                        (callback as TikTokFragment).onQueryFailed()
                    }
                } else {
                    this.presenter.queryDetail(detailParams.groupId)
                }
            } else {
                val callback = this.callback
                if (callback != null) {
                    (callback as TikTokFragment).onDetailVisible()
                }
            }
            // Showing a hidden fragment does not pass through the lifecycle resume, so onResume is
            // called here to rebind the params and restart the resume steps.
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        val musicNameHolder = this.musicNameHolder
        if (musicNameHolder != null) {
            musicNameHolder.stopMarquee()
        }
    }

    /**
     * Always reports the network error with group id and category. While the view is valid and
     * attached: if a native play path exists for the group and no media is loaded, a placeholder
     * Media is built and handled like a success but without bindDetailParams; with a play path and
     * media already present it just returns. Without a play path it falls through to the base
     * handler and the unknown-error toast.
     */
    override fun onQueryDetailFailed(e: Exception) {
        val map = HashMap<String, String>()
        val detailParams = currentDetailParams()
        map["error_name"] = "detail_query_error"
        map["media_id"] = detailParams.groupId.toString()
        map["category_name"] = detailParams.getCategoryName2()
        ShortVideoMonitorUtils.monitorTiktokNetError(1, map, e)
        if (isViewValid() && activity != null) {
            val jsonObject = JSONObject()
            try {
                jsonObject.put("error_name", "onDetailInfoFailed")
                jsonObject.put("current_media_id", getMediaId())
                jsonObject.put("exception", e)
            } catch (e2: JSONException) {
                e2.printStackTrace()
            }
            if (!TextUtils.isEmpty(DetailManager.inst().getNativePlayPath(detailParams.groupId))) {
                if (detailParams.media == null) {
                    val media = Media()
                    media.setId(detailParams.groupId)
                    // Group source 21 also keeps the title bar's video icon hidden in
                    // bindDetailParams.
                    media.setGroupSource(21)
                    media.buildUGCInfo()
                    media.buildFollowInfo()
                    DetailManager.inst().updateMedia(detailParams.detailType, media)
                    detailParams.media = media
                    BusProvider.post(DetailEvent(14, java.lang.Long.valueOf(media.getId())))
                    if (detailParams.media != null && this.presenter.impressionManager != null
                        && this.presenter.impressionGroup != null) {
                        this.presenter.impressionManager!!.bindImpression(this.presenter.impressionGroup!!, detailParams.media, this.impressionView!!)
                    }
                    updateVisibility(true, false)
                    transferMutableFields()
                    if (this.callback != null && media.getId() != DetailHelper.INVALID_MEDIA_ID.toLong()) {
                        (this.callback as TikTokFragment).onDetailVisible()
                        val tikTokFragment = this.callback as TikTokFragment
                        if (tikTokFragment.isSwitchEnabled) {
                            tikTokFragment.showMediaDetail(media.getId())
                        }
                    }
                }
                return
            }
            super.onQueryDetailFailed(e)
            ToastUtils.showToastWithDuration(AbsApplication.getInst(), AbsApplication.getInst().getResources().getString(R.string.ss_error_unknown), 2000)
        }
    }

    /**
     * Stores the queried media in the detail manager and params, resets the description height,
     * posts DetailEvent 14 unless this is replay data, binds impressions, relays out, binds all
     * views, rebinds comments except in style 3, transfers fields, tells the host and requests a
     * boost. Replay data means the player already holds a media with the same id and video id
     * while the detail type is 29.
     */
    override fun onQueryDetailSuccess(media: Media) {
        if (activity != null && isViewValid()) {
            val currentMedia = PlayerManager.inst().getMedia()
            val isReplayDetailData = currentMedia != null && currentMedia.getVideoId() == media.getVideoId() && media.getId() == currentMedia.getId()
                && currentDetailParams().detailType == 29
            DetailManager.inst().updateMedia(currentDetailParams().detailType, media)
            currentDetailParams().media = media
            val descScrollView = this.descScrollView
            if (descScrollView != null) {
                descScrollView.openModeHeight = 0
            }
            if (!isReplayDetailData) {
                BusProvider.post(DetailEvent(14, java.lang.Long.valueOf(media.getId())))
            }
            if (currentDetailParams().media != null && this.presenter.impressionManager != null
                && this.presenter.impressionGroup != null) {
                this.presenter.impressionManager!!.bindImpression(this.presenter.impressionGroup!!, currentDetailParams().media, this.impressionView!!)
            }
            updateVisibility(true, false)
            bindDetailParams(currentDetailParams())
            if (this.commentComponent.isCommentCreated() && this.layoutStyle != 3) {
                this.commentComponent.bindData(currentDetailParams())
            }
            transferMutableFields()
            if (this.callback != null && media.getId() != DetailHelper.INVALID_MEDIA_ID.toLong()) {
                (this.callback as TikTokFragment).onDetailVisible()
                val tikTokFragment = this.callback as TikTokFragment
                if (tikTokFragment.isSwitchEnabled) {
                    tikTokFragment.showMediaDetail(media.getId())
                }
            }
            if (currentDetailParams().media != null) {
                this.presenter.requestBoost(currentDetailParams().media.getGroupId(), currentDetailParams().media.getUserId(), -1L)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Rebinds the current params on every resume. The first resume also runs one entry action, and
     * the host's isDetailResumed flag lets only one card on that host run it; later resumes only
     * refresh the action bar, restart the marquee when loaded and reapply the pre-render hide.
     */
    override fun onResume() {
        super.onResume()
        bindDetailParams(currentDetailParams())
        if (this.isFirstResume) {
            val callback = this.callback
            if (callback != null) {
                val tikTokFragment = callback as TikTokFragment
                if (!tikTokFragment.isDetailResumed) {
                    tikTokFragment.isDetailResumed = true
                    // Runs the action requested on entry once the detail page is first shown
                    when (currentDetailParams().groupIndex) {
                        // groupIndex 1 resets the bottom bar, 2 runs ResumeDetailTask and 3 opens
                        // the comment list, each after 500 ms; any other value does nothing.
                        1 -> postDelayedSafely(ResetBottomBarTask(this), 500L)
                        2 -> postDelayedSafely(ResumeDetailTask(this), 500L)
                        3 -> postDelayedSafely(Runnable { showCommentList() }, 500L)
                    }
                }
            }
            this.isFirstResume = false
        }
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            actionLayout.onResume()
        }
        val musicNameHolder = this.musicNameHolder
        if (musicNameHolder != null && this.isLoaded) {
            musicNameHolder.startMarquee()
        }
        val callback = this.callback
        if (callback != null && (callback as TikTokFragment).isPreRenderDisabled() && this.isLoaded) {
            setContentVisibility(8, false)
        }
    }

    /**
     * Toggles the digg state through the digg component and returns its result.
     */
    override fun isPlaybackReady(): Boolean {
        return this.diggComponent.toogleDigg()
    }

    /**
     * Returns true only while the comment fragment's comment dialog is showing.
     */
    override fun isLoading(): Boolean {
        val commentHolder = this.commentComponent.commentHolder
        var showing = false
        if (commentHolder != null) {
            val commentFragment = commentHolder.commentFragment
            if (commentFragment != null && commentFragment.getCommentDialogHelper().isCommentDialogShowing()) {
                showing = true
            }
        }
        return showing
    }

    /**
     * Turning fast play on while playing saves the current speed, plays at 3.0 and shows the tips;
     * any other call, including turning it on while paused, restores savedSpeed and hides the
     * tips. fastPlayTipsLayout must exist for both paths.
     */
    fun setFastPlay(fastPlay: Boolean) {
        if (fastPlay && PlayerManager.inst().isPlaying()) {
            this.savedSpeed = PlayerManager.inst().getCurrentSpeed()
            PlayerManager.inst().setSpeed(3.0f)
            this.fastPlayTipsLayout!!.showTips()
        } else {
            PlayerManager.inst().setSpeed(this.savedSpeed)
            this.fastPlayTipsLayout!!.hideTips()
        }
    }

    /**
     * Forwards visibility to onVisibleChanged once a presenter exists; earlier calls only update
     * the base hint.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (this.presenter == null) {
            return
        }
        onVisibleChanged(isVisibleToUser)
    }

    /**
     * Attaches the comment component for the chosen bar kind (under-bottom, style 2, or style 3
     * with the external flag), builds and binds the share and digg components, then assembles the
     * avatar: an under-bottom avatar or a TikTokAvatarComponent, bound to the params, added to the
     * host runtime and given its follow and click listeners. hostRuntime, detailLayout and
     * parentView are all dereferenced with !!.
     */
    fun initCommentAndAvatar(isStrongComment: Boolean, isExternal: Boolean, parentView: View?) {
        val callback = this.callback
        if (this.isUnderBottomBar || (callback != null && (callback as TikTokFragment).tikTokParams.isUseUnderBottomBar)) {
            this.commentComponent.attachAnyTypeDetail(true, this, this.hostRuntime!!, InnerTiktokDetail(), getFromPage(), this.layoutStyle == 2, false, parentView!!, this.layoutStyle, currentDetailParams())
        } else if (this.layoutStyle == 2) {
            this.commentComponent.attachAnyTypeDetail(false, this, this.hostRuntime!!, InnerTiktokDetail(), getFromPage(), this.layoutStyle == 2, false, parentView!!, this.layoutStyle, currentDetailParams())
        } else if (this.layoutStyle == 3) {
            this.commentComponent.attachAnyTypeDetail(false, this, this.hostRuntime!!, InnerTiktokDetail(), getFromPage(), this.layoutStyle == 2, true, parentView!!, this.layoutStyle, currentDetailParams())
        }
        this.shareComponent = TikTokShareOuterComponent(this.hostRuntime)
        this.shareComponent!!.resetView()
        this.shareComponent!!.bindShareComponent(this.isUnderBottomBar, this, getFromPage(), isStrongComment, isExternal, parentView!!, this.layoutStyle, this.detailLayout!!, this.presenter)
        this.diggComponent.bindCommentComponent(this.isUnderBottomBar, this, this.hostRuntime!!, getFromPage(), isStrongComment, isExternal, parentView!!, this.layoutStyle, this.detailLayout!!)
        val avatarCallback = DetailHostImpl()
        val avatarComponent = this.avatarComponent
        val hostRuntime = this.hostRuntime!!
        val isHorizontal = this.layoutStyle == 2
        val underBottomBar = this.isUnderBottomBar
        val detailParams = currentDetailParams()
        val fromPage = getFromPage()
        val style = this.layoutStyle
        val component: AbsAvatarComponent
        if (underBottomBar) {
            component = TiktokUnderAvatarComponent(parentView!!, isHorizontal)
        } else if (!isExternal) {
            component = TikTokAvatarComponent(parentView!!, isHorizontal)
        } else {
            component = TikTokAvatarComponent(parentView!!, isHorizontal)
        }
        avatarComponent.baseComponent = component
        component.bindData(detailParams)
        hostRuntime.addComponent(avatarComponent)
        val baseComponent: IAvatarBaseComponent = avatarComponent.baseComponent!!
        avatarComponent.detailParams = detailParams
        avatarComponent.enterFrom = fromPage
        avatarComponent.displayType = style
        avatarComponent.iAvatarBaseComponent = baseComponent
        val followButton = baseComponent.getFollowButton()
        if (followButton != null) {
            followButton.setFollowActionPreListener(avatarComponent.followActionPreListener)
            followButton.setFollowActionDoneListener(avatarComponent.followDoneHandler)
            // The done-listener list is cleared before the live-user handler is added, so repeated
            // setup keeps exactly one entry.
            avatarComponent.followDoneListeners.clear()
            avatarComponent.followDoneListeners.add(avatarComponent.liveUserDoneHandler)
        }
        avatarComponent.iAvatarBaseComponent.setOnUserClickListener(avatarComponent.avatarClickListener)
        // DetailHostImpl links the avatar component's callbacks back to this fragment.
        avatarComponent.detailHost = avatarCallback
    }

    /**
     * Builds the description. It first picks the text size and the width reserved beside the text,
     * then derives presenter.text and titleRichSpan from the media, adding or removing the topic
     * tag depending on the rich-title setting. Each link is then tagged with from_page, the text
     * is measured with a StaticLayout, and it is set on the rich view with a clickable expand
     * suffix. With no text, the video duration is shown when it is long enough; otherwise the view
     * is hidden.
     */
    fun bindDescView() {
        this.descTextView!!.getPaint().setFakeBoldText(false)
        // descTextView is dereferenced just before this check, so it must exist even when there is
        // no context.
        if (context == null) {
            return
        }
        // Despite being used as a dp width, this is the width reserved beside the text: 62 dp
        // normally and 100 dp with demand option N.
        var descMaxHeight = 62.0f
        if (SmallVideoSettings.isDemandOptionN) {
            val fontSizePref = ServiceManager.getService(IFontService::class.java).fontSizePref
            val descTextSize: Float
            val topMargin: Float
            // Large, extra-large and extra-extra-large font settings map to 16.5, 18 and 19.5 dp
            // text with 8.8, 10 and 10.5 dp top margins; any other setting gives 15 dp text and an
            // 8 dp margin.
            if (fontSizePref == FontConstants.FONT_SIZE_LARGE) {
                descTextSize = 16.5f
                topMargin = 8.8f
            } else if (fontSizePref == FontConstants.FONT_SIZE_EXTRA_LARGE) {
                descTextSize = 18.0f
                topMargin = 10.0f
            } else if (fontSizePref == FontConstants.FONT_SIZE_EXTRA_LARGE_LARGE) {
                descTextSize = 19.5f
                topMargin = 10.5f
            } else {
                topMargin = 8.0f
                descTextSize = 15.0f
            }
            this.descTextView!!.setTextSize(TypedValue.COMPLEX_UNIT_DIP, descTextSize)
            val scrollView: View? = this.descScrollView
            UIUtils.updateLayoutMargin(if (scrollView == null) this.descTextView else scrollView, -3, UIUtils.dip2Px(context, topMargin).toInt(), -3, -3)
            descMaxHeight = 100.0f
        }
        // Width offset is the reserved width plus the 15 dp start margin: 77 dp normally or 115 dp
        // with option N; an under-bottom bar uses 30 dp instead (15 dp on each side) and gives the
        // description a 15 dp right margin.
        val descStartMargin = UIUtils.dip2Px(context, 15.0f)
        var descWidthOffset = UIUtils.dip2Px(context, descMaxHeight) + descStartMargin
        if (this.isUnderBottomBar) {
            descWidthOffset = descStartMargin + descStartMargin
            UIUtils.updateLayoutMargin(this.descLayout, -3, -3, descStartMargin.toInt(), -3)
        }
        val presenter: ShortVideoDetailPresenter = this.presenter
        // Without rich titles, a forum name, or else a party name, becomes a leading #topic unless
        // the title already contains it.
        if (!SmallVideoSettings.isRichTitleEnabled()) {
            val media = presenter.detailParams.media
            if (media != null) {
                presenter.text = media.getText()
                presenter.titleRichSpan = media.getTitleRichSpan()
                // noForum is true when there is no forum or its name is empty; the party name is
                // then used as the topic.
                val noForum = !(media.getFourmInfo() != null && !TextUtils.isEmpty(media.getFourmInfo().forum_name))
                if (!noForum || media.getTiktokParty() != null) {
                    val title = media.getText()
                    val topic = if (noForum) media.getTiktokParty().name else media.getFourmInfo().forum_name
                    if (!TextUtils.isEmpty(topic)) {
                        val richContent = RichContentUtils.parseFromJsonStr(media.getTitleRichSpan())
                        // Prepend the topic to the title when it is not already there
                        if (!title.contains("#$topic")) {
                            for (link in richContent.links) {
                                val start = link.start
                                // Prepending "#topic " adds topic.length + 2 characters, so every
                                // existing link moves right by that much: for topic "cats", a link
                                // at 3 moves to 9.
                                link.start = topic.length + 2 + start
                            }
                            val topicJson = JSONObject()
                            try {
                                topicJson.put("id", media.getUgcVideoEntity().groupId)
                                // The new link starts at 0 and covers "#topic" (topic length + 1,
                                // so 5 for #cats), pointing to the forum schema or, without a
                                // forum, to the party's open URL.
                                topicJson.put("length", topic.length + 1)
                                val schema: String?
                                if (media.getFourmInfo() != null) {
                                    val forumInfo = media.getFourmInfo()
                                    schema = if (forumInfo != null) forumInfo.forum_schema else null
                                } else if (media.getTiktokParty() != null) {
                                    val tiktokParty = media.getTiktokParty()
                                    schema = if (tiktokParty != null) tiktokParty.openUrl else null
                                } else {
                                    schema = null
                                }
                                topicJson.put("link", schema)
                                topicJson.put("start", 0)
                                topicJson.put("text", "#$topic")
                                topicJson.put("type", 2)
                                val link = Link(topicJson)
                                richContent.links.add(link)
                            } catch (e: JSONException) {
                                e.printStackTrace()
                            }
                            presenter.text = "#$topic $title"
                            presenter.titleRichSpan = JSONConverter.toJson(richContent)
                        }
                    }
                }
            }
        } else {
            // With rich titles, the text is kept as given unless the topic setting is on, text and
            // span are both non-empty, a topic name exists and the forum is not of type 1; in that
            // case the first link repeating the topic is cut out of the text.
            val media = presenter.detailParams.media
            if (media != null) {
                presenter.text = media.getText()
                presenter.titleRichSpan = media.getTitleRichSpan()
                if (!TextUtils.isEmpty(media.getText()) && !TextUtils.isEmpty(media.getTitleRichSpan()) && SmallVideoSettings.isTopicShown) {
                    val noForum = !(media.getFourmInfo() != null && !TextUtils.isEmpty(media.getFourmInfo().forum_name))
                    if (!noForum || media.getTiktokParty() != null) {
                        val forumInfo = media.getFourmInfo()
                        if (forumInfo == null || forumInfo.forum_type != 1) {
                            var descText = media.getText()
                            val forumName = if (noForum) media.getTiktokParty().name else media.getFourmInfo().forum_name
                            if (!TextUtils.isEmpty(forumName)) {
                                val richContent = RichContentUtils.parseFromJsonStr(media.getTitleRichSpan())
                                if (!richContent.isLinkEmpty()) {
                                    // The links are sorted before the scan; the scan below removes
                                    // at most one link.
                                    richContent.sort()
                                    var size = richContent.links.size
                                    var removedLength = 0
                                    var removed = false
                                    var j = 0
                                    // Remove the first link that repeats the topic from the title
                                    while (j < size) {
                                        val link = richContent.links[j]
                                        if (link != null) {
                                            // Each link's start is reduced by removedLength, which
                                            // is 0 until a removal and then equals the removed
                                            // link's length, so later links still match the
                                            // shortened text. In "hi #cats# @bob", removing #cats#
                                            // (start 3, length 6) moves @bob from 10 to 4.
                                            link.start -= removedLength
                                        }
                                        if (link != null) {
                                            val start = link.start
                                            // Links that fall outside the text are left as they
                                            // are.
                                            if (start >= 0 && link.length + start <= descText.length) {
                                                val linkStart = link.start
                                                val linkText = descText.substring(linkStart, link.length + linkStart)
                                                val isCurrentHashTag: Boolean
                                                // A link matches when its text is exactly #name#,
                                                // or, for forum types 2 and 3, when it equals the
                                                // bare forum name; the removed flag limits this to
                                                // the first match.
                                                if (linkText == "#$forumName#") {
                                                    isCurrentHashTag = !removed
                                                } else {
                                                    val forumInfo1 = media.getFourmInfo()
                                                    val forumInfo2 = media.getFourmInfo()
                                                    val isNormalTopic = (forumInfo1 != null && forumInfo1.forum_type == 2)
                                                        || (forumInfo2 != null && forumInfo2.forum_type == 3)
                                                    val forumInfo3 = media.getFourmInfo()
                                                    isCurrentHashTag = isNormalTopic && linkText == (if (forumInfo3 != null) forumInfo3.forum_name else null) && !removed
                                                }
                                                if (isCurrentHashTag) {
                                                    val preContent = descText.substring(0, link.start)
                                                    val afterContent = descText.substring(link.start + link.length, descText.length)
                                                    descText = preContent + afterContent
                                                    removedLength = link.length
                                                    richContent.links.removeAt(j)
                                                    // size and j step back so the element that shifted
                                                    // into slot j is examined next.
                                                    size--
                                                    j--
                                                    removed = true
                                                }
                                            }
                                        }
                                        j++
                                    }
                                    presenter.text = descText
                                    presenter.titleRichSpan = JSONConverter.toJson(richContent)
                                }
                            }
                        }
                    }
                }
            }
        }

        // From here on presenter.text, not the media text, is what gets measured and shown.
        val descText = this.presenter.text
        // A description that is empty or only whitespace takes the duration branch at the end.
        if (!StringUtils.isEmpty(if (!TextUtils.isEmpty(descText)) descText!!.trim() else null)) {
            val richContent = RichContentUtils.parseFromJsonStr(this.presenter.titleRichSpan)
            if (richContent != null && !richContent.isLinkEmpty()) {
                for (link in richContent.links) {
                    // Type 1 links get from_page=detail_at_shortvideo; every other link with a
                    // target gets shortvideo_hashtag.
                    if (!StringUtils.isEmpty(link.link)) {
                        if (link.type == 1) {
                            link.link = UriEditor.addParam(link.link, "from_page", "detail_at_shortvideo", false)
                            continue
                        }
                        link.link = UriEditor.addParam(link.link, "from_page", "shortvideo_hashtag", false)
                    }
                }
            }

            val richContentOptions = RichContentOptions()
            richContentOptions.useDefaultClick = true
            richContentOptions.fakeBoldText = true
            richContentOptions.normalColor = R.color.smallvideo_hs_s5
            richContentOptions.pressColor = richContentOptions.normalColor
            // The view only ellipsizes; the expand string follows the cut text, and only its last
            // 2 characters are styled and clickable.
            val cfg = TTRichTextViewConfig().setProcessRichContent(true).setJustEllipsize(true)
            val context = context!!
            val expandContent = SpannableStringBuilder(context.getResources().getString(R.string.smallvideo_expand))
            expandContent.setSpan(StyleSpan(1), expandContent.length - 2, expandContent.length, 18)
            expandContent.setSpan(ForegroundColorSpan(Color.parseColor("#99FFFFFF")), expandContent.length - 2, expandContent.length, 18)
            val ttRichTextViewConfig = cfg.setEllipsizeContent(expandContent).setEllipsizeClickableLength(2)
                .setExternalLinkType(1).setRichContentOptions(richContentOptions)
            // Available width is screen width minus the offset, e.g. 1080 px minus 231 px (77 dp
            // at density 3) gives 849 px. A negative result is recomputed from DeviceUtils' screen
            // width, clamped at 0, and logged.
            var descWidth = (UIUtils.getScreenWidth(context) - descWidthOffset).toInt()
            if (descWidth < 0) {
                descWidth = Math.max(0.0f, DeviceUtils.getScreenWidth(context) - descWidthOffset).toInt()
                ServiceManager.getService(ITLogService::class.java)
                    .e("TikTokDetailFragment",
                        "bindDescView exception, width by UIUtils is < 0, getScreenWidth is " + UIUtils.getScreenWidth(context)
                            + ", now width by DeviceUtils is " + descWidth)
            }
            if (!this.musicNameEnabled && this.layoutStyle != 3 && currentDetailParams().media != null && currentDetailParams().media.getMusic() != null) {
                val music: Music = currentDetailParams().media.getMusic()
                if (!TextUtils.isEmpty(music.album_name)) {
                    val musicId = music.music_id
                }
            }
            val scrollView = this.descScrollView
            val isExpand: Boolean
            if (scrollView != null) {
                isExpand = scrollView.expanded
                // Collapsed text shows at most 3 lines; expanded text has no limit.
                this.descTextView!!.setMaxLines(if (isExpand) Int.MAX_VALUE else 3)
            } else {
                isExpand = false
            }
            if (getMedia() != null) {
                // The time suffix takes its expanded form only when the text is expanded and the
                // previous measure exceeded 3 lines.
                DescTimeAppender.appendTime(context, getMedia()!!, ttRichTextViewConfig, isExpand && this.descLineCount > 3, this.descTextView!!.getTextSize())
            }
            // The layout is measured on the text plus the appended tag, so the line count given to
            // the scroll view and stored in descLineCount includes the suffix.
            val staticLayout = TextLayoutUtils.createStaticLayout("$descText${ttRichTextViewConfig.getAppendTagContent()}", this.descTextView, descWidth)
            ttRichTextViewConfig.setStaticLayout(staticLayout)
            ttRichTextViewConfig.setLineCount(staticLayout.getLineCount())
            val scrollView2 = this.descScrollView
            if (scrollView2 != null) {
                scrollView2.setTextMaxLineCount(staticLayout.getLineCount())
            }
            this.descLineCount = staticLayout.getLineCount()
            this.descTextView!!.setText(descText, richContent, ttRichTextViewConfig)
            UIUtils.setViewVisibility(this.descTextView, View.VISIBLE)
        } else {
            val media = getMedia()
            var durationText: SpannableStringBuilder? = null
            if (media != null && media.getVideoModel() != null) {
                // The duration appears only when it reaches the configured minimum. It is
                // multiplied by 1000; results of 3600000 or more go through formatGmtTime and
                // shorter ones through formatDuration, so 95 becomes 95000 and uses
                // formatDuration.
                val durationThreshold = SmallVideoSettings.mAppSettings.getDemandConfig().appendDescMinTime
                val videoModel = media.getVideoModel()
                if (durationThreshold <= videoModel.getDuration()) {
                    val durationMs = (media.getVideoModel().getDuration() * 1000L).toLong()
                    durationText = SpannableStringBuilder.valueOf(if (durationMs >= 3600000) TimeFormatter.formatGmtTime(durationMs)
                        else TimeFormatter.formatDuration(durationMs))
                    durationText.setSpan(ForegroundColorSpan(Color.parseColor("#99FFFFFF")), 0, durationText.length, 18)
                }
            }
            if (!TextUtils.isEmpty(durationText)) {
                this.descTextView!!.setText(durationText, null, TTRichTextViewConfig())
                this.descTextView!!.getPaint().setFakeBoldText(true)
                UIUtils.setViewVisibility(this.descTextView, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(this.descTextView, View.GONE)
            }
        }
    }

    /**
     * Binds all per-media views from the params and returns at once when there is no media. It
     * sets up the title bar (icon, more button, search icon, diversion info), the float panel, the
     * music line, the description, each component, the action bar, visibility by horizontal type,
     * the shared bottomOffset and the comment wrapper. It runs on every resume and after each
     * successful query, so it is repeated for the same params.
     */
    fun bindDetailParams(detailParams: DetailParams) {
        val media = detailParams.media
        if (media == null) {
            return
        }
        // Adds the media's debug info to the root view through the main dependency.
        ServiceManager.getService(ISmallVideoMainDepend::class.java).addFlowDataOnView(this.rootView, media.getDebugInfo(), false, false)
        val titleBar = this.titleBar
        if (titleBar != null) {
            val callback = this.callback
            if (callback != null) {
                val tikTokParams = (callback as TikTokFragment).tikTokParams
                val style = this.layoutStyle
                titleBar.diversionInfo = detailParams
                titleBar.diversionEventParams = tikTokParams
                val titleMedia = detailParams.media
                if (titleMedia != null) {
                    // Style 3 hides the more button unless the media is outside-align.
                    val hideMoreBtn = style == 3 && !titleMedia.isOutsideAlign()
                    val groupSource = detailParams.media.getGroupSource()
                    val isExternal = style == 3
                    // The video icon starts visible only for style 3 with a group source other
                    // than 21; the top-bar style below may still change it.
                    CommonUIUtils.setViewVisibility(titleBar.videoIconView, if (groupSource != 21 && isExternal) View.VISIBLE else View.GONE)
                    // params.position becomes 1 when the named package is installed, and 0
                    // otherwise.
                    if (HotsoonUtil.isAppInstalled(titleBar.getContext(), "com.ss.android.ugc.aweme")) {
                        detailParams.position = 1
                    } else {
                        detailParams.position = 0
                    }
                    var uri: String? = null
                    // Top-bar styles 1 and 2 each take an icon model from the demand config and
                    // size the icon to its width and height in dp; style 0 hides the icon, and
                    // other styles leave it as set above.
                    if (detailParams.media.getTopBarUiStyle() == 1) {
                        val model: ImageModel? = SmallVideoSettings.mAppSettings.getDemandConfig().douyinTitleIconImageModel
                        if (model != null) {
                            uri = model.getUri()
                            CommonUIUtils.updateLayout(titleBar.videoIconView,
                                CommonUIUtils.dip2Px(titleBar.getContext(), model.getWidth().toFloat()).toInt(),
                                CommonUIUtils.dip2Px(titleBar.getContext(), model.getHeight().toFloat()).toInt())
                        }
                    } else if (detailParams.media.getTopBarUiStyle() == 2) {
                        val model: ImageModel? = SmallVideoSettings.mAppSettings.getDemandConfig().huoshanTitleIconImageModel
                        if (model != null) {
                            uri = model.getUri()
                            CommonUIUtils.updateLayout(titleBar.videoIconView,
                                CommonUIUtils.dip2Px(titleBar.getContext(), model.getWidth().toFloat()).toInt(),
                                CommonUIUtils.dip2Px(titleBar.getContext(), model.getHeight().toFloat()).toInt())
                        }
                    }
                    if (uri != null) {
                        titleBar.setVideoIconUrl(uri)
                    }
                    if (detailParams.media.getTopBarUiStyle() == 0) {
                        CommonUIUtils.setViewVisibility(titleBar.videoIconView, View.GONE)
                    }
                    if (hideMoreBtn) {
                        titleBar.setMoreBtnVisibility(4)
                    } else {
                        titleBar.setMoreBtnVisibility(0)
                    }
                }
                // The diversion show event is reported only while the fragment is visible to the
                // user.
                if (userVisibleHint) {
                    this.titleBar!!.reportDiversionShow()
                }
                // Opened from search means detail type 12 or a log info whose enter_from is
                // click_search; such cards do not get the search icon from this method.
                val fromSearch = detailParams.detailType == 12
                    || (media.getLogInfo() != null && "click_search" == media.getLogInfo()!!.getEnterFrom())
                if (SmallVideoSettings.mAppSettings.getDemandConfig().showSearchIconInDetail && !fromSearch
                    && (getContentViewLayoutId() != R.layout.smallvideo_fragment_detail_external || media.isOutsideAlign())) {
                    this.titleBar!!.setSearchIconVisible(true)
                }
            }
        }
        val floatPanel = this.floatPanel
        if (floatPanel != null) {
            val style = this.layoutStyle
            floatPanel.detailData = detailParams
            val panelMedia = detailParams.media
            if (panelMedia != null) {
                // Panels are configured for non-external styles, or for the external style with a
                // hot-spot or outside-align media; otherwise the panel keeps its earlier state.
                if (style != 3 || panelMedia.isAwemeHotSpot() || panelMedia.isOutsideAlign()) {
                    floatPanel.panelType = 0
                    floatPanel.isDiversionPanel = false
                    floatPanel.showGamePanel = false
                    floatPanel.bottomMarginDp = if (SmallVideoSettings.isDemandOptionN) 100.0f else 62.0f
                    // A download bound for the previous media is released before the new one is
                    // considered.
                    val oldDownloadUrl = floatPanel.mediaKey
                    if (oldDownloadUrl != null) {
                        ServiceManager.getService(IAdSmallVideoService::class.java).unbindDownload(oldDownloadUrl, floatPanel.hashCode())
                    }
                    val diversion = panelMedia.getDiversion()
                    // Diversion type 5 with a package name and valid download info binds a
                    // download under the panel's hash code; that URL and hash are what the next
                    // bind and onDestroyView unbind.
                    if (diversion != null && diversion.diversionType == 5) {
                        val linkedPackageName = diversion.linkedPackageName
                        if (!(linkedPackageName == null || linkedPackageName.length == 0)) {
                            val appDownloadInfo = diversion.appDownloadInfo
                            if (appDownloadInfo != null) {
                                if (appDownloadInfo.isDataValid()) {
                                    floatPanel.mediaKey = diversion.appDownloadInfo.appDownloadUrl
                                    val service = ServiceManager.getService(IAdSmallVideoService::class.java)
                                    val panelContext = floatPanel.rootView.getContext()
                                    val downloadInfo = diversion.appDownloadInfo
                                    service.bindDownload(panelContext, downloadInfo.appDownloadUrl, downloadInfo.appName,
                                        diversion.linkedPackageName, downloadInfo.appIconUrl, floatPanel.hashCode())
                                }
                            }
                        }
                    }
                    val panelHolder = floatPanel.panelHolder
                    TouchDelegateHelper.getInstance(panelHolder, TouchDelegateHelper.getParentView(panelHolder)).removeDelegate()
                    val oldPanelView = floatPanel.panelView
                    // The panel's visibility before the reset is kept so it can be restored below
                    // when the same group is bound again.
                    val lastVisibility = if (oldPanelView != null) oldPanelView.getVisibility() else View.GONE
                    CommonUIUtils.setViewVisibility(floatPanel.panelView, View.GONE)
                    CommonUIUtils.setViewVisibility(floatPanel.buttonContainer, View.GONE)
                    floatPanel.isDiversionPanel = false
                    // Order of preference: a double-hash button tag first, otherwise any panel
                    // data of type 1; then a single hash tag and finally a double hash tag are
                    // tried, each only while no panel view is visible.
                    if (floatPanel.hasDoubleHashButton(panelMedia)) {
                        val diversion1 = panelMedia.getDiversion()
                        if (diversion1 != null) {
                            val doubleHashButtonTag = diversion1.doubleHashButtonTag
                            if (doubleHashButtonTag != null) {
                                val doubleHashTag = doubleHashButtonTag.doubleHashTag
                                floatPanel.showFloatPanel(doubleHashTag.iconUrl, doubleHashTag.textTitle, floatPanel.joinRichTitle(doubleHashTag.textSub),
                                    TikTokUtils.isLandscapeMedia(panelMedia), doubleHashTag.iconHeightWidthRatio,
                                    DiversionClickListener(floatPanel, panelMedia, detailParams))
                                val button = doubleHashButtonTag.button
                                // The button row is shown only when both its URL and its text are
                                // non-empty.
                                if (button != null && !TextUtils.isEmpty(button.buttonUrl) && !TextUtils.isEmpty(button.buttonText)) {
                                    floatPanel.buttonContainer?.setVisibility(View.VISIBLE)
                                    floatPanel.buttonView?.setText(button.buttonText)
                                    floatPanel.buttonContainer?.setOnClickListener(DiversionButtonClickListener(button, floatPanel, panelMedia, detailParams))
                                }
                                floatPanel.isDiversionPanel = true
                            }
                        }
                    } else {
                        val panelDatas = panelMedia.getPanelDatas()
                        if (panelDatas != null) {
                            for (data in panelDatas) {
                                if (data.type == 1) {
                                    floatPanel.showFloatPanel(data.iconUrl, data.title, data.content, TikTokUtils.isLandscapeMedia(panelMedia), 1.0,
                                        PanelDataClickListener(data, floatPanel, panelMedia, detailParams))
                                    floatPanel.isDiversionPanel = true
                                }
                            }
                        }
                    }
                    val currentPanelView = floatPanel.panelView
                    if ((currentPanelView == null || currentPanelView.getVisibility() != View.VISIBLE) && floatPanel.hasHashTag(panelMedia)) {
                        val diversion1 = panelMedia.getDiversion()
                        // Diversion type 2 also sets showGamePanel.
                        if (diversion1 != null && diversion1.diversionType == 2) {
                            floatPanel.showGamePanel = true
                        }
                        val diversion2 = panelMedia.getDiversion()
                        if (diversion2 != null) {
                            floatPanel.panelType = 1
                            val hashTag = diversion2.hashTag
                            val iconUrl = hashTag.iconUrl
                            val textTitle = hashTag.textTitle
                            val landscapeMedia = TikTokUtils.isLandscapeMedia(panelMedia)
                            val clickListener = DiversionItemClickListener(floatPanel, panelMedia, detailParams)
                            val holder = floatPanel.panelHolder
                            // The single-panel stub is inflated once; after that the stored holder
                            // is reused as the panel view.
                            if (holder == null) {
                                val stub = floatPanel.rootView.findViewById<View>(R.id.smallvideo_viewstub_float_panel_single) as ViewStub?
                                if (stub != null) {
                                    val inflated = stub.inflate()
                                    floatPanel.panelView = inflated
                                    floatPanel.panelHolder = inflated
                                }
                            } else {
                                floatPanel.panelView = holder
                            }
                            val delegateView = floatPanel.panelHolder
                            TouchDelegateHelper.getInstance(delegateView, TouchDelegateHelper.getParentView(delegateView)).delegate(8.0f, 8.0f)
                            floatPanel.iconView = floatPanel.panelView?.findViewById<View>(R.id.sd_float_panel_icon_single) as SimpleDraweeView?
                            floatPanel.contentView = floatPanel.panelView?.findViewById<View>(R.id.tv_float_panel_content_text_single) as TextView?
                            val thirdWidth = CommonUIUtils.getScreenWidth(floatPanel.panelView?.getContext()) / 3
                            val rightMargin = thirdWidth - CommonUIUtils.dip2Px(floatPanel.panelView?.getContext(), floatPanel.bottomMarginDp).toInt()
                            val leftMargin = CommonUIUtils.dip2Px(floatPanel.panelView?.getContext(), 15.0f).toInt()
                            val bottomMargin = CommonUIUtils.dip2Px(floatPanel.panelView?.getContext(), 4.0f).toInt()
                            CommonUIUtils.updateLayoutMargin(floatPanel.panelView, leftMargin, 0, rightMargin, bottomMargin)
                            floatPanel.panelView?.setVisibility(View.VISIBLE)
                            floatPanel.setPanelBackground(floatPanel.panelView, landscapeMedia)
                            floatPanel.iconView?.setImageURI(iconUrl)
                            if (!TextUtils.isEmpty(textTitle)) {
                                floatPanel.contentView?.setText(textTitle)
                                floatPanel.contentView?.setVisibility(View.VISIBLE)
                            } else {
                                floatPanel.contentView?.setVisibility(View.GONE)
                            }
                            floatPanel.panelView?.setOnClickListener(clickListener)
                            // The show event is logged only when the panel counts as visible and
                            // the diversion schema is a search scheme.
                            if (floatPanel.isPanelVisible) {
                                val diversion3 = panelMedia.getDiversion()
                                if (floatPanel.isSearchScheme(if (diversion3 != null) diversion3.diversionSchema else null)) {
                                    DetailEventUtil.mocDiversionShowEvent(panelMedia)
                                }
                            }
                        }
                    }
                    val currentPanelView2 = floatPanel.panelView
                    if ((currentPanelView2 == null || currentPanelView2.getVisibility() != View.VISIBLE) && floatPanel.hasDoubleHashTag(panelMedia)) {
                        val diversion1 = panelMedia.getDiversion()
                        if (diversion1 != null && diversion1.diversionType == 2) {
                            floatPanel.showGamePanel = true
                        }
                        val diversion2 = panelMedia.getDiversion()
                        if (diversion2 != null) {
                            val doubleHashTag = diversion2.doubleHashTag
                            if (doubleHashTag != null) {
                                floatPanel.panelType = 2
                                floatPanel.showFloatPanel(doubleHashTag.iconUrl, doubleHashTag.textTitle, floatPanel.joinRichTitle(doubleHashTag.textSub),
                                    TikTokUtils.isLandscapeMedia(panelMedia), doubleHashTag.iconHeightWidthRatio,
                                    DiversionClickListener(floatPanel, panelMedia, detailParams))
                            }
                        }
                    }
                    // lastGroupId is set in getContentView; binding the same group again restores
                    // the visibility saved above instead of the freshly hidden state.
                    if (floatPanel.lastGroupId == detailParams.groupId) {
                        CommonUIUtils.setViewVisibility(floatPanel.panelView, lastVisibility)
                    }
                }
            }
        }
        // The music line is filled only when the float panel is absent or not a special diversion;
        // an empty album name hides it.
        if (this.musicNameHolder != null) {
            val panel = this.floatPanel
            if (panel == null || panel.isNotSpecialDiversion()) {
                val holder = this.musicNameHolder!!
                val isStrongComment = this.layoutStyle == 2
                val musicMedia = detailParams.media
                holder.detailParams = detailParams
                if (musicMedia != null) {
                    val music = musicMedia.getMusic()
                    if (!TextUtils.isEmpty(if (music != null) music.album_name else null)) {
                        var albumName = musicMedia.getMusic().album_name
                        // A positive album_create_id appends the original-sound string after a
                        // space.
                        if (musicMedia.getMusic().album_create_id > 0L) {
                            albumName = albumName + " " + holder.rootView.getResources().getString(R.string.smallvideo_create_original_sound)
                        }
                        // In style 2 the wrapper width follows the measured name but never exceeds
                        // 76 dp, since the 88 dp bound is the larger one: a 50 px name gives 50
                        // px, and a 400 px name gives 228 px at density 3.
                        if (isStrongComment && holder.musicWrapper != null) {
                            val marqueeView = holder.marqueeView
                            val paint: TextPaint? = if (marqueeView != null) marqueeView.getPaint() else null
                            val measureText = if (paint != null) paint.measureText(albumName) else 0.0f
                            if (measureText > 0) {
                                val layoutParams = holder.musicWrapper.getLayoutParams()
                                val minWidth = CommonUIUtils.dip2Px(holder.rootView.getContext(), 76.0f)
                                layoutParams.width = Math.min(CommonUIUtils.dip2Px(holder.rootView.getContext(), 88.0f), Math.min(minWidth, measureText)).toInt()
                            }
                        }
                        val marqueeView = holder.marqueeView
                        if (marqueeView != null) {
                            marqueeView.setText(albumName)
                        }
                        holder.rootView.setVisibility(View.VISIBLE)
                    } else {
                        holder.rootView.setVisibility(View.GONE)
                    }
                    // Landscape comes from local video info, else from the video model, else
                    // false, with width >= height counting as landscape, so a square video does
                    // too. Landscape tints the current background; portrait swaps in the music
                    // background drawable.
                    if (isStrongComment) {
                        val localVideoInfo = DetailManager.inst().getLocalVideoInfo(musicMedia.getId())
                        val isLandscape: Boolean
                        if (localVideoInfo != null) {
                            isLandscape = localVideoInfo.width >= localVideoInfo.height
                        } else if (musicMedia.getVideoModel() == null) {
                            isLandscape = false
                        } else {
                            val videoModel = musicMedia.getVideoModel()
                            isLandscape = videoModel.getWidth() >= videoModel.getHeight()
                        }
                        var background: Drawable? = holder.rootView.getBackground()
                        if (isLandscape) {
                            if (background != null) {
                                background.setColorFilter(4293059299L.toInt(), PorterDuff.Mode.SRC_ATOP)
                            }
                        } else {
                            background = holder.rootView.getResources().getDrawable(R.drawable.smallvideo_music_layout_bg)
                        }
                        holder.rootView.setBackgroundDrawable(background)
                    }
                }
            }
        }
        // Rebuilds the description for the newly bound media.
        bindDescView()
        if (!currentDetailParams().isHorizontalDetail()) {
            this.actionLayout = this.defaultActionLayout
        }
        val avatarComponent = this.avatarComponent
        if (avatarComponent != null) {
            val innerComponent = avatarComponent.baseComponent
            if (innerComponent != null) {
                innerComponent.bindData(detailParams)
            }
        }
        val diggComponent = this.diggComponent
        if (diggComponent != null) {
            diggComponent.bindData(detailParams)
        }
        val shareComponent = this.shareComponent
        if (shareComponent != null) {
            shareComponent.bindData(detailParams)
        }
        val commentComponent = this.commentComponent
        if (commentComponent != null) {
            commentComponent.bindData(detailParams)
        }
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            actionLayout.bindParams(detailParams)
            this.liveDataObserver.refreshUgcInfo()
        }
        setSurfaceMode(0, false)
        this.actionLayout = this.defaultActionLayout
        this.liveDataObserver.refreshUgcInfo()
        // Horizontal details hide the bottom layout and description; all others show them along
        // with the scroll view.
        if (!currentDetailParams().isHorizontalDetail()) {
            UIUtils.setViewVisibility(this.bottomLayout, View.VISIBLE)
            UIUtils.setViewVisibility(this.descLayout, View.VISIBLE)
            UIUtils.setViewVisibility(this.descScrollView, View.VISIBLE)
        } else {
            UIUtils.setViewVisibility(this.bottomLayout, View.GONE)
            UIUtils.setViewVisibility(this.descLayout, View.GONE)
        }
        val actionLayout2 = this.actionLayout
        if (actionLayout2 != null) {
            actionLayout2.setPosition(0)
        }
        // When the fragment is visible to the user but onVisibleChanged has not yet marked it
        // loaded, the show path runs now.
        if (userVisibleHint && this.isLoaded != userVisibleHint) {
            onVisibleChanged(true)
        }
        updateOutsideAlignVisibility()
        saveSearchAdReport(detailParams)
        if (getMedia() != null) {
            val currentMedia = getMedia()
            if (currentMedia != null) {
                currentMedia.getBottomBarInfo()
            }
            val underBottomBar = this.isUnderBottomBar
            // bottomOffset is 61 with an under-bottom bar (60 + 1) and 49 without (48 + 1); the
            // description's bottom margin is bottomOffset + 16 dp, so 77 dp or 65 dp.
            bottomOffset = (if (underBottomBar) 60.0f else 0.0f) + 0.0f + 0.0f + (if (underBottomBar) 0.0f else 48.0f) + 1.0f
            val descBottomMargin = UIUtils.dip2Px(context, bottomOffset + 16.0f).toInt()
            setViewBottomMargin(this.descLayout, descBottomMargin)
            // The comment wrapper becomes INVISIBLE, keeping its space, for film-immersive media
            // when fullscreen is off and for style 3 unless the media is outside-align; otherwise
            // it is VISIBLE. updateMarginsForLayout may then hide it for types 33 and 35.
            if (!SmallVideoSettings.mAppSettings.getSmallShortVideoConfig().fullscreenEnabled && getMedia()!!.isFilmImmersiveScene()) {
                UIUtils.setViewVisibility(getCommentVideoWrapper(), View.INVISIBLE)
            } else {
                val style = this.layoutStyle
                val media1 = getMedia()
                if (style == 3 && (media1 == null || !media1.isOutsideAlign())) {
                    UIUtils.setViewVisibility(getCommentVideoWrapper(), View.INVISIBLE)
                } else {
                    UIUtils.setViewVisibility(getCommentVideoWrapper(), View.VISIBLE)
                }
            }
            updateMarginsForLayout()
        }
    }

    /**
     * Shows or hides the description, action layout, comment wrapper, progress bar and player view
     * together, with a 160 ms fade when animateAction is set and at once otherwise; the title
     * bar's alpha is then set to 1 when visible or when a host exists.
     */
    fun setContentVisibility(visibility: Int, animateAction: Boolean) {
        val playerController = this.playerController
        val targetView: View? = if (playerController == null) null else playerController.getView()
        if (animateAction) {
            LorveTraUtils.fadeViews(visibility == View.VISIBLE, 160L, 0L, this.descLayout, this.rootView!!.findViewById<View>(R.id.action_layout),
                getCommentVideoWrapper(), this.progressBar, targetView)
        } else {
            UIUtils.setViewVisibility(this.descLayout, visibility)
            UIUtils.setViewVisibility(this.rootView!!.findViewById<View>(R.id.action_layout), visibility)
            UIUtils.setViewVisibility(targetView, visibility)
            UIUtils.setViewVisibility(getCommentVideoWrapper(), visibility)
            UIUtils.setViewVisibility(this.progressBar, visibility)
        }
        if (visibility == View.VISIBLE) {
            setVolume(1.0f)
        } else if (this.callback != null) {
            setVolume(1.0f)
        }
    }

    /**
     * Releases the player and action bar and evicts the float panel's icons (hash tag, double hash
     * tag and each panel data) from Fresco's memory cache; it runs on hide and on view destroy
     * when a memory option is on.
     */
    fun releaseResources() {
        val playerController = this.playerController
        if (playerController != null) {
            playerController.release()
        }
        val floatPanel = this.floatPanel
        if (floatPanel != null) {
            val panelParams = floatPanel.detailData
            if (panelParams != null) {
                val media = panelParams.media
                if (media != null) {
                    val diversion = media.getDiversion()
                    if (diversion != null) {
                        val hashTag = diversion.hashTag
                        if (hashTag != null) {
                            val iconUrl = hashTag.iconUrl
                            if (iconUrl != null) {
                                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(iconUrl))
                            }
                        }
                        val doubleHashTag = diversion.doubleHashTag
                        if (doubleHashTag != null) {
                            val iconUrl = doubleHashTag.iconUrl
                            if (iconUrl != null) {
                                Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(iconUrl))
                            }
                        }
                    }
                }
            }
            val panelParams2 = floatPanel.detailData
            if (panelParams2 != null) {
                val media = panelParams2.media
                if (media != null) {
                    val panelDatas = media.getPanelDatas()
                    if (panelDatas != null) {
                        for (panelData in panelDatas) {
                            if (panelData != null) {
                                val iconUrl = panelData.iconUrl
                                if (iconUrl != null) {
                                    Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(iconUrl))
                                }
                            }
                        }
                    }
                }
            }
        }
        val actionLayout = this.actionLayout
        if (actionLayout != null) {
            actionLayout.release()
        }
    }

    /**
     * Returns the single float-panel view only when no hash-tag panel (type 1 or 2) and no
     * diversion panel is in use; the stub is inflated and hidden on first use. It also records the
     * params' group id, or 0 without params, as lastGroupId, which bindDetailParams compares to
     * restore visibility. In every other case it returns null.
     */
    override fun getContentView(): View? {
        val floatPanel = this.floatPanel
        var view: View? = null
        if (floatPanel != null) {
            val panelType = floatPanel.panelType
            if (panelType != 1 && panelType != 2 && !floatPanel.isDiversionPanel) {
                if (floatPanel.panelHolder == null) {
                    val stub = floatPanel.rootView.findViewById<View>(R.id.smallvideo_viewstub_float_panel_single) as ViewStub?
                    if (stub != null) {
                        floatPanel.panelHolder = stub.inflate()
                    }
                    CommonUIUtils.setViewVisibility(floatPanel.panelHolder, View.GONE)
                }
                view = floatPanel.panelHolder
                floatPanel.panelView = view
                val panelParams = floatPanel.detailData
                floatPanel.lastGroupId = if (panelParams != null) panelParams.groupId else 0L
            }
        }
        return view
    }

    /**
     * Needs an action bar: it sets the detail view's bottom margin to the bar's getProgress value,
     * fills the comment wrapper with a solid color and sets commentBarBlack so the observer leaves
     * it alone. initPlayer and onEvent call it for feed position 1.
     */
    fun setCommentBackground() {
        if (this.actionLayout != null) {
            val layoutParams = this.detailViewLayout!!.getLayoutParams() as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = this.actionLayout!!.getProgress().toInt()
            this.detailViewLayout!!.setLayoutParams(layoutParams)
            val wrapper = this.rootView!!.findViewById<View>(R.id.comment_video_wrapper)
            if (wrapper != null) {
                wrapper.setBackgroundColor(-16777216)
            }
            this.commentBarBlack = true
        }
    }

    /**
     * Applies the given int as the title bar's visibility.
     */
    override fun setVolumeLevel(i: Int) {
        val titleBar = this.titleBar
        if (titleBar != null) {
            titleBar.setVisibility(i)
        }
    }

    /**
     * A call within 500 ms of the previous one is ignored. It logs the click, then, when the
     * presenter's view has a live activity and media, launches the publisher with the media, the
     * autoPlay flag and the detail event, and sets hasPendingUpdate; from then on
     * isImmersiveDetail reads the live params instead of the arguments.
     */
    fun openPublisher() {
        if (DetailTrackUtils.isDebounced(500L)) {
            return
        }
        LorveTraUtils.reportDetailEvent(currentDetailParams(), "click_publisher_shortvideo", true)
        val detailPresenter: ShortVideoDetailPresenter = this.presenter
        val mvpView: DetailView? = detailPresenter.getMvpView()
        val activity: Activity? = if (mvpView != null) mvpView.getActivity() else null
        if (activity != null && !activity.isFinishing()) {
            val media = detailPresenter.detailParams.media
            if (media != null) {
                val smallVideoOpenPublisher = ServiceManager.getService(ISmallVideoBaseDepend::class.java).getSmallVideoOpenPublisher()
                val detailParams = detailPresenter.detailParams
                smallVideoOpenPublisher.launchAction(activity, media, detailParams.autoPlay, DetailEventUtil.buildDetailEvent(detailParams))
                detailPresenter.hasPendingUpdate = true
            }
        }
    }

    fun onPanelVisibilityChanged(isVisible: Boolean, isClicked: Boolean) {
    }

    /**
     * The pager calls this on the card it leaves and on the card it shows. A left card hides its
     * action views; a shown card lays them out again from the list and feed positions.
     */
    override fun updateVisibility(isLeaved: Boolean, isSwitch: Boolean) {
        if (isLeaved) {
            hideActionViews()
        } else {
            updateMarginsForLayout()
            updateOutsideAlignVisibility()
        }
    }

    /** A page the user paused (its pause icon shown) does not start playing by itself. */
    fun shouldBlockAutoPlay(): Boolean {
        return this.playerController?.isControlsShown() == true
    }

    /**
     * Instance form of the companion helper for callers that hold the fragment.
     */
    fun handleCloseClick(fromBtn: Boolean) {
        handleCloseClick(this, fromBtn)
    }

    /** The title bar's callback; its clicks reach this fragment through it. */
    inner class DetailCallbackImpl : TitleBarCallback {
        @JvmField
        val fragment: TikTokDetailFragment = this@TikTokDetailFragment
    }

    /** The description scroll view's listener; its touches reach this fragment through it. */
    inner class ScrollActionListener : ExpandableScrollView.ActionListener {
        @JvmField
        val detailFragment: TikTokDetailFragment = this@TikTokDetailFragment
    }

    /** The avatar component's host; its clicks reach this fragment through it. */
    inner class DetailHostImpl : TiktokAvatarOuterComponent.DetailHost {
        @JvmField
        val detailFragment: TikTokDetailFragment = this@TikTokDetailFragment
    }

    /**
     * Supplier handed to the comment component: it exposes the host, reports whether the host's
     * slide animation is running, and dismisses the comment input when the detail is ready.
     */
    inner class InnerTiktokDetail : ITikTokDetailSupplier() {

        override fun getDetailPresenter(): DetailFragmentHost? {
            return this@TikTokDetailFragment.callback
        }

        override fun isDetailActive(): Boolean {
            val callback = this@TikTokDetailFragment.callback
            // Returns true only while the host is slide-animating, and false without a host.
            return callback != null && (callback as TikTokFragment).isSlideAnimating()
        }

        override fun onDetailReady() {
            this@TikTokDetailFragment.dismissCommentInput()
        }
    }

    /**
     * Registered in initDetailParams; changes and explicit calls both land in refreshUgcInfo,
     * which pushes the group's comment and digg numbers into the components and restyles the
     * comment bar.
     */
    inner class UgcInfoObserver : SimpleUGCLiveDataObserver<UGCInfoLiveData>() {

        fun refreshUgcInfo() {
            val liveData = this.liveData
            // No live data is attached before initDetailParams registers the observer, so early
            // calls such as the one in bindViews return here.
            if (liveData == null) {
                return
            }
            val commentComponent = this@TikTokDetailFragment.commentComponent
            if (commentComponent != null) {
                val commentNum = (liveData as UGCInfoLiveData).commentNum
                val commentCountHolder = commentComponent.commentHolder
                if (commentCountHolder != null) {
                    commentCountHolder.updateCommentCount(commentNum)
                }
            }
            val diggComponent = this@TikTokDetailFragment.diggComponent
            if (diggComponent != null) {
                val data = this.liveData as UGCInfoLiveData
                diggComponent.updateState(data.digg, data.diggNum, false)
            }
            val fragment = this@TikTokDetailFragment
            val media = fragment.getMedia()
            if (media != null && media.getItemStats() != null) {
                val commentView = fragment.rootView!!.findViewById<View>(R.id.comment_video) as TextView?
                if (commentView != null) {
                    // The hint depends on the media's own comment count: 0 picks the sofa hint,
                    // and any other count picks the write-comment hint.
                    commentView.setText(if (media.getItemStats().getCommentCount() == 0) R.string.smallvideo_comment_hint_sofa
                        else R.string.smallvideo_detail_write_comment)
                }
            }
            // Style 2 or outside-align media get a tinted wrapper background unless
            // setCommentBackground already made it solid; landscape uses one tint, and portrait
            // another with alpha 77 out of 255.
            if (fragment.layoutStyle == 2 || (media != null && media.isOutsideAlign())) {
                val wrapper = fragment.rootView!!.findViewById<View>(R.id.comment_video_wrapper)
                if (wrapper != null && !fragment.commentBarBlack) {
                    val background = wrapper.getBackground()
                    if (background != null) {
                        var isLandscape = false
                        val localVideoInfo = DetailManager.inst().getLocalVideoInfo(fragment.getMediaId())
                        if (localVideoInfo != null) {
                            if (localVideoInfo.width >= localVideoInfo.height) {
                                isLandscape = true
                            }
                        } else if (media != null && media.getVideoModel() != null) {
                            val videoModel = media.getVideoModel()
                            if (videoModel.getWidth() >= videoModel.getHeight()) {
                                isLandscape = true
                            }
                        }
                        if (isLandscape) {
                            background.setColorFilter(-14869219, PorterDuff.Mode.SRC_ATOP)
                        } else {
                            background.setColorFilter(-16777216, PorterDuff.Mode.SRC_ATOP)
                            background.setAlpha(77)
                        }
                        wrapper.setBackgroundDrawable(background)
                    }
                }
            }
        }

        /**
         * Each change of the observed group data rebuilds the counts and the comment bar.
         */
        override fun doChanged(liveData: UGCInfoLiveData) {
            refreshUgcInfo()
        }
    }
}
