/*
 * Forwards every switch state change unchanged to the owning row's params.callback.
 */
package app.ui.settings.row

import app.ui.button.SwitchView

/**
 * 开关状态变化监听器
 *
 * 当开关按钮状态变化时，转交给 ToggleItemView 的 params.callback
 */
class ToggleStateListener(private val owner: ToggleItemView) : SwitchView.SwitchStateListener {
    override fun onStateChanged(state: SwitchView.SwitchState) {
        owner.params.callback(state)
    }
}
