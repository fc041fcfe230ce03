package app.common.core.providers

import android.content.Context
import app.common.util.CommentUtils
import app.wschannel.dispatch.NetworkType

/** The current network for the shared services. */
class NetworkInfoProvider {
    fun networkType(context: Context?): NetworkType = CommentUtils.getNetworkType(context)
}
