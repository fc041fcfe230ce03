/*
 * Handles clicks on the welcome screen's scrollable content, casting the held view to
 * MainContentView on every click. A header click flips between collapsed and expanded when the
 * inner ScrollableLayout is at its top and can scroll, and otherwise turns on recycler scroll
 * listening. A click elsewhere only scrolls to top when collapsed. Both paths do nothing while the
 * helper reports isHalfway.
 */
package unnamed

import android.view.View
import app.group.welcome.view.MainContentView
import app.ui.component.scroll.ScrollableLayout

/**
 *   点击滚动列表处理
 */
class ScrollableLayoutClickListener(
    @JvmField val listenerType: Int,
    @JvmField val mainContentView: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (listenerType) {
            ClickType.clickHeader -> {
                invoke(v)
            }

            ClickType.clickNotHeader -> {
                val mainContentView = this.mainContentView as MainContentView
                if (!mainContentView.helper.isHalfway && mainContentView.helper.isCollapsed()) {
                    mainContentView.scrollToTop("click")
                }
            }

            else -> throw NullPointerException()
        }
    }

    private fun invoke(v: View?) {
        val mainContentView = this.mainContentView as MainContentView
        if (!mainContentView.helper.isHalfway) {
            // Both conditions must hold; if either fails, only recycler scroll listening is
            // switched on.
            if ((mainContentView.helper.drawerLayout as ScrollableLayout).getHelper()
                    .isAtTop() && (mainContentView.helper.drawerLayout as ScrollableLayout).canScroll()
            ) {

                when {
                    mainContentView.helper.isCollapsed() -> {
                        // Collapsed goes to the top with false as the extra argument; any other
                        // state goes to the bottom.
                        mainContentView.scrollToTop("click", false)
                    }
                    else -> {
                        mainContentView.scrollToBottom("click")
                    }
                }
                // The header offset is reset after either scroll, not in the listening branch.
                mainContentView.resetHeaderOffset()
            } else {
                mainContentView.setRecyclerScrollListening(true)
            }
        }
    }

    companion object {
        object ClickType {
            /**
             * These values are the listenerType integers matched in onClick.
             */
            const val clickHeader = 0
            const val clickNotHeader = 1
        }
    }
}
