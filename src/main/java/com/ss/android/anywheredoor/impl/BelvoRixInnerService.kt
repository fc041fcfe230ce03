/*
 * Gives automated tests static entry points for ad preview and mock state: applying, cancelling
 * and querying previews through PreviewServiceHolder, and writing mocked responses into the
 * anywhere_door_mock SharedPreferences. The mock entry points call autoPreConfig to turn the
 * anywhere switch on, and they clear old mocks before writing. Content comes from a JSON map of
 * key to text, a map of key to file path, a node looked up by id, or a node found by name under a
 * channel root. Node mocks go through startMock, which stores the node's net models and posts a
 * StartRouterTask for its scheme.
 */
package com.ss.android.anywheredoor.impl

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.Keep
import bolts.Task
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.core.BelvoRixServiceImpl
import com.ss.android.anywheredoor.model.struct.ChannelStruct
import com.ss.android.anywheredoor.model.struct.NodeStruct
import com.ss.android.anywheredoor.net.manager.RequestManager
import app.belvorix.BelvoRixConfig
import belvorix.net.AppCache
import belvorix.preview.PreviewServiceHolder
import belvorix.ui.dialog.BelvoRixHelper
import app.sso.login.json.JsonUtils2
import app.anywhere.floating.FloatingButtonManager
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import org.json.JSONObject

@Keep
object BelvoRixInnerService {
    /**
     * Set to true on every autoPreConfig call and never cleared within this object.
     */
    var openBelvoRixByAuto = false

    /**
     * 自动预览广告
     */
    @JvmStatic
    fun autoRennoFenApply(aid: String, time: Long): Boolean {
        Log.d("BelvoRixAutoTest", "autoRennoFenApply:aid=$aid")
        val appInfo = BelvoRixHelper.getAppInfo()
        val response = PreviewServiceHolder.service
            .postApplyRennoFen(appInfo.appId, appInfo.deviceId, aid, time).execute().body
        // A missing body counts as code 400, so only a body with code 0 gives true.
        return (response?.code ?: 400) == 0
    }

    /**
     * 自动取消预览广告
     */
    @JvmStatic
    fun autoRennoFenCancel(aid: String): Boolean {
        Log.d("BelvoRixAutoTest", "autoRennoFenCancel:aid=$aid")
        val appInfo = BelvoRixHelper.getAppInfo()
        // With a null body the safe call yields null, which is not equal to 0, so the result is
        // false.
        return PreviewServiceHolder.service
            .postCancelRennoFen(appInfo.appId, appInfo.deviceId, aid).execute().body?.code == 0
    }

    /**
     * 登录AnyDoor
     */
    @JvmStatic
    fun autoAuthorization(code: String?): Boolean {
        if (TextUtils.isEmpty(code)) {
            Log.d("BelvoRixAutoTest", "auto any_code is empty!")
            return false
        }
        val activity = FloatingButtonManager.getActivity()
        if (activity == null) {
            Log.d("BelvoRixAutoTest", "auto any_code nowActivity is null!")
            return false
        }
        // The switch is turned on only after both checks pass, and code!! cannot fail after the
        // emptiness check.
        autoPreConfig()
        return BelvoRixHelper.authorizeWithCode(activity, code!!)
    }

    /**
     * 清楚SP中的mock
     */
    @JvmStatic
    fun autoClearMock() {
        Log.d("BelvoRixAutoTest", "autoClearMock:invoke")
        // Clears every mock key and the extra mock cache, then posts NOT_ON_MOCKING, which reaches
        // observers later on the main thread.
        BelvoRixHelper.getAppContext().getSharedPreferences("anywhere_door_mock", 0).edit()
            .clear()
            .apply()
        BelvoRixConfig.outDepend.cleanExtraMockCacheIfNeed()
        FloatingButtonManager.mockStateLiveData.postValue(FloatingButtonManager.MockState.NOT_ON_MOCKING)
    }

