/*
 * Builds the SettingsConfig that the settings framework asks for. getConfig first works out the
 * current process name, caching it in e.a so later calls skip the lookup, then marks the config as
 * main-process only when that name equals the package name. One SettingsRequestImpl serves both
 * request slots, and the request parameters carry the install and device ids. getLazyConfig
 * returns a new `a` built from c.a().c_3 on each call.
 */
package com.android.community.supreme.common.infrastruct.settings

import android.app.ActivityManager
import android.text.TextUtils
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.news.common.settings.SettingsConfig
import com.bytedance.news.common.settings.SettingsConfigProvider
import app.net.settings.SettingsRequestImpl
import com.ss.android.deviceregister.DeviceRegisterManager
import d.c.b.i.c
import d.c.l0.b.b.a
import d.c.l0.b.b.b.f.b
import d.c.l0.b.b.c.e
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.InputStreamReader

class SettingsConfigProviderImpl : SettingsConfigProvider {

    /**
     * Created once per provider, so every config from getConfig shares this same instance for
     * requestService and requestV3Service.
     */
    private var settingsRequestService: SettingsRequestImpl = SettingsRequestImpl()

    override fun getConfig(): SettingsConfig? {
        val context = SupremeApplication.appContext
        // Resolve the current process name (cached in e.a): running processes first, /proc/<pid>/cmdline as fallback
        var processName: String? = e.a
        // A non-empty cached name is reused as is; null or empty starts a new lookup.
        if (TextUtils.isEmpty(processName)) {
            var found = false
            try {
                val myPid = android.os.Process.myPid()
                for (info in (context.getSystemService("activity") as ActivityManager).runningAppProcesses) {
                    if (info.pid == myPid) {
                        processName = info.processName
                        e.a = processName
                        found = true
                        break
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // Still false when no running process matched the pid or the ActivityManager lookup
            // threw.
            if (!found) {
                // Turns an empty cached name into null, so a failed /proc read leaves null rather
                // than "".
                processName = null
                var reader: BufferedReader? = null
                try {
                    reader = BufferedReader(
                        InputStreamReader(
                            FileInputStream("/proc/" + android.os.Process.myPid() + "/cmdline"),
                            "iso-8859-1"
                        )
                    )
                    val builder = StringBuilder()
                    while (true) {
                        val read = reader.read()
                        // cmdline holds NUL-separated arguments, so read returns 0 at the first
                        // NUL or -1 at end of file; only the first argument is kept, one byte per
                        // char under iso-8859-1.
                        if (read <= 0) {
                            break
                        }
                        builder.append(read.toChar())
                    }
                    processName = builder.toString()
                } catch (t: Throwable) {
                    // the process name stays null
                }
                try {
                    reader?.close()
                } catch (ex: Exception) {
                }
                // Stored even when null, and TextUtils.isEmpty(null) is true, so a failed read is
                // retried on the next call.
                e.a = processName
            }
        }
        // Works out to an exact match with the package name: null gives false, and "com.x:push"
        // against package "com.x" gives false.
        val isMainProcess = (processName == null || !processName.contains(":")) &&
                processName != null && processName == context.packageName
        val mSettingsConfig = SettingsConfig.Builder()
            .context(SupremeApplication.appContext)
            .requestService(settingsRequestService)
            .isMainProcess(isMainProcess)
            .requestV3Service(settingsRequestService)
            .requestParamsModel(b().apply {
                this.d = "android"
                // A missing or non-numeric id becomes 0, so "abc" or null both send 0.
                this.a = (DeviceRegisterManager.getInstallId() ?: "0").toLongOrNull() ?: 0
                this.b = (DeviceRegisterManager.getDeviceId() ?: "0").toLongOrNull() ?: 0
                this.c = "update"
            })
            .debugTeller { false }
            .build()
        return mSettingsConfig
    }

    override fun getLazyConfig(): a? {
        return a(a.b(null).apply {
            this.a = "${c.a().c_3}"
        }, null)
    }
}
