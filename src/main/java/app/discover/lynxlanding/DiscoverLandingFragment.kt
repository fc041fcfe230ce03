/*
 * Hosts a Lynx-rendered discover landing page for one asset whose id, title, description, position
 * and template come from the fragment arguments. On create it registers for group and light bus
 * events and bridge actions, then fetches the asset's detail through LynxDetailFetcher and renders
 * it into the component held by the loading layout. That layout shows the error state on failure,
 * and its retry re-enters the same loading path. Group and light updates are pushed into the
 * running page as syncGroupStatus events, and page enter, exit and other log events are reported
 * with a shared set of entrance fields.
 */
package app.discover.lynxlanding

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.feed.bridge.handler.BridgeActionHandler
import app.feed.bridge.handler.DiscoverGroupBridge
import app.bridge.module.BridgeBusinessAction
import app.community.util.isJoined
import app.garrora.track.GarroRaBase
import app.garrora.track.EnterParam
import app.garrora.track.ExitParam
import app.garrora.track.EntranceReport
import app.util2.AppLogWrapper
import com.android.community.supreme.business.ui.group.discover.feed.helper.DiscoverJoinGroupHelper
import com.android.community.supreme.business.ui.group.discover.feed.helper.DiscoverLandingHelper
import com.android.community.supreme.common.event.GroupUpdateEvent
import com.android.community.supreme.common.event.LightUpdateEvent
import com.android.community.supreme.common.widget.lynx.LynxComponent
import com.android.community.supreme.generated.CommonApi
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import org.json.JSONObject

