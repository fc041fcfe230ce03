/*
 * Drives the floating diversion panel on a video detail page and the actions behind it.
 * showFloatPanel inflates the panel from a ViewStub once, caches it, and on each call sets
 * margins, background, icon size, texts and listener. onVisibilityChanged records visibility and
 * logs exposure events that depend on showGamePanel, panelType, isDiversionPanel and detailData,
 * which callers set beforehand. The has* checks classify a media's diversion by which tag data is
 * present and by its action fromType. In the companion, showDiversionDialog puts an optional
 * confirmation dialog in front of handleDiversionClick, which launches an app, downloads one or
 * opens a schema depending on diversionType.
 */
package app.detail.tiktok.view

import android.app.Dialog
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.common.utility.UIUtils
import com.bytedance.news.ad.api.service.smallvideo.IAdSmallVideoService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.smallvideo.api.ITLogService
import com.bytedance.smallvideo.depend.ISmallVideoBaseDepend
import com.bytedance.smallvideo.depend.ISmallVideoCommonDepend
import com.bytedance.tiktok.base.model.base.Diversion
import com.bytedance.ttnet.utils.RetrofitUtils
import com.bytedance.ugc.utility.Toast.ToastUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.NetworkUtils
import com.ss.android.downloadlib.utils.OpenAppUtils
import com.ss.android.theme.ThemeConfig
import com.ss.android.ugc.detail.R
import com.ss.android.ugc.detail.TiktokApi
import com.ss.android.ugc.detail.detail.model.Media
import com.ss.android.ugc.detail.detail.utils.TikTokUtils
import com.ss.android.ugc.detail.util.DetailEventUtil
import app.detail.control.DetailParams
import app.detail.util.LorveTraUtils
import app.preload.ErrorLoggingCallback
import app.util2.StringLogUtils
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.abs

class DiversionPanel(val rootView: View) {
    /**
     * Null until showFloatPanel finds the stub; every view reference below is looked up from it.
     */
    var panelView: View? = null

    var iconView: SimpleDraweeView? = null
    var titleView: TextView? = null
    var contentView: TextView? = null
    var buttonView: TextView? = null
    var buttonContainer: LinearLayout? = null

    /**
     * Read by onVisibilityChanged, where it adds a panel show event to the normal exposure
     * logging.
     */
    var isDiversionPanel = false
    var showGamePanel = false
    /**
     * Zero suppresses normal exposure logging; 1 logs exposure type 1 and allows the search show
     * event, and any other non-zero value logs type 2.
     */
    var panelType = 0
    var detailData: DetailParams? = null
    var mediaKey: String? = null

    /**
     * Holds the dialog most recently shown by showDiversionDialog.
     */
    var alertDialog: Dialog? = null

    var isPanelVisible: Boolean = false

    /**
     * In dp; showFloatPanel subtracts it from the right margin and does not apply it to the
     * bottom.
     */
    var bottomMarginDp = 0f

    var lastGroupId: Long = 0

    /**
     * A ViewStub inflates only once and then leaves the hierarchy, so later calls must reuse this
     * reference instead of finding the stub again.
     */
    var panelViewCache: View? = null
    var panelHolder: View? = null