    /**
     * 关闭https
     */
    @JvmStatic
    fun autoCloseHttps(): Boolean {
        return try {
            Log.d("BelvoRixAutoTest", "autoCloseHttps:invoke")
            // apply() only queues the write, and false comes only from an exception, such as the
            // one getContext rethrows before initialization.
            getContext().getSharedPreferences("aweme-app", 0)
                .edit().putBoolean("use_https", false)
                .apply()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取广告预览状态
     */
    @JvmStatic
    fun autoGetRennoFenStatus(): String? {
        Log.d("BelvoRixAutoTest", "autoGetRennoFenStatus:invoke")
        val appInfo = BelvoRixHelper.getAppInfo()
        return PreviewServiceHolder.service.getRennoFenStatus(appInfo.appId, appInfo.deviceId).execute().body
            .let { JsonUtils2.toJson2(it) }
    }

    /**
     * 自动Mock
     */
    @JvmStatic
    fun autoMockByFileName(fileName: String): Boolean {
        return autoMockByFileName(fileName, null)
    }

    /**
     * 自动Mock
     */
    @JvmStatic
    fun autoMockByJson(json: String?): Boolean {
        Log.d("BelvoRixAutoTest", "autoMockByJson:invokejson=$json")
        // Null or empty input is rejected before autoPreConfig, so the switch stays untouched.
        if (TextUtils.isEmpty(json)) return false
        autoPreConfig()
        try {
            val jsonObject = JSONObject(json)
            // Old mocks are cleared only after the text parses as a JSONObject, so malformed input
            // leaves them in place.
            val keys = jsonObject.keys() ?: return false
            autoClearMock()
            while (keys.hasNext()) {
                val key = keys.next()
                // A non-String value throws ClassCastException, caught below, and keys written
                // before it stay, e.g. {"/a":"{}","/b":1} stores /a and then returns false.
                val value = jsonObject.opt(key) as String
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    BelvoRixHelper.getAppContext()
                        .getSharedPreferences("anywhere_door_mock", 0)
                        ?.edit()
                        ?.putString(key, value)
                        ?.apply()
                }
            }
            Log.d("BelvoRixAutoTest", "autoMockByJson:json inject succeed")
            return true
        } catch (e: Exception) {
            Log.d("BelvoRixAutoTest", "autoMockByJson:mock failed, $e")
            return false
        }
    }

    /**
     * 按照nodeId进行Mock
     */
    @JvmStatic
    fun autoMockByNodeId(nodeId: String?, enableJump: Boolean): Boolean {
        Log.d("BelvoRixAutoTest", "autoMockByNodeId:nodeId=$nodeId")
        // autoPreConfig runs before the id check, so even a rejected empty id turns the switch on.
        autoPreConfig()
        if (nodeId.isNullOrEmpty()) {
            Log.d("BelvoRixAutoTest", "autoMockByNodeId:nodeId为空")
            return false
        }
        // On a cache miss the leaf node is fetched through RequestManager and cached under the id
        // before startMock validates it.
        var nodeStruct: NodeStruct? = AppCache.nodesByPath[nodeId]
        Log.d("BelvoRixAutoTest", "autoMockByNodeId:get nodeStruct from memory :$nodeStruct")
        if (nodeStruct == null) {
            nodeStruct = RequestManager.getLeafNodeData(nodeId)
            AppCache.nodesByPath[nodeId] = nodeStruct
            Log.d("BelvoRixAutoTest", "autoMockByNodeId:get nodeStruct from net :$nodeStruct")
        }
        return startMock(nodeStruct, enableJump)
    }

    /**
     * 自动对path进行Mock
     */
    @JvmStatic
    fun autoMockByPath(json: String?): Boolean {
        Log.e("BelvoRixAutoTest", "autoMockByPath:path=$json")
        if (TextUtils.isEmpty(json)) return false
        autoPreConfig()
        try {
            val jsonObject = JSONObject(json)
            val keys = jsonObject.keys() ?: return false
            autoClearMock()
            while (keys.hasNext()) {
                val key = keys.next()
                // Each value is a file path whose whole UTF-8 content becomes the mocked response
                // for the key.
                val value = jsonObject.opt(key) as String
                val file = File(value)
                Log.d("BelvoRixAutoTest", "autoMockByPath:key=$key")
                // A missing file ends the whole call with false, after earlier keys were already
                // written and old mocks cleared.
                if (!file.exists()) {
                    Log.e("BelvoRixAutoTest", "autoMockByPath: file is not exists.")
                    return false
                }
                var fileJsonValue = ""
                try {
                    // A FileNotFoundException leaves the content empty, so the key is skipped,
                    // while other read errors reach the outer catch and return false.
                    fileJsonValue = FileInputStream(file).reader(Charsets.UTF_8).use { it.readText() }
                } catch (e: FileNotFoundException) {
                }
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(fileJsonValue)) {
                    BelvoRixHelper.getAppContext()
                        .getSharedPreferences("anywhere_door_mock", 0)
                        ?.edit()
                        ?.putString(key, fileJsonValue)
                        ?.apply()
                }
                Log.d("BelvoRixAutoTest", "autoMockByPath:json inject SP succeed")
            }
        } catch (e: Exception) {
            Log.d("BelvoRixAutoTest", "autoMockByPath:error:$e")
            return false
        }
        return true
    }

