/*
 * Drives the recommend tab of the discover group feed: it builds the recommend adapter, answers
 * join-group requests sent through the JS bridge, and pushes group-join and light-count changes
 * from the message bus into the Lynx item views on screen. onCreate registers the bridge listener
 * and the bus subscriber, and onDestroy removes them. onEnter and onExit flip a visibility flag.
 * While the flag is false, bridge actions and log events are dropped. Item-show reports go to the
 * reporter, which decides whether a Lynx card counts as shown.
 */
package com.android.community.supreme.business.ui.group.discover.feed

import android.content.Context
import android.view.View
import androidx.core.view.children
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.bridge.module.BridgeBusinessAction
import app.feed.bridge.handler.BridgeActionHandler
import app.feed.bridge.handler.DiscoverGroupBridge
import app.garrora.track.EntranceReport
import app.util2.StringLogUtils
import com.android.community.supreme.business.ui.group.discover.feed.adapter.DiscoverGroupFeedAdapter
import com.android.community.supreme.business.ui.group.discover.feed.adapter.DiscoverGroupRecommendFeedAdapter
import com.android.community.supreme.business.ui.group.discover.feed.bean.GroupRecommendBean
import com.android.community.supreme.business.ui.group.discover.feed.helper.DiscoverJoinGroupHelper
import com.android.community.supreme.business.ui.group.discover.feed.report.DiscoverGroupRecommendFeedReporter
import com.android.community.supreme.business.ui.group.discover.feed.widget.LynxItemView
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.generated.CommonApi
import com.android.community.supreme.generated.SourceOuterClass
import com.bytedance.sdk.bridge.js.JsBridgeManager
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

class DiscoverGroupRecommendFeedPresenter(
    context: Context, category: SourceOuterClass.Category,
    private val slideBackController: () -> Unit
) : DiscoverGroupFeedPresenter(context, category), BridgeActionHandler {

    /**
     * Set only by createAdapter.
     */
    private lateinit var adapter: DiscoverGroupRecommendFeedAdapter
    /**
     * True between onEnter and onExit, and gates bridge actions and sendLog.
     */
    private var isVisible = false

    val reporter = DiscoverGroupRecommendFeedReporter()

    override fun createAdapter(): DiscoverGroupFeedAdapter {
        return DiscoverGroupRecommendFeedAdapter(feedModel).also { adapter = it }
    }

    init {
        // The adapter must already be set by createAdapter when this runs, or reading the lateinit
        // property throws.
        adapter.slideBackController = slideBackController
    }

    companion object {
        private const val JOIN_GROUP = "join_group"
    }

    override fun handleBusinessAction(
        action: BridgeBusinessAction,
        bridgeContext: IBridgeContext
    ) {
        // When hidden, the action is dropped and bridgeContext gets no callback.
        if (isVisible.not()) return
        when (action.type) {
            JOIN_GROUP -> {
                // The join runs in a coroutine, and its result goes back to the JS side through
                // bridgeContext.
                lifecycleScope.launchWhenCreated {
                    // Missing action data is treated as an empty JSON object.
                    val callbackData = action.data ?: "{}"
                    val result = DiscoverJoinGroupHelper.doJoinGroup(
                        callbackData,
                        context
                    ) { reporter.reportJoinGroupResult(it) }
                    bridgeContext.callback(result)
                }
            }
        }
    }

    /**
     * Only attached children are updated. Recycled or off-screen items are not touched.
     */
    @Subscriber(mode = ThreadMode.UI)
    @Throws(JSONException::class)
    fun observeJoinGroup(event: GroupUpdateEvent) {
        (feedContainer.contentView as? RecyclerView)?.let { view ->
            view.children
                .filterIsInstance<LynxItemView>()
                .forEach { it.notifyGroupJoinState(event.group) }
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    @Throws(JSONException::class)
    fun observeLight(event: LightUpdateEvent) {
        // The new count is the post's count with the action applied: 5 with Add gives 6, and 5
        // with any other action gives 4.
        val lightCount = event.light.post.lightInfo.memberLightCount +
                if (event.actionType == CommonApi.ActionType.Add) 1 else -1

        (feedContainer.contentView as? RecyclerView)?.let { view ->
            view.children
                .filterIsInstance<LynxItemView>()
                .forEach { it.updateLightCount(lightCount, event.light.post.group.id.toString()) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registers the shared bridge and adds this presenter to its listener set, so
        // handleBusinessAction can receive calls.
        JsBridgeManager.registerJsGlobalBridge(DiscoverGroupBridge)
        DiscoverGroupBridge.listeners.add(this)
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        // Unsubscribing here stops bus events from reaching a destroyed presenter's feedContainer.
        super.onDestroy()
        MessageBus.getInstance().unregister(this)
        DiscoverGroupBridge.listeners.remove(this)
    }

    override fun onEnter() {
        super.onEnter()
        isVisible = true
    }

    override fun onExit() {
        super.onExit()
        isVisible = false
    }

    override fun reportItemShow(position: Int, visibleHeight: Int, view: View) {
        (view as? LynxItemView)?.let { itemView ->
            val groupRecommendBean = itemView.tag as GroupRecommendBean
            if (reporter.shouldReportLynxShow(groupRecommendBean, visibleHeight, itemView.height)) {
                itemView.notifyLynxShow()
            }
        }
    }

    /**
     * A malformed params string makes runCatching yield null, so the event is not logged.
     */
    override fun sendLog(event: String, params: String?) {
        if (isVisible.not()) return
        val finalParams = kotlin.runCatching {
            JSONObject(params ?: "{}").let { param ->
                EntranceReport.fillReportEntrance(param, activityPageInfo, "")
                // The raw params are parsed again to copy position and show_rank. A missing
                // position becomes an empty string.
                param.put("position", JSONObject(params ?: "{}").optString("position"))
                // "3" is stored as 3. If the value is not numeric, toIntOrNull gives null, and
                // org.json's put with null removes show_rank.
                param.put("show_rank",
                    JSONObject(params ?: "{}").optString("show_rank").toIntOrNull())
                param.put("category_name", category.name)
                param
            }
        }.getOrNull()

        if (finalParams != null) {
            // Reports the event together with its JSON params
            StringLogUtils.logEvent(event, "eventName", event, ": ", finalParams, "AppLogWrapper", event, finalParams)
        }
    }
}