    fun showFloatPanel(iconUrl: String?, title: String?, content: CharSequence?, usePanelBg: Boolean, ratio: Double, listener: View.OnClickListener?) {
        if (null == panelViewCache) {
            val stub = rootView.findViewById<ViewStub>(R.id.smallvideo_viewstub_float_panel_double)
            if (null != stub) {
                panelView = stub.inflate()
                panelViewCache = panelView
            }
        } else {
            panelView = panelViewCache
        }

        iconView = panelView?.findViewById<View>(R.id.sd_float_panel_icon) as SimpleDraweeView?
        titleView = panelView?.findViewById<View>(R.id.tv_float_panel_content_title) as TextView?
        contentView = panelView?.findViewById<View>(R.id.tv_float_panel_content_text) as TextView?
        buttonView = panelView?.findViewById<View>(R.id.tv_float_panel_btn) as TextView?
        buttonContainer = panelView?.findViewById<View>(R.id.ll_float_panel__btn_container) as LinearLayout?

        val screenWidth: Int = UIUtils.getScreenWidth(panelView?.context) / 3
        // E.g. a 1080 px screen gives 360; with bottomMarginDp 10 at density 3 that is 30 px, so
        // the right margin is 330.
        val marginRight: Int = screenWidth - UIUtils.dip2Px(panelView?.context, bottomMarginDp).toInt()
        val marginLeft: Int = UIUtils.dip2Px(panelView?.context, 15f).toInt()
        val marginBottom: Int = UIUtils.dip2Px(panelView?.context, 4f).toInt()
        UIUtils.updateLayoutMargin(panelView, marginLeft, 0, marginRight, marginBottom)

        panelView?.setVisibility(View.VISIBLE)
        //设置doublehash背景，根据usePanelBg使用不同背景
        setPanelBackground(panelView, usePanelBg)

        //如果ratio不为0或1就防止ratio，否则就是默认为1宽高相同
        val ratioValid = abs(ratio - 0) > 0.000001 && abs(ratio - 1) > 0.000001

        if (iconView != null) {
            val layoutParams = iconView!!.layoutParams
            if (layoutParams != null) {
                // Ratio is height over width; e.g. height 120 and ratio 1.5 give width 80, while a
                // ratio within 0.000001 of 0 or 1 leaves the icon square.
                layoutParams.width =
                    if (ratioValid) (layoutParams.height / ratio).toInt() else layoutParams.height
                iconView?.layoutParams = layoutParams
            }
        }
        iconView?.setImageURI(iconUrl)
        titleView?.setText(title)
        // Null or empty content hides the second text line instead of showing it blank.
        if (!TextUtils.isEmpty(content)) {
            contentView?.setText(content)
            contentView?.setVisibility(View.VISIBLE)
        } else {
            contentView?.setVisibility(View.GONE)
        }
        // Replaces any earlier listener; a null listener clears it.
        panelView?.setOnClickListener(listener)
    }

    /**
     * True only when the button tag's nested tag has a title, an icon URL and a non-empty joined
     * subtitle, and the action's fromType is 7.
     */
    fun hasDoubleHashButton(media: Media?): Boolean {
        return if (media?.diversion != null && media.diversion.doubleHashButtonTag != null &&
            media.diversion.doubleHashButtonTag.doubleHashTag != null &&
            !TextUtils.isEmpty(media.diversion.doubleHashButtonTag.doubleHashTag.textTitle) &&
            !TextUtils.isEmpty(media.diversion.doubleHashButtonTag.doubleHashTag.iconUrl) &&
            !TextUtils.isEmpty(joinRichTitle(media.diversion.doubleHashButtonTag.doubleHashTag.textSub)) &&
            media.diversion.diversionAction != null && media.diversion.diversionAction.fromType == 7) {
            true
        } else false
    }

    fun hasDoubleHashTag(media: Media?): Boolean {
        // These two diversion ids count as no double hash tag, whatever tag data they carry.
        if (media?.diversion != null && (TextUtils.equals(media.diversion.diversionId, "9000002") || TextUtils.equals(media.diversion.diversionId, "6000001"))) {
            return false
        }
        // Same checks as the button variant, but on the direct tag and with fromType 2.
        return if (media?.diversion != null && media.diversion.doubleHashTag != null &&
            !TextUtils.isEmpty(media.diversion.doubleHashTag.textTitle) &&
            !TextUtils.isEmpty(media.diversion.doubleHashTag.iconUrl) &&
            !TextUtils.isEmpty(joinRichTitle(media.diversion.doubleHashTag.textSub)) &&
            media.diversion.diversionAction != null && media.diversion.diversionAction.fromType == 2) {
            true
        } else false
    }

    fun hasHashTag(media: Media?): Boolean {
        // Unlike the double variants, no subtitle is needed; title, icon URL and fromType 1 are
        // enough.
        return if (media?.diversion != null && media.diversion.hashTag != null &&
            !TextUtils.isEmpty(media.diversion.hashTag.textTitle) &&
            !TextUtils.isEmpty(media.diversion.hashTag.iconUrl) &&
            media.diversion.diversionAction != null && media.diversion.diversionAction.fromType == 1) {
            true
        } else false
    }

