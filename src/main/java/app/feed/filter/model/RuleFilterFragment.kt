/*
 * Shows a dialog page that lists post filter rules in one of two modes. If the arguments carry a
 * "rules" list, it renders those custom rules locally under a category header and sends no
 * request. Otherwise it watches the group's data flow, requests the rules for the group's first
 * robot, and FilterRulesCallback passes the result back through onLoaded or onError. Flipping a
 * system rule switch sends an update request. A failed request or a non-success result sets the
 * switch back, and a success result updates the stored rule status and logs the outcome.
 */
package app.feed.filter.model

import account.login.UserService
import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.file.util.Callback2
import app.file.util.SupremeRequest
import app.file.util.SupremeResponse
import app.file.util.SupremeServer
import app.group.list.GroupInfo2
import app.mission.cache.GroupManagerCache
import app.page.log.PageEventLogger
import app.garrora.track.GarroRaBase
import app.garrora.track.EnterParam
import app.garrora.track.ExitParam
import app.share.dialog.SupremeDialog
import app.share.dialog.SupremeDialogView
import app.ui.button.SwitchView
import app.ui.button.SwitchView.SwitchState
import app.util2.showToast
import com.android.community.supreme.generated.Common.ResultType
import com.android.community.supreme.generated.CommonApi.GetFilterRulesRequest
import com.android.community.supreme.generated.CommonApi.GetFilterRulesResponse
import com.android.community.supreme.generated.CommonApi.UpdateSystemFilterRequest
import com.android.community.supreme.generated.CommonApi.UpdateSystemFilterResponse
import com.android.community.supreme.generated.Filter.FilterRule
import com.android.community.supreme.generated.Filter.FilterRuleStatus
import com.android.community.supreme.generated.Filter.SystemFilterRule
import com.android.community.supreme.generated.GroupOuterClass
import com.lorrarex.android.community.supreme.R
import filter.model.CustomizeRuleBean
import filter.model.EmptyCustomizeRuleBean
import filter.model.RuleBean
import filter.model.RuleCategoryBean
import filter.model.SystemRuleBean
import kotlinx.coroutines.flow.collectLatest

/**
 * botMode only changes the dialog title and whether page enter and exit events are logged.
 */
