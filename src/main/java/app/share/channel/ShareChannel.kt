package app.share.channel

/**
 * Where a share goes: a WeChat friend, or the system share sheet.
 */
enum class ShareChannel {
    WX,
    SYSTEM;

    companion object {
        /** Other names of [WX]. */
        @JvmField val WE_CHAT = WX
        @JvmField val WECHAT = WX
    }
}
