package app.debug.fastconfig.manager

/** The host app's identity that FastConfigManager.initConfig stores and merges field by field. */
class AppInfoData {
    var appId: String? = null
    var versionCode: Int = 0
    var appName: String? = null
    var versionName: String? = null
    var channel: String? = null
    var deviceId: String? = null
    var userId: String? = null
    var installId: String? = null
    var packageName: String? = null
    var region: String? = null
}