class RuleFilterFragment(context: Context, private val botMode: Boolean) : GarroRaBase(context),
    PostRuleAdapter.RuleClickListener, FilterRuleHolder.FilterRuleListener {

    /**
     * Stays -1 until onCreate reads the "groupid" argument, and stays -1 if that argument is
     * absent.
     */
    private var groupId: Long = -1
    /**
     * Holds the uid of the group's first robot, or -1 when the group has none. It is rewritten on
     * every group flow emission.
     */
    private var robotId: Long = -1

    private val ruleManager: FilterRuleHolder = FilterRuleHolder()
    private val ruleView: RuleDialog = RuleDialog(context, if (botMode) "查看 Bot 筛选规则" else "筛选规则")
    /**
     * Only handed to the adapter constructor. Both loading paths assign adapter.rules directly
     * instead of filling this list.
     */
    private val ruleBeans: ArrayList<RuleBean> = ArrayList()
    /**
     * Assigned in onCreate on both paths. onLoaded and toggleRuleStatus would throw if they ran
     * before that.
     */
    private lateinit var ruleAdapter: PostRuleAdapter

    /**
     * Null when the argument is missing or is not an ArrayList. Whether it is null decides which
     * mode onCreate takes.
     */
    private val customRules: Lazy<ArrayList<FilterRule>?> = lazy { arguments.getSerializable("rules") as? ArrayList<FilterRule> }

    override fun onError(errorCode: Int, message: String, exception: Exception?) {
        ruleView.showError()
    }

    /**
     * Replaces the whole list and refreshes every row, so the previous rules are dropped rather
     * than merged.
     */
    override fun onLoaded(ruleBeanList: List<RuleBean>) {
        ruleAdapter.rules = ruleBeanList.toMutableList()
        ruleAdapter.notifyDataSetChanged()
        ruleView.showContent()
    }

    override fun getView(): View {
        return ruleView
    }

    override fun onCreate() {
        super.onCreate()
        groupId = arguments.getLong("groupid", -1)
        // Local mode: the passed rules are shown as they are, and the update request only happens
        // through switches on system rules.
        if (customRules.value != null) {
            ruleAdapter = PostRuleAdapter(ruleBeans, this)
            ruleAdapter.rules = (ArrayList<RuleBean>().apply {
                val list = customRules.value!!
                // The category is kept in a local variable so the empty branch below can clear its
                // description after it has been added.
                val category = RuleCategoryBean(null, "如需添加或编辑，请使用电脑访问 console.example")
                add(category)
                if (list.isNotEmpty()) {
                    list.forEach {
                        add(CustomizeRuleBean(it))
                    }
                } else {
                    add(EmptyCustomizeRuleBean(R.drawable.empty_page_error, "暂无自定义规则，如需添加，请使用电脑访问 console.example"))
                    // 空列表时由空页提示代替分类说明
                    category.desc = ""
                }
            })
            ruleAdapter.notifyDataSetChanged()
            ruleView.setRuleAdapter(ruleAdapter)
            ruleView.showContent()
            // Returning here skips the group lookup for logging, the flow collection and the rule
            // request.
            return
        }
        // Sets the group that RuleLogger reports. It is only set on the network path.
        RuleLogger.currentGroup = UserService.getInstance().session.findGroup(groupId)

        lifecycleScope.launchWhenCreated {
            // collectLatest runs the block again on each group update, so every emission
            // recomputes robotId and enqueues a new rule request.
            GroupManagerCache.getManager(groupId).repository.groupFlow.collectLatest {
                // A group without robots gives -1, and that value is still sent as the robot id.
                robotId = it.info.robotInfoListList.firstOrNull()?.uid ?: -1L

                // 请求规则
                val request = GetFilterRulesRequest.newBuilder().run {
                    setRobotId(this@RuleFilterFragment.robotId)
                    build()
                }
                SupremeServer.enqueue(SupremeRequest("/supreme/filter_rule/get", request, { data -> GetFilterRulesResponse.parseFrom(data) }),
                    FilterRulesCallback(ruleManager, this@RuleFilterFragment))
            }
        }
        // The adapter must exist before any rules arrive, because onLoaded writes to it. The view
        // shows loading until onLoaded or onError switches it.
        ruleAdapter = PostRuleAdapter(ruleBeans, this)
        ruleView.setRuleAdapter(ruleAdapter)
        ruleView.showLoading()
    }

    /**
     * state is a transitional value. The switch is only settled to ON or OFF once the server
     * answers.
     */
    override fun onRuleSwitched(switchButton: SwitchView, state: SwitchState, systemFilterRule: SystemFilterRule) {
        val callback = object : Callback2<UpdateSystemFilterResponse> {
            override fun onFail(errorCode: Int, message: String, exception: Exception?) {
                "网络请求失败，请稍后再试".showToast()
                // Request failure puts the switch back to where it was before the tap.
                when (state) {
                    SwitchState.ON_TO_OFF -> switchButton.changeState(SwitchState.ON)
                    SwitchState.OFF_TO_ON -> switchButton.changeState(SwitchState.OFF)
                    else -> {
                    }
                }
            }

            override fun onSuccess(response: SupremeResponse<UpdateSystemFilterResponse>) {
                val result = response.data.data
                if (result.resultType == ResultType.SuccessResult) {
                    when (state) {
                        SwitchState.OFF_TO_ON -> {
                            switchButton.changeState(SwitchState.ON)
                            // Keeps the adapter's stored rule in step with the switch, so a later
                            // tap computes the opposite status from fresh data.
                            toggleRuleStatus(this@RuleFilterFragment, systemFilterRule)
                            // Reports 1 for enabling and 0 for disabling. It uses the first loaded
                            // filter rule's log map, or an empty map if none have loaded.
                            RuleLogger.logRuleCreateResult(1, ruleManager.filterRules.firstOrNull()?.logPbMap ?: emptyMap())
                        }
                        SwitchState.ON_TO_OFF -> {
                            switchButton.changeState(SwitchState.OFF)
                            toggleRuleStatus(this@RuleFilterFragment, systemFilterRule)
                            RuleLogger.logRuleCreateResult(0, ruleManager.filterRules.firstOrNull()?.logPbMap ?: emptyMap())
                        }
                        else -> {  }
                    }
                } else {
                    // The server answered but did not report success, so the switch is reverted in
                    // the same way as on request failure.
                    when (state) {
                        SwitchState.OFF_TO_ON -> switchButton.changeState(SwitchState.OFF)
                        SwitchState.ON_TO_OFF -> switchButton.changeState(SwitchState.ON)
                        else -> {  }
                    }
                    "网络请求失败，请稍后再试".showToast()
                }
            }
        }

        // Enable becomes Unable, and any other status, including Unable, becomes Enable. The
        // request carries the target status, not the current one.
        val newStatusRule = when (systemFilterRule.filterRuleStatus) {
            FilterRuleStatus.Enable -> systemFilterRule.toBuilder().setFilterRuleStatus(FilterRuleStatus.Unable).build()
            else -> systemFilterRule.toBuilder().setFilterRuleStatus(FilterRuleStatus.Enable).build()
        }

        // 更新规则状态
        UpdateSystemFilterRequest.newBuilder().run {
            setSystemRule(newStatusRule)
            SupremeServer.enqueue(SupremeRequest("/supreme/system_filter/update", build(), { data -> UpdateSystemFilterResponse.parseFrom(data) }), callback)
        }
    }


    /**
     * Page events are only logged in bot mode, with the lazily resolved group.
     */
    override fun reportEnter(param: EnterParam) {
        if (botMode) {
            PageEventLogger.logCreatePageEvent(false, activityPageInfo, group)
        }
    }

    override fun reportExit(param: ExitParam) {
        if (botMode) {
            PageEventLogger.logCreatePageEvent(true, activityPageInfo, group)
        }
    }
    override fun onRuleLinkClicked(ruleDesc: String) {
        // The dialog is declared before the view so the button callback can capture it and dismiss
        // the dialog that is created afterwards.
        var dialog: Dialog? = null
        val content = ruleDesc
        val decorView = SupremeDialogView(
            context, "", content, "",
            null, "我知道了"
        ) { dialog?.dismiss() }

        dialog = SupremeDialog(context, decorView)
        dialog.show()
    }

    /**
     * Falls back to a GroupInfo2 wrapping the default Group when the session has no match, so page
     * logging always gets a value. It is resolved on first use, which should come after onCreate
     * has set groupId.
     */
    private val group: GroupInfo2 by lazy {
        UserService.getInstance().session.findGroup(groupId) ?: GroupInfo2(GroupOuterClass.Group.getDefaultInstance())
    }

    companion object {
        @JvmStatic
        fun toggleRuleStatus(fragment: RuleFilterFragment, rule: SystemFilterRule) {
            val adapter = fragment.ruleAdapter
            for (index in 0 until adapter.rules.size) {
                val ruleBean = adapter.rules[index]
                if (ruleBean is SystemRuleBean) {
                    if (ruleBean.systemRule.ruleId == rule.ruleId) {
                        when (ruleBean.systemRule.filterRuleStatus) {
                            FilterRuleStatus.Enable -> ruleBean.systemRule = ruleBean.systemRule.toBuilder().setFilterRuleStatus(FilterRuleStatus.Unable).build()
                            else -> ruleBean.systemRule = ruleBean.systemRule.toBuilder().setFilterRuleStatus(FilterRuleStatus.Enable).build()
                        }
                        break
                    }
                }
            }
        }
    }
}
