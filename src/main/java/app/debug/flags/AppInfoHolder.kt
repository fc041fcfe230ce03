package app.debug.flags

object AppInfoHolder {
    /**
     * Must be assigned before the first read, otherwise Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var info: AppInfo

    /** The same object as info, under the name most callers read. */
    val appInfo: AppInfo get() = info

    data class AppInfo(
        val versionCode: Int,
        val versionName: String,
        val updateVersionCode:Int,
        val channel:String,
        ) {
        /** The channel, under the name the dev tools read. */
        val channelName: String get() = channel

        /**
         * Spelled out so the format stays fixed, e.g. AppInfo(versionCode=3, versionName=1.2,
         * updateVersionCode=30, channel=beta).
         */
        override fun toString(): String {
            return buildString {
                append("AppInfo(")
                append("versionCode=").append(versionCode)
                append(", versionName=").append(versionName)
                append(", updateVersionCode=").append(updateVersionCode)
                append(", channel=").append(channel)
                append(")")
            }
        }


    }
}
