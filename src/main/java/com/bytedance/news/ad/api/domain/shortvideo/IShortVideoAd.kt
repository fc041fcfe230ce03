/*
 * Declares what a short-video ad model must provide: it inherits the creative-ad contract from
 * ICreativeAd and restates many of its members with override, then adds short-video fields such as
 * actionCard, buttonInfo and commentInfo. Because it also extends Parcelable, every implementation
 * must be writable into a Parcel. Most properties are mutable and nullable, so values can be set
 * after construction and callers must handle null. All behaviour lives in implementations; the
 * interface fixes only the signatures for download models, show and click event models, hide
 * checks and the open*Ad handlers.
 */
package com.bytedance.news.ad.api.domain.shortvideo

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.bytedance.news.ad.api.domain.BaseAdEventModel
import com.bytedance.news.ad.api.domain.creatives.ICreativeAd
import com.bytedance.news.ad.api.litepage.AppInfo
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.image.model.ImageInfo

import adsdk.core.domain.api.model.common.AdLiveModel
import adsdk.core.domain.api.model.common.NewUiStyle
import adsdk.core.domain.api.model.common.app.AppPackageInfo
import adsdk.core.domain.api.model.common.link.LinkIconInfo
import adsdk.core.domain.api.model.form.card.FormCardData
import app.ui.popup2.PopupUtils

import org.json.JSONObject

/**
 * An implementation must satisfy both ICreativeAd and Parcelable; members marked override restate
 * ICreativeAd members, while unmarked ones exist only on this short-video contract.
 */
interface IShortVideoAd : ICreativeAd, Parcelable {
    fun isShowLitePage(): Boolean

    override var microAppType: Int

    override var microAppPreload: Int

    override var microAppOpenUrl: String?

    override var microOpenActionType: Int

    override var openUrl: String?

    override val isSupportMultipleDownload: Boolean

    override var isAutoReplay: Boolean

    var zoomPlayerEnabled: Int

    override var id: Long

    override var modelType: Int

    override var logExtra: String?

    var isLandscape: Boolean

    override var uiStyle: NewUiStyle?

    override var adLiveModel: AdLiveModel?

    override var cloudGameId: String?

    override var downloadUrl: String?

    override var appName: String?

    override var webUrl: String?

    override var webTitle: String?

    override var trackUrlList: MutableList<String?>?

    override var openUrlAppName: String?

    override var openUrlAppIcon: ImageInfo?

    override var description: String?

    override var adCategory: Int

    override var isPreview: Boolean

    override var avatarUrl: String?

    override var source: String?

    var actionCard: ShortVideoActionCard?

    override var isHideLpDownloadButton: Boolean

    override var subTitle: String?

    override val isPlayableAd: Boolean

    override var clickTrackUrlList: MutableList<String?>?

    override var sourceAvatar: String?

    var adHintText: String?

    override var gifVideoCoverImage: ImageInfo?

    override var adLandingPageStyle: Int

    override var openUrlButtonText: String?

    override var phoneNumber: String?

    override var webUrlType: Int

    override var lynxUrl: String?

    override var playTrackUrlList: MutableList<String?>?

    override var couponUrl: String?

    override var formType: Int

    /**
     * Like showType, eCommerceStyle and isDisguisedByFeed below, this is declared without
     * override, so it belongs only to the short-video contract.
     */
    var adOriginType: Int

    var showType: Int

    var eCommerceStyle: Int

    var isDisguisedByFeed: Boolean

    var appNormInfo: AppInfo?

    override var downloadMode: Int

    override var linkMode: Int

    override var displayType: Int

    override var interceptFlag: Int

    override var supportMultiple: Int

    override var cloudGameUrl: String?

    override var webPageType: Int?

    override var lightWebUrl: String?

    override var quickAppUrl: String?

    override var counselUrl: String?

    override var openUrlList: MutableList<String?>?

