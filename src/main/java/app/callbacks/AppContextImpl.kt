/*
 * Answers the AppContext queries with fixed strings for app name and channel, version data from
 * AppInfoManager, and the device id from DeviceRegisterManager. The A/B getters return null or
 * zero, the aid is zero and the feedback key is empty. The manifest version and code repeat the
 * plain version and code, and the tweaked channel repeats the channel, so editing one of each pair
 * without the other makes them disagree.
 */
package app.callbacks

import android.content.Context
import com.android.community.supreme.base.SupremeApplication
import com.ss.android.common.AppContext
import com.ss.android.deviceregister.DeviceRegisterManager
import app.info.AppInfoManager

object AppContextImpl : AppContext {
    override fun getDeviceId_2(): String? {
        return DeviceRegisterManager.getDeviceId()
    }

    override fun getAppName(): String {
        return "supreme_community"
    }

    override fun getVersion(): String {
        return AppInfoManager.getInstance().version
    }

    override fun getStringAppName(): String {
        return "supreme_community"
    }

    override fun getChannel(): String {
        return "update"
    }

    override fun getAbVersion(): String? {
        return null
    }

    override fun getAbGroup(): String? {
        return null
    }

    override fun getAbFlag(): Long {
        return 0
    }

    override fun getVersionCode(): Int {
        return AppInfoManager.getInstance().versionCode
    }

    override fun getAid(): Int {
        return 0
    }

    override fun getUpdateVersionCode(): Int {
        return AppInfoManager.getInstance().updateVersionCode
    }

    override fun getManifestVersion(): String {
        return AppInfoManager.getInstance().version
    }

    override fun getManifestVersionCode(): Int {
        return AppInfoManager.getInstance().versionCode
    }

    override fun getFeedbackAppKey(): String {
        return ""
    }

    override fun getAbClient(): String? {
        return null
    }

    override fun getTweakedChannel(): String {
        return "update"
    }

    override fun getAbFeature(): String? {
        return null
    }

    override fun getContext(): Context {
        // Returns the application rather than an activity, so the context stays valid for the
        // whole process.
        return SupremeApplication.getApplication()
    }

}
