/*
 * Turns a small-video detail URI into an Intent for NewTikTokDetailActivity, and forwards a set of
 * setting reads and writes to SmallVideoSettings, SettingUtil, PreloadManager and LocalSettings2.
 * getSmallVideoActivityIntent checks whether something covers the bottom of the window, appends
 * the result as show_virtual_navbar, reports the play start and hands the URI to getAppIntent.
 * getAppIntent checks the network and reads the query parameters. It then picks an
 * enter_detail_type code from source_from and the category, copies the bundle from
 * DetailReport.collectPerfParams() into the intent, and clears the collected params. The setting
 * accessors read their config objects on every call and keep no state of their own.
 */
package com.bytedance.services.tiktok.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.bytedance.android.ttdocker.cellref.CellRef
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.api.ITiktokService
import com.bytedance.services.tiktok.api.ITiktokSettings
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.api.IVideoToSmallVideoDepend
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.tiktok.base.model.base.Forum
import com.bytedance.tiktok.base.model.base.UserInfo
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.ss.android.common.util.NetworkUtils
import com.ss.android.common.util.UriUtils
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.detail.model.UGCVideoCell
import com.ss.android.ugc.detail.refactor.ui.NewTikTokDetailActivity
import app.detail.util.LorveTraUtils
import app.settings.SmallVideoSettings
import app.settings.LocalSettings2
import app.preload.ModuloUtils
import app.preload.PreloadManager
import app.settings4.SettingUtil
import app.detail.bundle.DetailReport
import org.json.JSONObject

class TiktokServiceImpl : ITiktokService {