    /**
     * 自动预置打开开关
     */
    @JvmStatic
    fun autoPreConfig() {
        // getContext rethrows when the library is not initialized, so this method can throw before
        // setting anything.
        Log.d("BelvoRixAutoTest", "autoPreConfig:invoke")
        getContext().apply {
            openBelvoRixByAuto = true
            // Returns early when the switch is already on, so setAnywhereSwitch and the
            // default-open log run only on the call that turns it on.
            if (BelvoRixServiceImpl.getAnywhereSwitch(this)) return
            BelvoRixServiceImpl.setAnywhereSwitch(this, true)
            Log.d("BelvoRixAutoTest", this.resources.getString(R.string.belvorix_auto_test_open_default))
        }
    }

    /**
     * AppCache.previousNode serves as the search result, so it is reset first, because a stale
     * value would make findFile return at once.
     */
    private fun autoMockByFileName(node: NodeStruct?, fileName: String): Boolean {
        Log.d("BelvoRixAutoTest", "autoMockByFileName:invoke")
        if (node == null) return false
        Log.d("BelvoRixAutoTest", "autoMockByFileName:node is not empty")
        AppCache.previousNode = null
        findFile(node, fileName)
        val autoTestFindNode = AppCache.previousNode
        if (autoTestFindNode != null) {
            return startMock(autoTestFindNode, false)
        }
        return false
    }

    /**
     * Depth-first pre-order search by exact name that stops once previousNode is set: with root
     * children [b, c], where b has a child named x and c is named x, b's child is chosen.
     */
    private fun findFile(node: NodeStruct?, targetFileName: String?) {
        if (node == null) return
        if (AppCache.previousNode != null) return
        if (targetFileName == node.name) {
            Log.d("BelvoRixAutoTest", "findFile:Find node in file,node=$node")
            AppCache.previousNode = node
            return
        }

        if (node.isLeafNode) return
        node.children?.let {
            it.forEach { oneNode ->
                if (AppCache.previousNode == null) {
                    findFile(oneNode, targetFileName)
                } else {
                    Log.d("BelvoRixAutoTest", "findFile:Could not find node in filenode")
                    // forEach is inline, so this return leaves findFile itself, not just the
                    // current iteration.
                    return
                }
            }
        }

    }

    private fun getAutoChannel(channelName: String?): ChannelStruct? {
        Log.e("BelvoRixAutoTest", "getAutoChannel:invokechannelName=$channelName")
        val channels = AppCache.channels
        if (channels.isNullOrEmpty()) {
            Log.e("BelvoRixAutoTest", "getAutoChannel:channels is empty.")
            return null
        }
        // With a non-empty cache, an empty name picks the first channel, otherwise the first exact
        // name match wins, and no match gives null.
        if (TextUtils.isEmpty(channelName)) {
            Log.e("BelvoRixAutoTest", "getAutoChannel:channelName is empty，use the first channel：channelName=${channels[0].name}")
            return channels[0]
        }
        channels.forEach {
            if (channelName == it.name) {
                Log.e("BelvoRixAutoTest", "getAutoChannel:get channel Struct succeed")
                return it
            }
        }
        Log.e("BelvoRixAutoTest", "getAutoChannel:get channel Struct failed")
        return null
    }

