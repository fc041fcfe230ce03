/*
 * Binds a verification badge image onto avatar views through Fresco. bindVerify looks up the
 * account service's config for an auth type and reads its avatar_icon entry. It sizes the badge to
 * keep the icon's aspect ratio and hides both the badge and its wrapper when the config, URL or
 * size is missing. setVerifyIcon takes the URL and a fixed size directly. Both methods rebuild the
 * Fresco controller only when the view's tag differs from the URL, so binding the same icon again
 * keeps the current image.
 */
package com.bytedance.ugc.dockerview.avatar

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.bytedance.common.utility.Logger
import com.bytedance.common.utility.StringUtils
import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.account.api.IAccountService
import com.bytedance.ugc.dockerview.settings.UgcDockerViewSettings
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.ss.android.article.common.NightModeAsyncImageView
import com.ss.android.common.service.IUgcAvatarViewHelper
import org.json.JSONObject

class UgcAvatarViewHelper : IUgcAvatarViewHelper {

    companion object {
        /**
         * Resolved once, when the companion is initialized, from whatever ServiceManager returns
         * at that moment.
         */
        @JvmField
        val INSTANCES =
            ServiceManager.getService(IUgcAvatarViewHelper::class.java)
    }

    override fun bindVerify(
        verifyView: NightModeAsyncImageView?,
        verifyWrapper: NightModeAsyncImageView?,
        authType: String?
    ) {
        // This lookup sits outside the try block, so an exception from getService or
        // getConfigObject is not caught here.
        val authJsonObject: JSONObject? =
            (ServiceManager.getService(IAccountService::class.java))
                .getConfigObject(authType)

        try {
            // When an auth type is given but has no config and the settings hold a non-empty
            // userAuthConfig, a monitor event is sent; any exception from this reporting is
            // printed so that binding continues.
            if (!StringUtils.isEmpty(authType) && authJsonObject == null) {
                val config =
                    SettingsManager.obtain(UgcDockerViewSettings::class.java)
                if (!StringUtils.isEmpty(config.userAuthConfig)) {
                    val json = JSONObject()
                    json.putOpt("all", 2005251628)
                    json.putOpt("status", 2005251628)
                    MonitorUtils.monitorEvent("ugc_debugger", json, null, null)
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        Logger.i("UGC_UserAvatar", "UserAvatarView.bindVerify: authType=$authType config=$authJsonObject")
        // Only a non-empty auth type that has a config can show the badge; every other path hides
        // both views.
        if (!StringUtils.isEmpty(authType) && authJsonObject != null) {
            val auth_icon = authJsonObject.optJSONObject("avatar_icon")
            if (auth_icon == null) {
                verifyView?.visibility = View.GONE
                verifyWrapper?.visibility = View.GONE
                return
            }
            val url = auth_icon.optString("icon")
            val params: ViewGroup.LayoutParams? = verifyView?.getLayoutParams()
            val width = auth_icon.optInt("width")
            val height = auth_icon.optInt("height")
            // optString and optInt return an empty string and 0 for missing keys, so an absent
            // URL, width or height falls through to hiding the badge.
            if (!StringUtils.isEmpty(url) && width != 0 && height != 0) {
                val ratio: Float = (height * 1.0f / width).toFloat()
                if (params != null) {
                    // The width comes from the existing layout height so the icon keeps its
                    // aspect; e.g. a 40x20 icon gives ratio 0.5, so a 16px-high badge becomes 32px
                    // wide.
                    params.width = (params.height / ratio).toInt()
                }
                // The wrapper changes only when the badge was not already visible; a null
                // verifyView still makes the wrapper visible.
                if (verifyView == null || verifyView.visibility != View.VISIBLE) {
                    verifyView?.visibility = View.VISIBLE
                    verifyWrapper?.visibility = View.VISIBLE
                }
                // The tag holds the last bound URL; setOldController hands the previous controller
                // to Fresco, and autoplay starts animated icons.
                if (url != verifyView?.getTag()) {
                    val builder = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(url))
                        .setAutoPlayAnimations(true)
                        .setOldController(verifyView?.controller)
                    val controller = builder.build()
                    verifyView?.controller = controller
                    verifyView?.tag = url
                }
            } else {
                verifyView?.visibility = View.GONE
                verifyWrapper?.visibility = View.GONE
            }
        } else {
            verifyView?.visibility = View.GONE
            verifyWrapper?.visibility = View.GONE
        }
    }

    override fun setVerifyIcon(
        verifyView: NightModeAsyncImageView,
        mVerifyHeight: Int,
        mVerifyWidth: Int,
        iconUrl: String?
    ) {
        // A null or empty URL leaves the view's visibility, size and image as they were.
        if (!StringUtils.isEmpty(iconUrl)) {
            if (verifyView.visibility != View.VISIBLE) {
                verifyView.visibility = View.VISIBLE
                verifyView.visibility = View.VISIBLE
            }
            val layoutParams = verifyView.layoutParams
            // The size comes straight from the arguments, not from the icon's aspect ratio as in
            // bindVerify.
            layoutParams.height = mVerifyHeight
            layoutParams.width = mVerifyWidth
            // As in bindVerify, a new controller is built only when the URL differs from the one
            // stored in the tag.
            if (iconUrl != verifyView.tag) {
                val builder =
                    Fresco.newDraweeControllerBuilder().setUri(Uri.parse(iconUrl)).setAutoPlayAnimations(
                        true
                    ).setOldController(verifyView.controller)
                val controller = builder.build()
                verifyView.controller = controller as AbstractDraweeController
                verifyView.tag = iconUrl
            }
            Logger.i("UGC_UserAvatar", "UserAvatarListView.setVerifyIcon: iconUrl=$iconUrl")
        }
    }

}
