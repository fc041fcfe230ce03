/*
 * Wraps PanelAnimator.showWithState as a no-argument callable bound to an animator, a view and a
 * state supplier.
 */
package app.publish.bottombar

import android.view.View
import app.link.style.ColorState

class ShowPanelAction(
    private val panelAnimator: PanelAnimator,
    private val wrapper: View,
    private val keyboardStateSupplier: () -> ColorState
) : () -> Unit {
    override fun invoke() {
        panelAnimator.showWithState(wrapper, keyboardStateSupplier)
    }
}
