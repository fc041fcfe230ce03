package app.wschannel.dispatch

import android.content.Context

/** The auxiliary channel's config holder. */
class AuxWsHolder(context: Context?, config: WsConfig) : WsConfigHolder(context, config)