    private fun getContext(): Context {
        // runCatching only logs the failure, and getOrThrow rethrows the original exception, so
        // callers get it unchanged.
        return runCatching { BelvoRixConfig.outDepend.getContext() }
            .onFailure { Log.d("BelvoRixAutoTest", "belvorix is uninitialized，context is null") }
            .getOrThrow()
    }

    private fun startMock(nodeStruct: NodeStruct?, isEnableJump: Boolean): Boolean {
        Log.d("BelvoRixAutoTest", "startMock:nodeStruct=$nodeStruct")

        // A null node, or a node without data, returns false before any existing mock is cleared.
        if (nodeStruct?.data == null) {
            Log.d("BelvoRixAutoTest", "startMock:nodeStruct.data为空")
            return false
        }
        BelvoRixHelper.getAppContext()
            .getSharedPreferences("anywhere_door_mock", 0)
            .edit()
            .clear()
            .apply()
        BelvoRixConfig.outDepend.cleanExtraMockCacheIfNeed()
        FloatingButtonManager.mockStateLiveData.postValue(FloatingButtonManager.MockState.NOT_ON_MOCKING)
        storeNetModel(nodeStruct)
        Log.d("BelvoRixAutoTest", "startMock:tryStoreChosenData=$nodeStruct")
        // data was checked non-null above, but the scheme itself may be null, which
        // StartRouterTask treats as nothing to route.
        val schemeStruct = nodeStruct.data!!.scheme
        Log.d("BelvoRixAutoTest", "startMock:scheme=$schemeStruct")
        // Task.call only queues the routing on the UI thread, so true means the mocks were stored,
        // not that routing finished.
        Task.call(StartRouterTask(isEnableJump, schemeStruct), Task.UI_THREAD_EXECUTOR)
        return true
    }

    /**
     * 对数据进行Mock
     */
    private fun storeNetModel(nodeStruct: NodeStruct) {
        // Any exception ends the loop and is only logged, so earlier entries stay written and
        // startMock still returns true.
        try {
            // The stored value is the whole net model as JSON, and entries with an empty urlPath
            // or empty JSON are skipped.
            nodeStruct.data?.netModels?.apply {
                for (netModelStruct in this) {
                    netModelStruct?.let {
                        val urlPathId = it.urlPath
                        val data = JsonUtils2.toJson2(it)
                        if (!TextUtils.isEmpty(urlPathId) && !TextUtils.isEmpty(data)) {
                            BelvoRixHelper.getAppContext()
                                .getSharedPreferences("anywhere_door_mock", 0)
                                ?.edit()
                                ?.putString(urlPathId, data)
                                ?.apply()
                        }
                        Log.d("BelvoRixAutoTest", "store net model: json inject SP, urlPathId=${it.urlPathId}")
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("BelvoRixAutoTest", "tryStoreMock error=$e")
        }
    }

    /**
     * 自动Mock
     */
    @JvmStatic
    fun autoMockByFileName(fileName: String, channelName: String?): Boolean {
        Log.d("BelvoRixAutoTest", "autoMockByFileName:fileName=$fileName")
        autoPreConfig()
        var autoTestChannel: ChannelStruct? = getAutoChannel(channelName)
        if (autoTestChannel == null) {
            Log.e("BelvoRixAutoTest", "autoMockByFileName:autoTestChannel is not exists")
            return false
        }
        // The root node comes from AppCache.nodesById, and a fetched root is not stored back, so
        // each miss requests it again.
        var rootNode = AppCache.nodesById[autoTestChannel.channelId]
        return if (rootNode != null) {
            autoMockByFileName(rootNode, fileName)
        } else {
            rootNode =
                RequestManager.getRootNode(autoTestChannel.channelId, BelvoRixHelper.getAppInfo().appId)
            Log.d("BelvoRixAutoTest", "autoMockByFileName:RootNode from net:channelId=${autoTestChannel.channelId},$rootNode")
            autoMockByFileName(rootNode, fileName)
        }
    }

}
