/*
 * Startup work run from preLoad on a background thread. It waits until the app info has both an
 * app id and a device id, then picks a channel and fetches that channel's root node. Last, it
 * opens the WebSocket long connection that delivers pushes. A failed connect is logged rather than
 * thrown.
 */
package com.ss.android.anywheredoor.core

import android.util.Log
import belvorix.ui.dialog.BelvoRixHelper
import app.belvorix.prefs.ConfigStore
import app.belvorix.socket.BelvoRixUrls
import belvorix.lib.sdk.core.router.RouterListener
import belvorix.preview.LongConnection
import com.ss.android.anywheredoor.net.manager.RequestManager
import java.util.concurrent.Callable

object PreLoadTask : Callable<Int> {
    override fun call(): Int {
        var appInfo = BelvoRixHelper.getAppInfo()
        // 等待appId和deviceId就绪
        while (appInfo.appId.isEmpty() || appInfo.deviceId.isEmpty()) {
            Thread.sleep(1000)
            appInfo = BelvoRixHelper.getAppInfo()
        }
        val requestManager = RequestManager

        val allChannels = requestManager.getAllChannels(appInfo.appId)

        // The channel whose id equals the saved one is preferred. Otherwise the second channel is
        // taken when there are several, and the only one when there is one. For example, three
        // channels with no match pick index 1.
        val finalChannel = if (!allChannels.isNullOrEmpty()) {
            val saveChannelId = ConfigStore.getInstance().getString(BelvoRixHelper.getAppContext(), "anywhere_door_channel")
            run {
                allChannels.forEach {
                    if (it != null && it.channelId == saveChannelId) {
                        return@run it
                    }
                }
                allChannels[if (allChannels.size > 1) 1 else 0]
            }
        } else {
            null
        }

        // The root node fetch is skipped when the channel list is null or empty, but the
        // connection is still opened.
        finalChannel?.let {
            requestManager.getRootNode(it.channelId, appInfo.deviceId)
        }

        val url = "wss://" + BelvoRixUrls.host + "/api/arena/websocket" + "?aid=" +
                appInfo.appId + "&did=" + appInfo.deviceId
        val config = LongConnection.ConnectionConfig(url)
        config.reconnectInterval = 2000  //2秒重连
        config.retryOnFailure = true
        config.listener = RouterListener()

        val longConnection = LongConnection(config)
        val result = try {
            longConnection.connect()
            Log.d("BelvoRixLongConnection","Long connection established successfully")
        } catch (e: Exception) {
            e.printStackTrace()
            Log.d("BelvoRixLongConnection","Long connection established failed", e)
        }
        return result
    }
}