    fun isSearchScheme(diversionSchema: String?): Boolean {
        // Null gives false; only schemas with the search prefix match.
        return null != diversionSchema && diversionSchema.startsWith("sslocal://search")
    }

    fun onVisibilityChanged(m: Boolean) {
        // Visibility is stored on every call, but events are logged only when the panel becomes
        // visible and detailData has a media.
        isPanelVisible = m

        if (isPanelVisible) {
            val media = detailData?.media ?: return
            // The game panel logs its three events without checking panelView.
            if (showGamePanel) {
                DetailEventUtil.mocQuickPlayEvent(media, detailData, "show_game_panel")
                DetailEventUtil.mocPanelMPShowEvent(media)
                DetailEventUtil.mocDiversionEvent(media, detailData, 2, "diversion_show", null)
            } else if (panelView != null && panelView!!.visibility == View.VISIBLE && panelType != 0) {
                // Reached only when the panel view exists, is VISIBLE and panelType is non-zero.
                if (isDiversionPanel) {
                    DetailEventUtil.mocPanelMPShowEvent(media)
                }
                DetailEventUtil.mocDiversionEvent(media, detailData, if (panelType == 1) 1 else 2, "diversion_show", null)
                //卡片引流曝光上报
                val div = media.diversion
                if ("YunyuCard" == div?.diversionName) {
                    // Besides the log event, a server exposure report is queued, and its failures
                    // go to the logging callback.
                    val api = RetrofitUtils.createSsService(ServiceManager.getService(ISmallVideoCommonDepend::class.java).getAPI_URL_PREFIX_I(), TiktokApi::class.java)
                    api.reportBabyCardExposure("card_expose", media.groupID).enqueue(ErrorLoggingCallback())
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("cate_tag", "baby")
                        jsonObject.put("launch_from", "shortvideo_detail")
                        jsonObject.put("group_id", media.groupID)
                        jsonObject.put("author_id", media.userId)
                        jsonObject.put("group_source", media.groupSource)
                    } catch (e: JSONException) {
                        val log = ServiceManager.getService(ITLogService::class.java)
                        log.w("DetailEventUtil", e.toString())
                    }
                    AppLogNewUtils.onEventV3("baby_infocard_entrance_show", jsonObject)
                }
                val diversion = media.diversion
                // The search show event applies only to panelType 1 with a search schema.
                if (panelType == 1 && isSearchScheme(diversion?.diversionSchema)) {
                    DetailEventUtil.mocPanelSPShowEvent(media)
                }
            }
        }
    }

    /**
     * False when the media passes any of the three tag checks; true when there is no media or none
     * match.
     */
    fun isNotSpecialDiversion(): Boolean {
        val media = detailData?.media
        return if (null != media && (hasDoubleHashTag(media) || hasHashTag(media) || hasDoubleHashButton(media))) {
            false
        } else true
    }

    fun setPanelBackground(view: View?, usePanelBg: Boolean) {
        if (view == null) return
        view.background
        val drawable1: Drawable
        // usePanelBg picks between the diversion background and the music layout background.
        drawable1 = if (usePanelBg) {
            view.context.resources.getDrawable(R.drawable.smallvideo_diversion_bg)
        } else {
            view.context.resources.getDrawable(R.drawable.smallvideo_music_layout_bg)
        }
        view.setBackgroundDrawable(drawable1)
    }

    /**
     * Returns null for a null rich title or null texts, an empty string for an empty list, and
     * otherwise the texts joined in order; callers test the result with isEmpty, so the first two
     * cases both count as missing.
     */
    fun joinRichTitle(richTitle: Diversion.RichTitle?): CharSequence? {
        var title: String? = null
        if (null != richTitle) {
            val texts = richTitle.texts
            if (null != texts) {
                title = ""
                for (text in texts) {
                    title = StringLogUtils.concatStrings(title!!, text)
                }
            }
        }
        return title
    }

    companion object {
        /**
         * Does nothing for a null view or media.
         */
        fun handleDiversionClick(panel: DiversionPanel, v: View?, media: Media?) {
            if (v == null || media == null) return
            val diversion = media.diversion
            if (null != diversion) {
                // Type 5 with a package first tries to launch the installed app. If valid download
                // info exists and the launch fails, it shows a toast when that URL is already
                // downloading, starts a download otherwise, and shows a no-network toast when
                // offline; without valid info it falls back to the market. A type 5 entry without
                // a package matches none of the branches below.
                if (diversion.diversionType == 5) {
                    val pkg = diversion.linkedPackageName
                    if (null != pkg && pkg.length > 0) {
                        val appDownloadInfo = diversion.appDownloadInfo
                        if (null != appDownloadInfo && appDownloadInfo.isDataValid) {
                            if (!LorveTraUtils.launchAppByPackage(v.context, diversion.linkedPackageName, diversion.diversionSchema)) {
                                if (NetworkUtils.isNetworkAvailable(v.context)) {
                                    val service = ServiceManager.getService(IAdSmallVideoService::class.java)
                                    if (service.isDownloading(panel.rootView.context, diversion.appDownloadInfo.appDownloadUrl)) {
                                        ToastUtils.showToast(panel.rootView.context, R.string.smallvideo_download_manage_toast)
                                    } else {
                                        ServiceManager.getService(IAdSmallVideoService::class.java)
                                            .download(diversion.appDownloadInfo.appDownloadUrl)
                                    }
                                } else {
                                    ToastUtils.showToast(v.getContext(), R.string.smallvideo_network_unavailable)
                                }
                            }
                        } else {
                            if (!LorveTraUtils.launchAppByPackage(v.context, diversion.linkedPackageName, diversion.diversionSchema)) {
                                OpenAppUtils.tryOpenMarket(v.context, diversion.linkedPackageName).type
                            }
                        }
                        // Returning here keeps type 5 out of the schema branches below.
                        return
                    }
                }
                val diversionType = diversion.diversionType
                // Types 3 and 4 open the schema as an activity, types 1 and 2 go to a micro app
                // with fixed source arguments, and any other type does nothing.
                if (diversionType == 3 || diversionType == 4) {
                    val diversionSchema = diversion.diversionSchema
                    ServiceManager.getService(ISmallVideoBaseDepend::class.java).startActivity(v.context, diversionSchema, v.context.packageName)
                } else if (diversionType == 1 || diversionType == 2) {
                    val diversionSchema = diversion.diversionSchema
                    TikTokUtils.jumpToMicroApp(v.context, media, diversionSchema, null, "013003", "0001", "short_video", "short_video_source")
                }
            }
        }

        /**
         * media must be non-null here, because the !! throws otherwise. With valid alert info it
         * logs a popup show event with a launch_from extra, then shows a themed dialog that cannot
         * be cancelled. Its positive button passes function to the confirm listener, and its
         * negative button uses the cancel listener; both get the same extra and type.
         */
        fun showDiversionDialog(panel: DiversionPanel, v: View, media: Media?, detailData: DetailParams?, type: Int, function: (View, Media?) -> Unit) {
            if (media!!.diversion?.alertInfo != null && media.diversion.alertInfo.isDataValid) {
                val extra = StringLogUtils.createSingleEntryMap("launch_from", "shortvideo_detail")
                DetailEventUtil.mocDiversionEvent(media, detailData, type, "diversion_popup_show", extra)
                panel.alertDialog = ThemeConfig.getThemedAlertDlgBuilder(v.context)
                    .setMessage(media.diversion?.alertInfo?.content ?: "")
                    .setPositiveButton(
                        media.diversion?.alertInfo?.buttonText ?: "",
                        DiversionConfirmClickListener(function, v, media, extra, detailData, type)
                    )
                    .setNegativeButton(R.string.cancel, DiversionCancelClickListener(extra, media, detailData, type)).setCancelable(false)
                    .show()
            } else {
                // Without a valid alert, the action runs right away with no dialog.
                function(v, media)
            }
        }
    }
}
