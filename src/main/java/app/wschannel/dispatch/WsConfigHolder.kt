package app.wschannel.dispatch

import android.content.Context

/** Holds a channel's config and, once built, the channel itself. */
abstract class WsConfigHolder(@JvmField val context: Context?, @JvmField val config: WsConfig) {
    @JvmField
    var channel: WsChannel? = null
}
