/*
 * Gates entry to the video publisher on an installable plugin and logs publisher events.
 * checkHasHSRecorderPlugin returns true only when the plugin is already installed. Otherwise it
 * explains through toasts, starts or offers a download, and returns false. On a non-Wi-Fi
 * connection the first attempt shows a confirmation dialog, whose confirm listener records a click
 * under item id 6 and forces the download, so later such attempts download without asking.
 * onPublisherCommonEvent builds parameters that always include tab_name and entrance and sends
 * them through AppLogNewUtils.
 */
package com.bytedance.smallvideo.feed.utils

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.tiktok.api.ITiktokService
import com.bytedance.smallvideo.depend.ISmallVideoMainDepend
import com.bytedance.smallvideo.feed.R
import com.ss.android.common.dialog.AlertDialog
import com.ss.android.common.lib.AppLogNewUtils
import com.ss.android.common.util.NetworkUtils
import com.ss.android.common.util.ToastUtils
import org.json.JSONException
import org.json.JSONObject

class TiktokPublisherUtils {

    companion object {
        const val TYPE_CATEGORY = "category_button"
        const val TYPE_SUSPENSION = "suspension_button"

        const val EVENT_SHOW_PUBLISHER_SHORTVIDEO = "show_publisher"
        const val EVENT_CLICK_PUBLISHER_SHORTVIDEO_TOP = "click_publisher_shortvideo_top"

        /**
         * A null context returns false with no toast, dialog or state change.
         */
        @JvmStatic
        fun checkHasHSRecorderPlugin(context: Context?): Boolean {
            if (context != null) {
                val iTiktokService = ServiceManager.getService(ISmallVideoMainDepend::class.java)
                // An installed plugin is the only path that returns true; every other branch
                // returns false.
                if (iTiktokService.isPublisherPluginInstalled()) {
                    return true
                } else {
                    // When offline, the user gets a toast only, with no download attempt and no
                    // change to the clicked flag.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        ToastUtils.showToast(context, R.string.not_network_tip)
                        return false
                    } else {
                        val pluginInstallService = ServiceManager.getService(ITiktokService::class.java)
                        // The clicked state of item 6 decides between downloading at once and
                        // asking first. The same id is written by the Wi-Fi branch and by the
                        // dialog's confirm listener.
                        val clickBefore = pluginInstallService.getMediaMakerItemClickedBefore(6)
                        // On a non-Wi-Fi connection, a prior click downloads immediately;
                        // otherwise the user is asked through the dialog.
                        if (!NetworkUtils.isWifi(context)) {
                            if (clickBefore) {
                                ToastUtils.showToast(context, R.string.smallvideo_mediamaker_downloading_toast)
                                // NoSuchMethodError is caught, so a dependency lacking
                                // forceDownloadPlugin only logs the error.
                                try {
                                    ServiceManager.getService(ISmallVideoMainDepend::class.java).forceDownloadPlugin("com.bytedance.ugc.medialib.tt")
                                } catch (e: NoSuchMethodError) {
                                    e.printStackTrace()
                                }
                            } else {
                                showDownloadNetworkAlertDialog(context)
                            }
                            return false
                        } else {
                            // On Wi-Fi this branch shows the downloading toast and marks item 6 as
                            // clicked, so a later non-Wi-Fi attempt skips the dialog.
                            ToastUtils.showToast(context, R.string.smallvideo_mediamaker_downloading_toast)
                            if (!clickBefore) {
                                pluginInstallService.updateMediaMakerItemClickedState(6, true)
                            }
                            return false
                        }
                    }
                }
            } else {
                return false
            }
        }

        /**
         * Empty or null category and type are left out. Because the log call sits inside the try,
         * a JSONException skips sending. For example, (EVENT_SHOW_PUBLISHER_SHORTVIDEO, null,
         * TYPE_CATEGORY) sends show_publisher with tab_name hotsoon_video, type category_button
         * and entrance top.
         */
        @JvmStatic
        fun onPublisherCommonEvent(event: String, categoryName: String?, type: String?) {
            try {
                val params = JSONObject()
                params.put("tab_name", "hotsoon_video")
                if (!TextUtils.isEmpty(categoryName)) {
                    params.put("category_name", categoryName)
                }
                if (!TextUtils.isEmpty(type)) {
                    params.put("type", type)
                }
                params.put("entrance", "top")
                AppLogNewUtils.onEventV3(event, params)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        /**
         * Builds the prompt shown before a download over a non-Wi-Fi connection.
         */
        @JvmStatic
        private fun showDownloadNetworkAlertDialog(context: Context) {
            val resources = context.resources
            val builder = AlertDialog.Builder(context)
            builder.setTitle(resources.getString(R.string.mediamaker_network_alert_title))
            builder.setPositiveButton(resources.getString(R.string.mediamaker_network_alert_confirm),
                    DownloadConfirmListener(context))
            builder.setNegativeButton(resources.getString(R.string.mediamaker_network_alert_cancel),
                    CancelClickListener)
            val dialog = builder.create()
            // Not cancelable, so back or outside taps cannot dismiss it, and the user must pick
            // one of the two buttons.
            dialog.setCancelable(false)
            dialog.show()
        }

        /**
         * Keeps the context for its toast. It marks item 6 as clicked before forcing the download,
         * so the next non-Wi-Fi attempt downloads without showing the dialog.
         */
        private class DownloadConfirmListener(private val context: Context) : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                ToastUtils.showToast(context, R.string.smallvideo_mediamaker_downloading_toast)
                val pluginInstallService = ServiceManager.getService(ITiktokService::class.java)
                pluginInstallService.updateMediaMakerItemClickedState(6, true)
                try {
                    ServiceManager.getService(ISmallVideoMainDepend::class.java).forceDownloadPlugin("com.bytedance.ugc.medialib.tt")
                } catch (e: NoSuchMethodError) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Stateless, so one object serves every dialog. Cancelling only dismisses the dialog and
         * leaves the clicked flag unset, so the dialog appears again on the next attempt.
         */
        private object CancelClickListener : DialogInterface.OnClickListener {
            override fun onClick(di: DialogInterface, i: Int) {
                di.cancel()
            }
        }
    }
}
