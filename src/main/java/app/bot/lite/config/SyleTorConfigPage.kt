/*
 * Presenter that owns a BotConfigView and, in onCreate, wires its two actions to the
 * SelectionCallback. The close icon calls onCollapse. The start button checks the network on each
 * tap; if it is available it calls onExpand and then reports a click event, otherwise it shows a
 * toast and reports nothing. Until onCreate runs, the close icon keeps its no-op default and the
 * start button has no listener.
 */
package app.bot.lite.config

import app.util2.toast

import android.content.Context
import android.view.View
import app.mvp.base.BasePresenter
import app.page.model.PageRecord
import app.garrora.track.EntranceReport
import app.graphics.util.toJsonString
import cn.lorrarex.android.toolkit.router.PageInfo
import app.util2.StringLogUtils
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.common.utility.NetworkUtils
import node.selection.SelectionCallback
import org.json.JSONObject

class SyleTorConfigPage(context: Context, private val syleTorController: SelectionCallback, private val reporter: PageRecord) : BasePresenter(context) {
    private val contentView = BotConfigView(context)
    override fun getView(): View = contentView
    override fun onCreate() {
        super.onCreate()
        contentView.apply {
            setBackIconClickListener { syleTorController.onCollapse() }
            setOnClickNextListener {
                // Checked on every tap, not cached, so a lost connection blocks the next tap.
                var isConnected = NetworkUtils.isNetworkAvailable(SupremeApplication.getContext())
                if (isConnected) {
                    syleTorController.onExpand()
                    // The event gets entrance fields from the page info, falling back to a new
                    // PageInfo when it is null, plus the group's log_pb map as a JSON string and
                    // its role name.
                    StringLogUtils.reportEventWithJson("bot_setting_start_click", JSONObject().also { event ->
                        EntranceReport.fillReportEntrance(event, reporter.pageInfo ?: PageInfo(), "")
                        event.put("log_pb", reporter.group.logPbMap.toJsonString())
                        event.put("member_type", EntranceReport.getRoleName(reporter.group))
                    })
                } else {
                    toast("当前网络不可用")
                }
            }
        }
    }
}
