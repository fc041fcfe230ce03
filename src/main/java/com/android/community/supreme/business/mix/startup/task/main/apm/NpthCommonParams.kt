/*
 * Supplies the crash reporter, through the ICommonParams interface, with common request
 * parameters, a device id and a user id, and returns null for plugin and patch info.
 * getCommonParams starts from NetUtil's level-L1 parameters, overlays entries stored through
 * appendCommonParams, then fills channel and release_build only if they are still absent. The
 * device id source depends on whether the calling process is the main process.
 */
package com.android.community.supreme.business.mix.startup.task.main.apm

import android.content.Context
import android.text.TextUtils

import com.bytedance.crash.ICommonParams
import com.ss.android.common.applog.AppLog
import com.ss.android.common.applog.NetUtil
import com.ss.android.common.applog.TeaAgent
import com.ss.android.deviceregister.DeviceRegisterManager

import deps.applog.api.buildinfo.release.config.BuildConfig
import deps.applog.api.register.DeviceRegisterHelper
import deps.applog.api.register.store.DevicePrefs
import deps.common.monitor.exception.ExceptionMonitor
import deps.common.net.NetLevel
import deps.common.util.process.ProcessUtils

import java.util.HashMap

abstract class NpthCommonParams(private val mContext: Context) : ICommonParams {
    /**
     * Lives as long as the instance and is merged into every getCommonParams result; appending an
     * existing key replaces its value.
     */
    private val appendParams: MutableMap<String, String> = HashMap<String, String>()

    /**
     * Returns this so several appends can be chained.
     */
    fun appendCommonParams(key: String, value: String): NpthCommonParams {
        appendParams[key] = value
        return this
    }

    override fun getCommonParams(): MutableMap<String, Any?>? {
        val result = HashMap<String, Any?>()
        val npthParams = HashMap<String, String?>()
        try {
            NetUtil.putCommonParamsWithLevel(npthParams, true, NetLevel.L1)
        } catch (e: Exception) {
            // A failure is reported and the map keeps going with whatever NetUtil had already put
            // in.
            ExceptionMonitor.report(e)
        }

        // Runs after NetUtil, so appended values win: NetUtil channel=a plus appended channel=b
        // yields b.
        npthParams.putAll(appendParams)

        // This fallback applies only when neither source gave a channel; an empty or null channel
        // leaves the key out.
        if (!npthParams.containsKey("channel")) {
            DeviceRegisterHelper.ensureInit()
            if (!TextUtils.isEmpty(DeviceRegisterManager.getBDInstallImpl().getChannel(null))) {
                DeviceRegisterHelper.ensureInit()
                npthParams["channel"] = DeviceRegisterManager.getBDInstallImpl().getChannel(null)
            }
        }
        if (!npthParams.containsKey("release_build")) {
            val releaseBuild = BuildConfig.RELEASE_BUILD
            if (!TextUtils.isEmpty(releaseBuild)) {
                npthParams["release_build"] = releaseBuild
            }
        }

        result.putAll(npthParams)
        return result
    }

    override fun getDeviceId(): String? {
        // Other processes read device_id from the DevicePrefs.NAME preferences instead, getting ""
        // when it was never stored.
        return if (ProcessUtils.isMainProcess(mContext)) {
            TeaAgent.getServerDeviceId()
        } else {
            readDidFromSp()
        }
    }

    private fun readDidFromSp(): String? {
        val prefs = mContext.getSharedPreferences(DevicePrefs.NAME, 0)
        return prefs.getString("device_id", "")
    }

    override fun getUserId(): Long {
        return try {
            // A non-numeric id such as "" makes toLong throw, so 0 is returned.
            AppLog.getUserId().toLong()
        } catch (e: NumberFormatException) {
            0
        }
    }

    override fun getPluginInfo(): Map<String?, Int?>? {
        return null
    }

    override fun getPatchInfo(): List<String?>? {
        return null
    }

}