    /**
     * Builds the detail-page intent. It adds show_virtual_navbar=1 or 0, then passes the URI to
     * getAppIntent. Null when there is no network.
     */
    override fun getSmallVideoActivityIntent(context: Context, originUri: Uri, extras: Bundle): Intent? {
        // An Activity is taken from the context itself or from one ContextWrapper level below it.
        // Any other context gives null, so the bar check is skipped and showVirtualBar stays
        // false.
        val activity = if (context is Activity) {
            context
        } else if (context is ContextWrapper && context.getBaseContext() is Activity) {
            context.getBaseContext() as Activity
        } else null

        var showVirtualBar = false
        if (activity != null) {
            val decorRect = Rect()
            var decorView: View? = null
            if (activity.window != null) {
                decorView = activity.window.decorView
            }
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(decorRect)
                // The flag is set when the visible frame ends above the bottom of the decor view.
                // For example, a frame bottom of 2100 with a decor height of 2200 sets it to true.
                if (decorRect.bottom < decorView.height) {
                    showVirtualBar = true
                }
                // This second check runs only when the first found nothing. It compares the real
                // display height with the decor height, so a real height of 2340 against a decor
                // of 2200 also sets the flag.
                if (!showVirtualBar) {
                    val outMetrics = DisplayMetrics()
                    val display =
                        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                    if (display != null) {
                        display.defaultDisplay.getRealMetrics(outMetrics)
                        if (outMetrics.heightPixels > decorView.height) {
                            showVirtualBar = true
                        }
                    }
                }
            }
        }
        // The flag is sent as "1" or "0". Because this always adds a query parameter, the URI
        // passed on always has a query, so the "&from_notification=" that getAppIntent appends to
        // open_url follows an existing query.
        val uri = originUri.buildUpon()
            .appendQueryParameter("show_virtual_navbar", (if (showVirtualBar) 1 else 0).toString())
            .build()
        // The start is reported before the intent is built. When no intent comes back, a matching
        // cancel is reported, so the start is not left open.
        LorveTraUtils.reportPlayStart("enter_detail_play")
        val intent: Intent? = getAppIntent(context, uri, extras)
        if (intent == null) {
            LorveTraUtils.reportPlayCancel("enter_detail_play")
        }
        if (intent != null) {
            // homepage_frompage is copied from the URI into the intent only when it is non-empty.
            val h5Info = UriUtils.getParameterString(uri, "homepage_frompage")
            if (!TextUtils.isEmpty(h5Info)) {
                intent.putExtra("homepage_frompage", h5Info)
            }
        }
        // getAppIntent returns null when there is no network. The caller then gets null, after the
        // cancel report and the toast.
        return intent
    }


    /**
     * 从上一个化面打开小视频详情页，无网络时返回 null
     */
    private fun getAppIntent(
        context: Context,
        uri: Uri,
        extra: Bundle
    ): Intent? {
        // With no network the failure is logged and a toast is shown before any parameter is read.
        // On this path the collected perf params are neither copied nor cleared.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ServiceManager.getService(ITLogService::class.java)
                .e("SmallVideoUriUtils", "func: handleUri, msg: AdsAppActivity : net work is not available")
            ToastUtils.showToast(context, R.string.smallvideo_network_unavailable)
            return null
        }
        // fromNetError holds the from_notification boolean from the caller's extras, and is false
        // when absent. When true, the generic branch later sets category_name to notification,
        // sets enter_detail_type to 13, and adds from_notification=1 to open_url.
        val fromNetError = extra.getBoolean("from_notification", false)
        val enterFrom = UriUtils.getParameterString(uri, "enter_type")
        val sourceFrom = UriUtils.getParameterString(uri, "source_from")
        val category = UriUtils.getParameterString(uri, "decoupling_category_name")
        val serverCategory = UriUtils.getParameterString(uri, "category_name")
        // When show_comment is empty, the value falls back to the showcomment spelling.
        var showComment = UriUtils.getParameterString(uri, "show_comment")
        val voiceComment = UriUtils.getParameterString(uri, "voice_comment_enable")
        if (StringUtils.isEmpty(showComment)) {
            showComment = UriUtils.getParameterString(uri, "showcomment")
        }
        val msgid = UriUtils.getParameterString(uri, "msg_id")
        val imageInfo = UriUtils.getParameterString(uri, "image_info")
        var enterDetailType: String? = UriUtils.getParameterString(uri, "enter_detail_type")
        val isOnHotSooTab =
            java.lang.Boolean.parseBoolean(UriUtils.getParameterString(uri, "is_on_hotsoon_tab"))
        val hasMore = UriUtils.getParameterString(uri, "has_more")
        // The URI parameter name comes from ISmallVideoMainDepend. The video_feed branch later
        // uses the same name as the bundle key for this number.
        val adInstance = UriUtils.getIntNumber(
            uri,
            ServiceManager.getService(ISmallVideoMainDepend::class.java).getLAST_FEED_AD_INSTANCE()
        )
        val intent = Intent(context, NewTikTokDetailActivity::class.java) //去详情
        // Every branch below follows the same order: fetch the collected perf params, set keys,
        // copy them into the intent with putExtras, put open_url, then clear the collected params.
        // Profile codes: my_profile gives 21 when is_native is "1", else 2. other_profile gives 20
        // or 1.
        if (sourceFrom == "my_profile" || sourceFrom == "other_profile") {
            val profileNative = "1" == UriUtils.getParameterString(uri, "is_native")
            val apparams = DetailReport.getInstance().collectPerfParams()
            apparams.putInt(
                "enter_detail_type", if (sourceFrom == "my_profile") {
                    if (profileNative) 21 else 2
                } else if (profileNative) 20 else 1
            )
            intent.putExtras(apparams)
            intent.putExtra("open_url", uri.toString())
            DetailReport.getInstance().collectPerfParams().clear()
        } else if ("music_collection" == sourceFrom) {
            val apparams = DetailReport.getInstance().collectPerfParams()
            apparams.putInt("enter_detail_type", 14)
            intent.putExtras(apparams)
            intent.putExtra("open_url", uri.toString())
            DetailReport.getInstance().collectPerfParams().clear()
        } else if ("music_collection_flutter" == sourceFrom) {
            val apparams = DetailReport.getInstance().collectPerfParams()
            apparams.putInt(
                "enter_detail_type",
                23
            )
            intent.putExtras(apparams)
            intent.putExtra("open_url", uri.toString())
            DetailReport.getInstance().collectPerfParams().clear()
        } else if (sourceFrom == "tiktok_topic") {
            val apparams = DetailReport.getInstance().collectPerfParams()
            apparams.putInt("enter_detail_type", 18)
            intent.putExtras(apparams)
            intent.putExtra("open_url", uri.toString())
            DetailReport.getInstance().collectPerfParams().clear()
        } else if ("video_feed" == sourceFrom && !StringUtils.isEmpty(
                enterFrom
            )
        ) {
            val apparams = DetailReport.getInstance().collectPerfParams()
            if (serverCategory == "profile" || serverCategory == "profile_all") { //个人主页
                apparams.putString("category_name", "profile")
                apparams.putInt("enter_detail_type", 1)
            }
            // A positive feed_ad_id already in the collected params overrides the profile type, so
            // a profile entry that carries an ad id ends as 32, not 1.
            if (apparams.getLong("feed_ad_id") > 0) {
                apparams.putInt("enter_detail_type", 32)
            }
            // The ad instance is copied only for the __all__ category and only when the URI value
            // is not -1.
            if (serverCategory == "__all__" && adInstance != -1) {
                apparams.putInt(
                    ServiceManager.getService(ISmallVideoMainDepend::class.java).getLAST_FEED_AD_INSTANCE(),
                    adInstance
                )
            }
            // An open_inner_feed value in decoupling_category_name replaces any profile
            // category_name set above.
            if (category == "open_inner_feed") {
                apparams.putString("category_name", "open_inner_feed")
            }
            // start_duration and feed_duration are copied in this branch whatever getIntNumber
            // returns for them.
            apparams.putInt(
                "start_duration",
                UriUtils.getIntNumber(uri, "start_duration")
            )
            apparams.putInt(
                "feed_duration",
                UriUtils.getIntNumber(uri, "feed_duration")
            )
            intent.putExtras(apparams)
            intent.putExtra("open_url", uri.toString())
            DetailReport.getInstance().collectPerfParams().clear()
        } else if ("282" == sourceFrom) {
            val apparams = DetailReport.getInstance().collectPerfParams()
            apparams.putInt("enter_detail_type", 34)
            intent.putExtras(apparams)
            intent.putExtra("open_url", uri.toString())
            DetailReport.getInstance().collectPerfParams().clear()
        } else {
            // In the generic branch, the first matching case in the chain below wins. Type 3 is
            // written only when no case matched and the collected params hold 0 for the key. For
            // example, source activity gives 9, and enter_detail_type "15" with no earlier match
            // gives 15.
            val apparams = DetailReport.getInstance().collectPerfParams()
            val videoToSVDepend = ServiceManager.getService(IVideoToSmallVideoDepend::class.java)
            // immerseDetailPageType is "" when the service is missing. The 29 case also needs the
            // service, so a missing service never yields 29.
            val immerseDetailPageType = if (videoToSVDepend != null)
                videoToSVDepend.params.extraData.optString("immerse_detail_type") else ""
            if (sourceFrom == "activity") {
                apparams.putInt(
                    "enter_detail_type",
                    9
                )
            } else if (videoToSVDepend != null && TextUtils.equals(
                    immerseDetailPageType,
                    UriUtils.getParameterString(uri, "list_entrance")
                )
            ) {
                apparams.putInt(
                    "enter_detail_type",
                    29
                )
            } else if (sourceFrom == "tiktok_topic_one_side") {
                apparams.putInt(
                    "enter_detail_type",
                    22
                )
            } else if (1.toString() == enterDetailType) {
                apparams.putInt(
                    "enter_detail_type",
                    1
                )
            } else if (15.toString() == enterDetailType) {
                apparams.putInt(
                    "enter_detail_type",
                    15
                )
            } else if (apparams.getInt("enter_detail_type") == 0) {
                //给enter_detail_type一个默认值
                apparams.putInt(
                    "enter_detail_type",
                    3
                )
            }
            // These overrides run after the chain above and replace its type: a notification gives
            // 13, search categories give 12 with their own category_name, and profile categories
            // give 1. For example, source activity opened from a notification ends as 13, not 9.
            if (fromNetError) {
                apparams.putString("category_name", "notification")
                apparams.putInt(
                    "enter_detail_type",
                    13
                )
            } else if (serverCategory == "__search__" || serverCategory == "search_stream") {
                //搜索进入的建立category_name为serverCategory
                apparams.putString("category_name", serverCategory)
                apparams.putInt("enter_detail_type", 12)
            } else if (serverCategory == "profile" || serverCategory == "profile_all") { //个人主页
                apparams.putString("category_name", "profile")
                apparams.putInt("enter_detail_type", 1)
            }
            // wiki is checked last, so its encoded type replaces every earlier choice.
            if (sourceFrom == "wiki") {
                apparams.putInt(
                    "start_duration",
                    UriUtils.getIntNumber(uri, "start_duration")
                )
                // 进入次数编码进 enter_detail_type
                val detailTypeMap = ModuloUtils.contFeed
                // The count under key 31 is read and incremented before the type is built. With a
                // stored count of 2, the type becomes 2 * 100 + 31 = 231 and the count becomes 3.
                // A first entry gives 31.
                val enterCount: Int = detailTypeMap[31] ?: 0
                detailTypeMap[31] = enterCount + 1
                apparams.putInt("enter_detail_type", enterCount * 100 + 31)
            }
            // The value is trimmed of every char up to ' ' and parsed as an Int. A parse failure
            // is only logged, leaving show_comment unset, while an empty value stores 0.
            if (!TextUtils.isEmpty(showComment)) {
                try {
                    val mShowComment = Integer.valueOf(showComment!!.trim { it <= ' ' })!!
                    apparams.putInt("show_comment", mShowComment)
                } catch (e: Exception) {
                    ServiceManager.getService(ITLogService::class.java)
                        .e("SmallVideoUriUtils", "[getAppIntent] ERROR. ", e)
                }

            } else {
                apparams.putInt("show_comment", 0)
            }
            // voice_comment_enable follows the same rules: a parsed Int is stored, a failure is
            // logged and the key is left unset, and an empty value stores 0.
            if (!TextUtils.isEmpty(voiceComment)) {
                try {
                    val mShowComment = Integer.valueOf(voiceComment!!.trim { it <= ' ' })!!
                    apparams.putInt("voice_comment_enable", mShowComment)
                } catch (e: Exception) {
                    ServiceManager.getService(ITLogService::class.java)
                        .e("SmallVideoUriUtils", "[getAppIntent] ERROR. ", e)
                }

            } else {
                apparams.putInt("voice_comment_enable", 0)
            }
            // msg_id is stored as a Long under message_id, with the same rules: a failure leaves
            // the key unset, and an empty value stores 0L.
            if (!TextUtils.isEmpty(msgid)) {
                try {
                    val mMsgid = msgid!!.trim { it <= ' ' }.toLong()
                    apparams.putLong("message_id", mMsgid)
                } catch (exception: Exception) {
                    ServiceManager.getService(ITLogService::class.java)
                        .e("SmallVideoUriUtils", "[getAppIntent] ERROR.", exception)
                }

            } else {
                apparams.putLong("message_id", 0L)
            }
            if (!TextUtils.isEmpty(imageInfo)) {
                apparams.putString("image_info", imageInfo)
            }
            // A value already in the collected params wins over the URI. parseBoolean makes the
            // URI value false for anything but "true", ignoring case.
            if (!apparams.containsKey("is_on_hotsoon_tab")) {
                apparams.putBoolean("is_on_hotsoon_tab", isOnHotSooTab)
            }
            // A non-numeric has_more such as "abc" falls back to 0, as an empty one does.
            try {
                if (!TextUtils.isEmpty(hasMore)) {
                    apparams.putInt("has_more", hasMore.toInt())
                } else {
                    apparams.putInt("has_more", 0)
                }
            } catch (e: Exception) {
                apparams.putInt("has_more", 0)
            }
            // Only the exact string "true" enables sorting. The page number and offset are then
            // read with getIntNumber.
            if ("true" == UriUtils.getParameterString(uri, "enable_sort_offset")) {
                apparams.putBoolean("enable_sort_offset", true)
                apparams.putInt(
                    "sort_page_num", UriUtils.getIntNumber(uri, "sort_page_num")
                )
                apparams.putInt(
                    "sort_offset_start",
                    UriUtils.getIntNumber(uri, "sort_offset_start")
                )
            }
            intent.putExtras(apparams)
            // Only this branch appends from_notification to open_url. For example,
            // ...?show_virtual_navbar=1 becomes ...?show_virtual_navbar=1&from_notification=0.
            intent.putExtra("open_url", uri.toString() + "&from_notification=" + (if (fromNetError) 1 else 0))
            DetailReport.getInstance().collectPerfParams().clear()
        }
        return intent
    }

    override fun isSearchBarShow(): Boolean {
        return SmallVideoSettings.isDemandOptionM
    }

    override fun reTryType(): Int {
        return SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().retryType
    }

    override fun checkPreloadedType(): Int {
        return SmallVideoSettings.tikTokAppSettings.getTtShortVideoPerformanceControl().vcheckPreloadedType
    }

    override fun getSettings(): ITiktokSettings {
        // Returns the single TiktokSettingsImpl object, not a new instance.
        return TiktokSettingsImpl
    }

    override fun isOpenVideoDebugPanel(): Boolean {
        return SmallVideoSettings.isVideoDebugPanelOpen
    }

    override fun setOpenVideoDebugPanel(open: Boolean) {
        SmallVideoSettings.tikTokLocalSetting.setOpenVideoDebugPanel(open)
    }

    override fun isTiktokPartyHashTagEnable(): Boolean {
        return SmallVideoSettings.isPartyConfigShown
    }

    override fun isOpenLocalTestPanel(): Boolean {
        return SmallVideoSettings.tikTokLocalSetting.isOpenLocalTestPanel
    }

    override fun setOpenLocalTestPanel(open: Boolean) {
        SmallVideoSettings.tikTokLocalSetting.setOpenLocalTestPanel(open)
    }

    override fun isTiktokPublishedFromTop(): Boolean {
        return SmallVideoSettings.tikTokLocalSetting.isTiktokPublishedFromTop
    }

    override fun getHuoshanAbInfo(): String {
        val localText = SmallVideoSettings.tikTokAppSettings.getHuoshanAbInfo()
        // A null setting is returned as an empty string.
        return localText ?: ""
    }

    override fun updateHuoshanAbInfo(info: String?) {
        // info is passed to SettingUtil as is, including null.
        SettingUtil.updateSetting(
            "tt_huoshan_tab_ab_action",
            info,
            null
        )
    }

    override fun updateShortVideoPerformanceOpt(value: Boolean) {
        // The flag is stored as 1 or 0. getShortVideoPerformanceOpt reads its value through
        // tikTokAppSettings, not through SettingUtil.
        SettingUtil.updateSetting(
            "tt_short_video_performance_opt_enable",
            if (value) 1 else 0,
            null
        )
    }

    override fun getShortVideoPerformanceOpt(): Int {
        return SmallVideoSettings.tikTokAppSettings.getShortVideoPerformanceOptEnable()
    }

    override fun getRefactorTikTokPreCheckNet(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getDemandConfig().refactorPreCheckNet
    }

    override fun setRefactorTikTokPreCheckNet(preCheckNet: Boolean) {
        // Assigns the field on the object returned by getDemandConfig().
        // getRefactorTikTokPreCheckNet reads the same field through the same call.
        SmallVideoSettings.tikTokAppSettings.getDemandConfig().refactorPreCheckNet = preCheckNet
    }

    override fun canPreFetchMainTab(): Boolean {
        return SmallVideoSettings.tikTokAppSettings.getTikTokMainTabConfig().canPreFetchMainTab
    }

    override fun addLiveUserWithAnimation(user: UserInfo?) {
    }

    override fun getPublisherConfig(): JSONObject {
        return SmallVideoSettings.tikTokAppSettings.getTTPublisherConfigModel().mObj
    }

    override fun getLastShareChannel(): Int {
        return SettingUtil.localSettings.lastShareChannel
    }

    override fun setLastShareChannel(value: Int) {
        SettingUtil.localSettings.setLastShareChannel(value)
    }

    override fun enableDetailPageUseDataLoader(): Boolean {
        return PreloadManager.isTiktokPreloadEnabled
    }

    override fun stopCardPreloadTask() {
        PreloadManager.stopAllPreload(3)
    }

    override fun isCardPreloadEnable(): Boolean {
        return PreloadManager.isCardPreloadOpen()
    }

    override fun updateMediaMakerItemClickedState(itemId: Int, clicked: Boolean) {
        // Each item gets its own key; for example, itemId 7 uses "MEDIAMAKER_ITEM_CLICKED_7".
        // getMediaMakerItemClickedBefore builds the same key.
        val key = "MEDIAMAKER_ITEM_CLICKED_" + itemId
        LocalSettings2.clickedStateMap[key] = clicked
    }

    override fun getMediaMakerItemClickedBefore(itemId: Int): Boolean {
        val key = "MEDIAMAKER_ITEM_CLICKED_" + itemId
        // A key that is missing counts as not clicked.
        return if (LocalSettings2.clickedStateMap.containsKey(key)) LocalSettings2.clickedStateMap[key]!! else false
    }

    override fun getShortVideoForum(ref: CellRef?): Forum? {
        // Only a UGCVideoCell can yield a forum. Any other ref, a null ref, or a null entity or
        // raw_data gives null.
        return if (ref is UGCVideoCell) {
            ref.ugcVideoEntity?.raw_data?.mForum
        } else null
    }
}
