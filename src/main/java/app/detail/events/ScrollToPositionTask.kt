/*
 * Deferred Runnable that selects a tab on the panel, then jumps the list to a position with a
 * pixel offset; a null manager skips the jump.
 */
package app.detail.events

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToPositionTask(val panel: SolbeRiaPanel,
                           val selectedTab: Int?,
                           val manager: LinearLayoutManager?,
                           val position: Int,
                           val offset: Int): Runnable {
    override fun run() {
        panel.selectTab(selectedTab)
        manager?.scrollToPositionWithOffset(position, offset)
    }

}
