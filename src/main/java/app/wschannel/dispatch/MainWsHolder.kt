package app.wschannel.dispatch

import android.content.Context

/** The main channel's config holder. */
class MainWsHolder(context: Context?, config: WsConfig) : WsConfigHolder(context, config)
