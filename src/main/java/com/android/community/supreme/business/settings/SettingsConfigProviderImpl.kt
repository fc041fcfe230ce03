/*
 * Builds the settings configuration for the current process. getConfig finds the process name in
 * one of three places, in order: e.a when it is not empty, then the running process list matched
 * by pid, then /proc/<pid>/cmdline. It stores the name it finds back in e.a. A name containing ':'
 * or different from the package name counts as not the main process. It then fills the request
 * parameters from the install and device ids and uses one SettingsRequestService for both request
 * services.
 */
package com.android.community.supreme.business.settings

import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.TextUtils

import com.android.community.supreme.base.SupremeApplication
import com.bytedance.news.common.settings.SettingsConfig
import com.bytedance.news.common.settings.SettingsConfigProvider
import com.ss.android.deviceregister.DeviceRegisterManager

import com.android.community.supreme.module.network.SettingsRequestService
import d.c.f0.b.b.a
import d.c.f0.b.b.b.f.b
import d.c.f0.b.b.c.e

import java.io.BufferedReader
import java.io.InputStreamReader

class SettingsConfigProviderImpl : SettingsConfigProvider {

    /**
     * One instance serves as both requestService and requestV3Service.
     */
    private var settingsRequestService: SettingsRequestService =
        SettingsRequestService()

    override fun getConfig(): SettingsConfig? {
        val context = SupremeApplication.getAppContext()
        val settingsParams = b()
        var processName = e.a
        val isMainProcess: Boolean
        // The lookup runs only while e.a is empty; once a name is found, later calls reuse it.
        if (TextUtils.isEmpty(processName)) {
            var processNameFound = false
            try {
                val processId = Process.myPid()
                val runningAppProcesses =
                    (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
                // If the system returns a null list, this loop throws, and the catch hands over to
                // the cmdline fallback.
                for (runningAppProcess in runningAppProcesses) {
                    if (runningAppProcess.pid == processId) {
                        processName = runningAppProcess.processName
                        e.a = processName
                        processNameFound = true
                        break
                    }
                }
            } catch (t: Exception) {
                t.printStackTrace()
            }
            // Fall back to the process command line when the running process list has no match
            if (!processNameFound) {
                var bufferedReader:BufferedReader? = null
                try {
                    bufferedReader =
                        BufferedReader(
                            InputStreamReader(
                                java.io.FileInputStream("/proc/" + Process.myPid() + "/cmdline"),
                                "iso-8859-1"
                            )
                        )
                    val sb = StringBuilder()
                    while (true) {
                        val b = bufferedReader.read()
                        if (b <= 0) {
                            break
                        }
                        sb.append(b.toChar())
                    }
                    processName = sb.toString()
                } catch (th: Throwable) {
                    // On a read failure the name becomes null. Storing null leaves e.a empty, so
                    // the next call looks again, and isMainProcess below ends up false.
                    processName = null
                }
                try {
                    bufferedReader?.close()
                } catch (ignored: java.lang.Exception) {
                }
                e.a = processName
            }
        }
        // For example, "pkg:remote" gives false, a name equal to the package name gives true, and
        // null or any other name gives false.
        if (processName != null && processName!!.contains(":")) {
            isMainProcess = false
        } else if (processName != null && processName == context.packageName) {
            isMainProcess = true
        } else {
            isMainProcess = false
        }
        val builder: SettingsConfig.Builder = SettingsConfig.Builder()
            .context(SupremeApplication.getAppContext())
            .requestService(settingsRequestService)
            .isMainProcess(isMainProcess)
            .requestV3Service(settingsRequestService)
        settingsParams.d = "android"
        // A missing or non-numeric id becomes 0: null becomes "0" and then 0L, and "abc" fails
        // toLongOrNull and falls back to 0L.
        settingsParams.a =
            (DeviceRegisterManager.getInstallId() ?: "0").toLongOrNull() ?: 0L
        settingsParams.b =
            (DeviceRegisterManager.getDeviceId() ?: "0").toLongOrNull() ?: 0L
        settingsParams.c = "update"
        return builder.requestParamsModel(settingsParams)
            .build()
    }

    override fun getLazyConfig(): a? {
        val sb = StringBuilder()
        sb.append(41)
        val lazyConfigBuilder = a.b(null)
        lazyConfigBuilder.a = sb.toString()
        return a(lazyConfigBuilder, null)
    }

}
