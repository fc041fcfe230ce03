/*
 * Picks which channel's root tree to load and fetches it.
 */
package app.belvorix.tasks

import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.prefs.ConfigStore
import com.ss.android.anywheredoor.model.struct.ChannelStruct
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.net.manager.RequestManager
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import java.util.concurrent.Callable

class ChannelRootCallable(private val activity: BelvoRixActivity
) : Callable<NodeStruct?> {
    override fun call(): NodeStruct? {
        var toSend: ChannelStruct? = null
        val channels = activity.channels
        // With no channels, the root is requested with a null channel id.
        if (null == channels || channels.isEmpty()) {
            return RequestManager.getRootNode(null, BelvoRixHelper.getAppInfo().appId)
        }

        // The channel id cached under this key is preferred when a listed channel has it.
        val cachedChannelId = ConfigStore.getInstance().getString(
            BelvoRixHelper.getAppContext(), "anywhere_door_channel")
        for (channel in channels) {
            // Null entries are skipped while matching.
            if (null != channel && channel.channelId == cachedChannelId) {
                toSend = channel
                break
            }
        }

        if (null == toSend) {
            // Fallback when nothing matched: with three channels the second (index 1) is used,
            // with one channel the only one. A null entry there leaves a null channel id.
            toSend = if (channels.size > 1) {
                channels[1]
            } else {
                channels[0]
            }
        }

        return RequestManager.getRootNode(toSend?.channelId, BelvoRixHelper.getAppInfo().appId)
    }
}