class DiscoverLandingFragment constructor(context: Context) :
    GarroRaBase(context), BridgeActionHandler {

    private val lynxComponent: LynxComponent = LynxComponent()
    /**
     * Container for loading, error and content states; its retry action is startLoading, so a tap
     * after an error reruns the whole fetch and render.
     */
    val loadingView: LynxErrorLayout =
        LynxErrorLayout(context, lynxComponent, ::startLoading)
            .apply {
                setBackgroundColor(Color.WHITE)
            }
    val detailFetcher = LynxDetailFetcher()

    private val lynxCellName = arguments.getString("lynx_cell")
    /**
     * Defaults to 0 when absent, and that id is still sent to the detail request.
     */
    private val assetId: Int = arguments.getInt("asset_id", 0)
    private val pageTitle: String = arguments.getString("title", "")
    private val desc: String = arguments.getString("desc", "")
    private val position: String = arguments.getString("position", "")

    override fun getView(): View = loadingView

    /**
     * Only join_group is handled; any other action type is ignored and its bridge callback is
     * never invoked.
     */
    override fun handleBusinessAction(action: BridgeBusinessAction, bridgeContext: IBridgeContext) {
        if (action.type == "join_group") {
            lifecycleScope.launchWhenCreated {
                // A missing payload is passed on as an empty JSON object.
                val data = action.data ?: "{}"
                val result = DiscoverJoinGroupHelper.doJoinGroup(
                    data,
                    context,
                    { params -> eventLogger.reportFollowResult(params) }
                )
                // Answers the Lynx caller with whatever the join helper returned.
                bridgeContext.callback(result)
            }
        }
    }

    /**
     * Delivered on the UI thread once onCreate has registered this object with MessageBus.
     */
    @Subscriber(mode = ThreadMode.UI)
    fun observeJoinGroup(event: GroupUpdateEvent) {
        val group = event.group
        // Pushes the full group state so the page can update the join button and counters for the
        // matching id.
        loadingView.lynxComponent.sendEvent("syncGroupStatus",
            JSONObject().apply {
                put("id", group.id.toString())
                put("status", isJoined(group))
                put("member_count", group.memberCount)
                put("light_count", group.lightCount)
            })
    }

    @Subscriber(mode = ThreadMode.UI)
    fun observeLight(event: LightUpdateEvent) {
        // Derives the new count from the post's count plus or minus one: with 5 lights, Add gives
        // 6 and any other action type gives 4.
        val lightNum = (if (event.actionType == CommonApi.ActionType.Add) {
            event.light.post.lightInfo.memberLightCount + 1
        } else {
            event.light.post.lightInfo.memberLightCount - 1
        })
        val groupId = event.light.post.group.id.toString()
        // Only the id and light count are sent, so other fields of the page's group state stay as
        // they were.
        loadingView.lynxComponent.sendEvent("syncGroupStatus",
            JSONObject().apply {
                put("id", groupId)
                put("light_count", lightNum)
            })
    }

    //添加ENTER和EXIT事件上报
    private val eventLogger: GarroRaEventLogger = GarroRaEventLogger()

    override fun onCreate() {
        super.onCreate()
        // Both registrations are needed for the subscriber methods and handleBusinessAction to be
        // reached, and onDestroy undoes both.
        MessageBus.getInstance().register(this)
        DiscoverGroupBridge.listeners.add(this)
        startLoading()
    }

    private fun startLoading() {
        loadingView.showLoading()
        // Work starts only once the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            try {
                val data = detailFetcher.fetchDetail(assetId.toLong())
                renderLynxTemplate(this@DiscoverLandingFragment, data)
            } catch (e: Exception) {
                // A failed request or response shows the error state, whose tap retries.
                loadingView.showError(e)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tells the page it is being recycled before the component is released and unloaded.
        lynxComponent.sendEvent("onViewRecycled", JSONObject())
        lynxComponent.release(false)
        lynxComponent.unload()
        MessageBus.getInstance().unregister(this)
        DiscoverGroupBridge.listeners.remove(this)
    }

    override fun reportEnter(param: EnterParam) {
        val eventParams = JSONObject().apply {
            val params = this
            // Entrance fields come from the activity page info and are then overwritten with the
            // fixed entrance, publish type and category values below.
            EntranceReport.fillReportEntrance(params, getActivityPageInfo(), "")
            params.put("entrance", "team_find")
            params.put("publish_type", "special")
            params.put("category_name", "推荐")
            params.put("asset_id", assetId)
            params.put("title", pageTitle)
            params.put("desc", desc)
            params.put("position", position)
        }
        AppLogWrapper.reportEventWithJson("content_enter", eventParams)
    }

    /**
     * Builds the same fields as reportEnter; only the event name differs.
     */
    override fun reportExit(param: ExitParam) {
        val eventParams = JSONObject().apply {
            val params = this
            EntranceReport.fillReportEntrance(params, getActivityPageInfo(), "")
            params.put("entrance", "team_find")
            params.put("publish_type", "special")
            params.put("category_name", "推荐")
            params.put("asset_id", assetId)
            params.put("title", pageTitle)
            params.put("desc", desc)
            params.put("position", position)
        }
        AppLogWrapper.reportEventWithJson("content_exit", eventParams)
    }

    override fun sendLog(event: String, params: String?) {
        // content_enter and content_exit are skipped here because reportEnter and reportExit
        // already send them.
        if (event !in listOf("content_enter", "content_exit")) {
            var eventParam: JSONObject? = null
            // Any failure, such as params that are not valid JSON, leaves eventParam null, and the
            // event is then dropped without reporting.
            kotlin.runCatching {
                val json = JSONObject(params ?: "{}")
                EntranceReport.fillReportEntrance(json, getActivityPageInfo(), "")
                // Writes position again from the raw params after the entrance fields are filled,
                // so the caller's value is what is sent.
                json.put("position", JSONObject(params ?: "{}").optString("position"))
                if (event == "content_enter") {
                    json.put("entrance", "team_find")
                    json.put("category_name", "推荐")
                }
                eventParam = json
            }
            eventParam?.let {
                AppLogWrapper.reportEventWithJson(event, it)
            }
        }
    }

    companion object {

        /**
         * Wraps the fetched string under data together with the asset id, picks the resource
         * channel and template name from the lynx cell argument, loads it, and then switches the
         * layout to its content state.
         */
        internal fun renderLynxTemplate(fragment: DiscoverLandingFragment, data: String) {
            val templateData = fragment.lynxComponent.createTemplateData(
                hashMapOf<String, Any?>("data" to data).apply {
                    put("id", fragment.assetId)
                }
            )
            val componentData = LynxComponent.ComponentData(
                templateData,
                DiscoverLandingHelper.getGeckoChannel(fragment.lynxCellName),
                DiscoverLandingHelper.getTemplateName(fragment.lynxCellName),
                true,
                fragment.arguments.getString("template")
            )
            fragment.loadingView.lynxComponent.load(componentData)
            fragment.loadingView.showContent()
        }
    }
}
