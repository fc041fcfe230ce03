package app.wschannel.dispatch

/** The kind of network the device is on, as CommentUtils.getNetworkType reads it. */
enum class NetworkType {
    NONE, MOBILE, MOBILE_3G, MOBILE_4G, WIFI
}
