package app.ui.source.rule

import app.ui.button.SwitchView

/**
 * Passes switch state changes to the row's callback, together with its rule.
 */
class RuleSwitchListener(val ruleView: FilterRuleView) :
    SwitchView.SwitchStateListener {
    override fun onStateChanged(state: SwitchView.SwitchState) {
        val callback = ruleView.callback
        if (callback != null) {
            // Read when the state changes, not at construction, so it is the built switch.
            val sw = ruleView.switchButton
            callback.onRuleSwitched(sw, state, ruleView.systemRuleBean.systemRule)
        }
    }
}
