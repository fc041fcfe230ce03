/*
 * Describes a creative ad on top of AdModelBase as a large set of mostly settable, mostly nullable
 * properties: identity and type, display text, web and landing-page settings, download, mini-app,
 * phone, form, coupon, cloud game and live data, tracking URL lists, and dynamic or Lynx content.
 * It also declares actions for implementations to provide: the open*Ad handlers, hide checks, and
 * builders that produce download models, JSON and Bundles.
 */
package com.bytedance.news.ad.api.domain.creatives

import android.content.Context
import android.os.Bundle
import android.view.View
import com.bytedance.news.ad.api.lynxpage.domain.PageNativeSiteConfigModel
import com.ss.android.downloadad.api.download.AdDownloadModel
import com.ss.android.image.model.ImageInfo
import adsdk.core.domain.api.model.common.AdLiveModel
import adsdk.core.domain.api.model.common.NewUiStyle
import shared.common.ad.api.data.base.AdModelBase
import app.ui.ad.api.model.creative.base.AdShowInfo
import adsdk.core.domain.api.model.common.app.AppPackageInfo
import adsdk.core.domain.api.model.form.card.FormCardData
import app.ui.popup2.PopupUtils
import org.json.JSONObject

/**
 * @description: 创意广告的ad
 */
interface ICreativeAd : AdModelBase {
    /**
     * The empty companion object lets extension functions and properties be declared on
     * ICreativeAd.Companion and called through the interface name.
     */
    companion object

    fun isTypeOf(type: String): Boolean

    var id: Long

    var siteId: String?

    var displayType: Int

    var cloudGameId: String?

    var cloudGameDirection: Int

    var type: String

    /**
     * This flag is read-only through the interface, so callers cannot set validity; the
     * implementation decides it.
     */
    val isValid: Boolean

    var source: String?

    var sourceAvatar: String?

    var avatarUrl: String?

    var subTitle: String?

    var label: String?

    var logExtra: String?

    var buttonText: String?

    var downloadMode: Int

    var isAutoReplay: Boolean

    var description: String?

    var hideIfExists: Boolean

    var webUrl: String?

    var webTitle: String?

    var webPageType: Int?

    var webUrlType: Int

    var downloadUrl: String?

    var modelType: Int

    var downloadPackage: String?

    fun createDownloadModel(): AdDownloadModel

    /**
     * This overload of the no-argument createDownloadModel also accepts a JSONObject that may be
     * null, and both overloads must return a non-null AdDownloadModel.
     */
    fun createDownloadModel(extra: JSONObject?): AdDownloadModel

    var nativeSiteConfig: JSONObject?

    var microOpenActionType: Int

    var pageNativeSiteConfigModel: PageNativeSiteConfigModel?

    var quickAppUrl: String?

    var microAppOpenUrl: String?

    var microAppType: Int

    var microAppPreload: Int

    var openUrl: String?

    var openUrlButtonText: String?

    var openUrlList: MutableList<String?>?

    var phoneNumber: String?

    var phoneKey: String?

    var isPreview: Boolean

    var landPageDynamicAd: String?

    var openUrlAppName: String?

    var openUrlAppIcon: ImageInfo?

    var normPageUiData: PopupUtils?

    var nativeSiteAdInfo: JSONObject?

    var pageNativeSiteAppData: String?

    var pageNativeSiteAdInfo: String?

    var lightWebUrl: String?

    var isHideLpDownloadButton: Boolean

    val isDownloadImmediately: Boolean

    var lightWebUrlPreloadExtra: Int

    /**
     * Each of the five open actions takes a non-null View and returns nothing, so success or
     * failure is not reported back to the caller.
     */
    fun openPhoneAd(view: View)

    fun openAppAd(view: View)

    fun openCounselAd(view: View)

    fun openCouponAd(view: View)

    fun openFormAd(view: View)

    /**
     * The three hide checks differ in nullability: checkHide and checkHide4Lite accept a null
     * Context, while checkHide4Toutiao requires one.
     */
    fun checkHide(context: Context?, eventTag: String?): Boolean

    fun checkHide4Toutiao(context: Context, from: String?): Boolean

    fun checkHide4Lite(context: Context?, from: String?): Boolean

    /**
     * This may return null, so callers must handle the case where no JSON is built from the given
     * appLog string.
     */
    fun constructCloudGameJson(appLog: String?): JSONObject?

    var counselUrl: String?

    var formUrl: String?

    var formType: Int

    var couponUrl: String?

    var cloudGameUrl: String?

    var lpButtonShowDuration: Int

    var formCardData: FormCardData?

    var formCardType: Int

    var formHeight: Int

    var formWidth: Int

    var contextTrackURLList: MutableList<String?>?

    var uiStyle: NewUiStyle?

    val isNewUIStyle: Boolean

    /**
     * newUiStyle and uiStyle are separate settable properties of the same nullable NewUiStyle
     * type, while isNewUIStyle is read-only.
     */
    var newUiStyle: NewUiStyle?

    var isUseSizeValidation: Boolean

    var appName: String?

    var linkMode: Int

    var loadDynamicSuccess: Boolean

    var supportMultiple: Int

    var appPkgInfo: AppPackageInfo?

    var adLandingPageStyle: Int

    /**
     * This tracking URL list and the ones below allow null elements as well as a null list, so
     * consumers must check both levels before using an entry.
     */
    var trackUrlList: MutableList<String?>?

    var playTrackUrlList: MutableList<String?>?

    var clickTrackUrlList: MutableList<String?>?

    var videoAdShowOpenDialog: Boolean

    var activePlayTrackUrlList: MutableList<String?>?

    var effectivePlayTrackUrlList: MutableList<String?>?

    var playOverTrackUrlList: MutableList<String?>?

    var disableDownloadDialog: Boolean

    var lpButtonStyle: Int

    var abExtra: JSONObject?

    var gifVideoCoverImage: ImageInfo?

    var videoAreaShowOpenAppDialog: Boolean

    val isPlayableAd: Boolean

    /**
     * playTrackUrl is a separate property from playTrackUrlList, even though both have the same
     * nullable list type.
     */
    var playTrackUrl: MutableList<String?>?

    var effectivePlayTime: Long

    var adCategory: Int

    var interceptFlag: Int

    var orientation: Int

    var instancePhoneId: Long

    val isABOpenApp: Boolean

    /**
     * adRewardHints allows null elements, whereas dislikeOpenInfoList below holds only non-null
     * elements.
     */
    var adRewardHints: MutableList<Any?>?

    val multipleChunkCount: Int

    /**
     * multipleChunkCount and isSupportMultipleDownload are read-only here, unlike the settable
     * supportMultiple Int above.
     */
    val isSupportMultipleDownload: Boolean

    /**
     * createLPBundle has two overloads, the second taking a nullable Bundle, and both may return
     * null; generateH5AppAdBundle, by contrast, is declared to return a non-null Bundle.
     */
    fun createLPBundle(): Bundle?

    fun createLPBundle(bundle: Bundle?): Bundle?

    val smartPhoneAdEventTag: String

    var lynxUrl: String?

    val isDynamicAd: Boolean

    var dynamicJSON: JSONObject?

    var dynamicVideoInvokePopup: Boolean

    val isLynxPageType: Boolean

    var dislikeOpenInfoList: MutableList<Any>?

    var adLiveModel: AdLiveModel?

    var adShowInfo: AdShowInfo?

    var dynamicAdModelList: List<Any>?

    fun generateH5AppAdBundle(): Bundle

}
