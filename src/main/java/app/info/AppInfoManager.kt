package app.info

import android.app.Application

/**
 * The app's version facts, read once from the package manager for the running application
 * (falls back to 1 / "1.0.0" when there is none, e.g. before the Application is created).
 */
class AppInfoManager private constructor() {
    val versionCode: Int
    val versionName: String

    /** Server-side version string, the version name here. */
    val version: String get() = versionName

    /** The update (full build) version code, the same as versionCode here. */
    val updateVersionCode: Int get() = versionCode

    /** Build label reported with crashes and settings: versionName-versionCode. */
    val releaseBuild: String get() = "$versionName-$versionCode"

    /** App id the SDKs report under. */
    val sdkAppId: String get() = APP_ID.toString()

    /** The same app id, under the name the bridge config reads. */
    val appId: String get() = sdkAppId

    /** Icon url shown by the debug tools; the app hosts no icon, so it is empty. */
    val iconUrl: String get() = ""

    /** Extra app facts shown by the debug tools: none here, so empty. */
    val extra: String get() = ""

    init {
        var code = 1
        var name = "1.0.0"
        try {
            val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
            if (app != null) {
                val info = app.packageManager.getPackageInfo(app.packageName, 0)
                @Suppress("DEPRECATION")
                code = info.versionCode
                name = info.versionName ?: name
            }
        } catch (e: Exception) {
            // keep the defaults
        }
        versionCode = code
        versionName = name
    }

    companion object {
        const val APP_ID = 6890

        private val shared by lazy { AppInfoManager() }

        @JvmStatic
        fun getInstance(): AppInfoManager = shared

        /** Same as [getInstance], the form some callers use. */
        @JvmStatic
        fun get(): AppInfoManager = shared
    }
}
