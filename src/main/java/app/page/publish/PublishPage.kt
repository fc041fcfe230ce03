/*
 * A presenter whose view is a publish button, with subclasses supplying the current group. On
 * click it reports a publish_click event in a coroutine, then runs a guard, join and start action
 * chain for that group. It hides the button when group state is disabled, both on enter and when
 * settings finish initializing. It stays registered on the message bus from create to destroy, so
 * it can receive that settings event.
 */
package app.page.publish

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.community.util.setNoDoubleClickListener
import app.core.model.GroupStateManager
import app.group.list.GroupInfo2
import app.mission.cache.LogPbLoader
import app.mvp.base.BasePresenter
import app.garrora.track.EntranceReport
import app.publish.action.GroupJoinPublishAction
import app.publish.action.PublishGuardAction
import app.publish.action.PublishStartAction
import app.util.EventReporter
import com.android.community.supreme.common.event.SettingInitEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode
import comment.action.MvpContextHolder
import org.json.JSONObject

abstract class PublishPage(context: Context) : BasePresenter(context), PublishButtonRetriever {

    // 中央发布按钮
    private val publishButton = PublishButton(context)

    override fun getView(): View = publishButton

    override fun onCreate() {
        super.onCreate()
        // When getGroup returns null, neither the log nor the action chain runs for that click.
        publishButton.setNoDoubleClickListener {
            val group = getGroup()
            if (group != null) {
                // The suspend logging runs in the lifecycle scope, so the click handler returns at
                // once; the block waits while the lifecycle is below CREATED.
                lifecycleScope.launchWhenCreated {
                    sendPublishLog(group)
                }
            }
            val currentGroup = getGroup()
            if (currentGroup != null) {
                val info = MvpContextHolder(this)
                val publishGuardAction = PublishGuardAction(currentGroup)
                val joinPublishAction = GroupJoinPublishAction(currentGroup, info)
                // The chain links guard to join and join to start, and execution begins at the
                // guard, so the links are set before execute.
                publishGuardAction.setNext(joinPublishAction)
                joinPublishAction.setNext(PublishStartAction(currentGroup, info))
                // 执行
                publishGuardAction.execute()
            }
        }
        // 事件订阅
        MessageBus.getInstance().register(this)
    }

    override fun onEnter() {
        super.onEnter()

        // This only hides the button; nothing here makes it visible again if the flag later turns
        // on.
        if (!GroupStateManager.enabled) {
            publishButton.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register in onCreate, so the bus stops delivering events to this presenter.
        MessageBus.getInstance().unregister(this)
    }

    protected abstract fun getGroup(): GroupInfo2?


    @Subscriber(mode = ThreadMode.UI)
    fun onSettingInit(ev:SettingInitEvent) {
        // Runs on the UI thread per the annotation and repeats the onEnter check for settings that
        // initialize after entering.
        if (!GroupStateManager.enabled) {
            publishButton.visibility = View.GONE
        }
    }

    private suspend fun sendPublishLog(group: GroupInfo2) {
        //埋点 原生事件
        val params = JSONObject()
        EntranceReport.fillReportEntrance(params, activityPageInfo, "")

        val logPb = LogPbLoader.getLogPbString(group.id)
        params.put("log_pb", logPb)

        // Unlike the create page log, member_type here comes straight from relationLabel, with no
        // ordinal mapping.
        params.put("member_type", group.relationLabel)

        EventReporter.reportEvent("publish_click", params)
    }
}
