/*
 * Answers the IBelvoRixDepend queries with this app's details: a fresh AppInfo2 on each call,
 * built from the app id, device id, user id, version, model and OS, plus the app context, a router
 * and a fixed CN region.
 */
package com.android.community.supreme.common.infrastruct.anydoor

import android.content.Context
import android.os.Build

import androidx.annotation.Keep

import com.android.community.supreme.base.SupremeApplication
import com.ss.android.anywheredoor_api.depend.IBelvoRixDepend
import com.ss.android.anywheredoor_api.depend.IBelvoRixRouterDepend
import com.ss.android.deviceregister.DeviceRegisterManager

import app.belvorix.core.model.config.AppInfo2
import app.region.Region2
import account.login.UserService
import app.boe.config.BoeHelper

import java.net.URLEncoder

@Keep //混淆的时候，保持名字不变，防止名字混淆找不到这个类
class BelvoRixDepend : IBelvoRixDepend {

    override fun getAppInfo(): AppInfo2 {
        val appId: String = 6890.toString()
        // Falls back to "0" when no device id is available yet.
        val deviceId: String = DeviceRegisterManager.getDeviceId() ?: "0"
        val versionName: String = getContext().packageManager.getPackageInfo(getContext().packageName, 0).versionName
        // The model string is URL-encoded as UTF-8, so spaces become plus signs.
        val deviceName: String = URLEncoder.encode(Build.MODEL, "UTF-8")
        val boeEnable: Boolean = BoeHelper.inst().isEnabled
        val userId: String = UserService.instance.getCurrentUser().getUserId().toString()
        val osVersion = Build.VERSION.RELEASE
        // An empty string fills the slot between the OS version and the BOE flag.
        return AppInfo2(appId, userId, deviceId, versionName, deviceName, osVersion, "", boeEnable)
    }

    override fun getRouter(): IBelvoRixRouterDepend? {
        // A new router instance is created on every call.
        return AnyDoorRouter()
    }

    override fun getContext(): Context {
        return SupremeApplication.getAppContext()
    }

    override fun getAppType(): Region2 {
        return Region2.CN
    }

    /**
     * Left empty, so no cache is cleared.
     */
    override fun cleanExtraMockCacheIfNeed() {

    }
}