    override var formCardType: Int

    override var normPageUiData: PopupUtils?

    override var buttonText: String?

    override var lpButtonStyle: Int

    override var lpButtonShowDuration: Int

    override var effectivePlayTime: Long

    override var orientation: Int

    override var hideIfExists: Boolean

    override var isUseSizeValidation: Boolean

    /**
     * Non-null and read-only, so an implementation must always produce a tag; multipleChunkCount
     * below is likewise a read-only value.
     */
    override val smartPhoneAdEventTag: String

    override val multipleChunkCount: Int

    /**
     * Accepts a null Context and tag, as checkHide4Lite does, unlike checkHide4Toutiao below,
     * which requires a non-null Context.
     */
    override fun checkHide(context: Context?, eventTag: String?): Boolean

    override fun checkHide4Lite(context: Context?, logTag: String?): Boolean

    override var abExtra: JSONObject?

    override var phoneKey: String?

    override var instancePhoneId: Long

    override var downloadPackage: String?

    override var appPkgInfo: AppPackageInfo?

    override fun createDownloadModel(): AdDownloadModel

    /**
     * Both overloads must return a non-null AdDownloadModel; this one also receives a JSON object
     * that may be null.
     */
    override fun createDownloadModel(extra: JSONObject?): AdDownloadModel

    /**
     * Declared here rather than inherited, and must return a non-null BaseAdEventModel;
     * generateClickEventModel below has the same shape.
     */
    fun generateShowEventModel(): BaseAdEventModel

    fun generateClickEventModel(): BaseAdEventModel

    /**
     * Takes a nullable string and may return null, so callers must handle a missing JSON result.
     */
    override fun constructCloudGameJson(dynamicAdData: String?): JSONObject?

    override fun generateH5AppAdBundle(): Bundle

    override var cloudGameDirection: Int

    fun isImageShortVideoAd(): Boolean

    override var activePlayTrackUrlList: MutableList<String?>?

    override fun checkHide4Toutiao(context: Context, logTag: String?): Boolean

    var buttonInfo: IAdShortVideoButtonInfo?

    var buttonStyle: Int

    var commentInfo: IAdShortVideoComment?

    override var contextTrackURLList: MutableList<String?>?

    override var disableDownloadDialog: Boolean

    var drawLogExtra: String?

    override var effectivePlayTrackUrlList: MutableList<String?>?

    override var formCardData: FormCardData?

    override var formHeight: Int

    override var formUrl: String?

    override var formWidth: Int

    var inspiredStatus: Int

    var inspiredTimeUntilFinished: Long

    override var label: String?

    var labelPos: Int

    var layoutStyle: Int

    var leftButtonText: String?

    override var lightWebUrlPreloadExtra: Int

    var linkIconInfo: LinkIconInfo?

    var pigeonNum: Long

    override var playOverTrackUrlList: MutableList<String?>?

    override var playTrackUrl: MutableList<String?>?

    var productBgColor: String

    /**
     * productBgSong and productBgColor are non-null Strings, unlike most text properties here, so
     * implementations must hold a value, even an empty one.
     */
    var productBgSong: String

    override var siteId: String?

    var tabAdType: Int

    var videoSourceType: Int

    /**
     * The properties from isABOpenApp through isNewStyle are read-only; isHardAd and isNewStyle
     * are short-video additions, while the others restate ICreativeAd members.
     */
    override val isABOpenApp: Boolean

    override val isDownloadImmediately: Boolean

    val isHardAd: Boolean

    override val isLynxPageType: Boolean

    val isNewStyle: Boolean

    /**
     * Each open*Ad method takes a non-null View and returns nothing, so any result comes only from
     * side effects in the implementation.
     */
    override fun openAppAd(view: View)

    override fun openCounselAd(view: View)

    override fun openCouponAd(view: View)

    override fun openFormAd(view: View)

    override fun openPhoneAd(view: View)
}
