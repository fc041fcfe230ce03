/*
 * Returns the owner's getPanel() afresh on each invoke, never caching it.
 */
package app.publish.bottombar

import app.link.style.ColorState

class StateSupplier(private val owner: BottomBarPresenter) : () -> ColorState {
    override fun invoke(): ColorState = owner.getPanel()

}
