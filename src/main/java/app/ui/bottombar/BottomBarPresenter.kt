package app.ui.bottombar

import android.content.Context
import android.view.View
import app.cache.image.SharedPrefsKt
import app.mvp.base.BasePresenter

class BottomBarPresenter constructor(
  context: Context,
  private val callback: IndexListener,
) : BasePresenter(context) {
  override fun getView(): View {
    return bottomBar!!
  }

  fun collapse() {
    bottomBar.collapse()
  }

  fun expand() {
    bottomBar.expand()
  }

  fun getBottomBar(): BottomBar = bottomBar

  /** Selects the named tab as a tap on its item does. */
  fun setIndex(tabName: String) {
    bottomBar.getChildAt(tabs.indexOfTab(tabName))?.performClick()
  }

  /**
   * This must stay above bottomBar, whose initializer reads it.
   */
  val tabs = BottomBarTabs()
  /**
   * The selection index is turned back into a tab name and saved before onPageReset. Out-of-range
   * indexes save "识区". Every animated height frame goes to onPageChanged.
   */
  private var bottomBar = BottomBar(hints = tabs.getTabNames(),
    context = context,
    selectedListener = {
      var tab = "识区"

      BottomBarTabs.tabs.forEachIndexed { i, t ->
        if (i == it) {
          tab = t.tabName
        }
      }

      SharedPrefsKt.putString("last_select_tab_name", tab)
      callback.onPageReset(it)
    },
    heightListener = {
      callback.onPageChanged(it)
    },
    selectedIndex = tabs.indexOfTab(tabs.getSelectedTab()))
}
