/*
 * Turns a filter-rules server reply into the flat row list the rule screen shows, and passes
 * failures straight to the listener. Rows come in a fixed order: an optional general header with
 * the system rules, then the custom header, then either the custom rules or one empty placeholder.
 * System rules are also appended to the presenter's filterRules. For example, two system rules and
 * no custom rules give five rows: header, rule, rule, custom header, placeholder.
 */
package app.feed.filter.model

import app.file.util.SupremeServer
import com.android.community.supreme.generated.CommonApi
import com.lorrarex.android.community.supreme.R
import filter.model.CustomizeRuleBean
import filter.model.EmptyCustomizeRuleBean
import filter.model.RuleBean
import filter.model.RuleCategoryBean
import filter.model.SystemRuleBean

class FilterRulesCallback(private val presenter: FilterRuleHolder,
                          private val listener: FilterRuleHolder.FilterRuleListener)
    : SupremeServer.Callback2<CommonApi.GetFilterRulesResponse> {

    override fun onSuccess(response: SupremeServer.SupremeResponse<CommonApi.GetFilterRulesResponse>) {
        val data = ArrayList<RuleBean>()


        val rsp = response.data

        // This header is created early so its description can still be cleared after it is added
        // to the list.
        val customizeCategory = RuleCategoryBean("自定义", "如需添加或编辑，请使用电脑访问 portal.example")

        if (!rsp.systemRulesList.isEmpty()) {
            //有系统规则时先添加分组标题
            data.add(RuleCategoryBean("通用"))
            for (systemRule in rsp.systemRulesList) {
                //把所有规则加到本地
                presenter.filterRules.add(systemRule)
                data.add(SystemRuleBean(systemRule))
            }
        }

        // The custom header is always added, even when there are no system rules.
        data.add(customizeCategory)
        if (!rsp.rulesList.isEmpty()) {
            //如果规则不为空
            for (customizeRule in rsp.rulesList) {
                data.add(CustomizeRuleBean(customizeRule))
            }
        } else {
            data.add(EmptyCustomizeRuleBean(R.drawable.empty_page_error, "暂无自定义规则，如需添加，请使用电脑访问 portal.example"))
            // Clearing this works after the add because the list holds the same object, and the
            // placeholder already carries its own hint text.
            customizeCategory.desc = ""
        }

        listener.onLoaded(data)
    }

    override fun onFail(code: Int, message: String, exception: Exception?) {
        listener.onError(code, message, exception)
    }
}
