/*
 * A singleton wraps an IRequestService that is created on first use over https against
 * BelvoRixUrls.host. Each method builds one service call, runs it with execute(), which hands back
 * the response directly, and unwraps the payload from the body by casting it. Empty required ids,
 * unsuccessful responses, null bodies and caught exceptions all end in a null result.
 * getAllChannels and getRootNode also write their results into AppCache.
 */
package com.ss.android.anywheredoor.net.manager

import android.util.Log
import androidx.annotation.Keep
import app.belvorix.socket.BelvoRixUrls
import belvorix.ui.dialog.BelvoRixHelper
import app.anywhere.response.BindResponse
import app.anywhere.net.ServiceFactory
import belvorix.net.AppCache
import com.ss.android.anywheredoor.model.message.FrontierMessageStruct
import com.ss.android.anywheredoor.model.response.AutoNodeResponse
import com.ss.android.anywheredoor.model.response.ChannelsResponse
import com.ss.android.anywheredoor.model.response.RootNodeResponse
import com.ss.android.anywheredoor.model.struct.AnyCodeStruct
import com.ss.android.anywheredoor.model.struct.ChannelStruct
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.net.service.IRequestService

@Keep
object RequestManager {

    /**
     * Built once on first use, so BelvoRixUrls.host is read only then; later host changes are not
     * seen.
     */
    private val service: IRequestService by lazy {
        ServiceFactory.createService(
            "https",
            BelvoRixUrls.host,
            "",
            IRequestService::class.java
        )
    }

    /**
     * When appId is null or empty, this shows a toast and returns null without any request. On
     * success the list is stored in AppCache.channels before it is returned, so the cache and the
     * caller hold the same list.
     */
    fun getAllChannels(appId: String?): List<ChannelStruct>? {
        if (appId.isNullOrEmpty()) {
            BelvoRixHelper.showToast("appId is empty, failed to get belvorix channels data")
            return null
        }
        try {
            val response = service.getAllChannels(appId).execute()
            if (response.isSuccessful) {
                response.body?.let {
                    // The body is cast rather than typed. A body of another type throws
                    // ClassCastException, which the catch below turns into a null result.
                    val channels = (it as ChannelsResponse).channels
                    AppCache.channels = channels
                    return channels
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BelvoRixService", "RequestManager getAllChannels:$Unit")
            e.printStackTrace()
        }
        // This is reached on an unsuccessful status, a null body or a caught exception, so callers
        // cannot tell these cases apart.
        return null
    }

    fun getAnyCodeContent(code: String): AnyCodeStruct? {
        // The call is built outside the try block. An exception thrown while building it,
        // including from the first lazy creation of the service, reaches the caller instead of
        // becoming null.
        val api = service.getAnyCodeContent(code)
        try {
            val response = api.execute()
            if (response.isSuccessful) {
                response.body?.let {
                    return it as AnyCodeStruct
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BelvoRixService", "RequestManager getAnyCodeContent:$Unit")
            e.printStackTrace()
        }
        return null
    }

    /**
     * The ids are passed to the service unchecked. Only the bindNodeInfo part of the response is
     * returned.
     */
    fun getBindNodeInfo(nodeId: String, arenaId: String): BindResponse.BindNodeInfo? {
        val api = service.getBindNodeInfo(nodeId, arenaId)
        try {
            val response = api.execute()
            if (response.isSuccessful) {
                response.body?.let {
                    return (it as BindResponse).bindNodeInfo
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BelvoRixService", "RequestManager getBindNodeInfo:$Unit")
            e.printStackTrace()
        }
        return null
    }

    /**
     * nodeId may be null and is passed through unchecked. Unlike getRootNode, the node is not
     * written to AppCache.
     */
    fun getLeafNodeData(nodeId: String?): NodeStruct? {
        val api = service.getLeafNodeData(nodeId)
        try {
            val response = api.execute()
            if (response.isSuccessful) {
                response.body?.let {
                    return (it as AutoNodeResponse).node
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BelvoRixService", "RequestManager getLeafNodeData:$Unit")
            e.printStackTrace()
        }
        return null
    }

    /**
     * channelId is checked before deviceId, so when both are empty only the channelId toast is
     * shown.
     */
    fun getRootNode(channelId: String?, deviceId: String?): NodeStruct? {
        if (channelId.isNullOrEmpty()) {
            BelvoRixHelper.showToast("channelId is empty, failed to get belvorix rootNode data")
            return null
        }
        if (deviceId.isNullOrEmpty()) {
            BelvoRixHelper.showToast("deviceId is empty, failed to get belvorix rootNode data")
            return null
        }
        try {
            val response = service.getRootNode(channelId, deviceId).execute()
            if (response.isSuccessful) {
                response.body?.let {
                    val rootNode = (it as RootNodeResponse).rootNode
                    // The root node becomes the current node. It is also stored in nodesById under
                    // the channel id rather than under a node id.
                    AppCache.currentNode = rootNode
                    AppCache.nodesById[channelId] = rootNode
                    return rootNode
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("BelvoRixService", "RequestManager getRootNode:$Unit")
            e.printStackTrace()
        }
        return null
    }

    /**
     * The response is discarded without checking its status. runCatching catches every Throwable,
     * including failures while building the call, so nothing reaches the caller.
     */
    fun proxyFrontierMessage(path: String, message: FrontierMessageStruct) {
        runCatching {
            val api = service.proxyFrontierMessage(path, message)
            api.execute()
        }.onFailure {
            it.printStackTrace()
        }
    }
}
