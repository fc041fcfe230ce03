/*
 * Handles a tap on any bar item. It reports the tapped index to clickHandler and repaints every
 * child, so exactly the tapped item shows as selected.
 */
package app.ui.bottombar

import android.view.View

class BottomBarClickListener(
  private val bottomBar: BottomBar,
  private val clickHandler: Function1<Int, Unit>
) : View.OnClickListener {
  override fun onClick(view: View?) {
    val count = bottomBar.childCount
    val index = 0 until count

    for (i in index) {
      val it = bottomBar.getChildAt(i)
      var selected = it == view

      if (selected) {
        clickHandler(i)
      }
      // Every child is cast here, so the bar may hold only BottomBarItem views.
      this.bottomBar.updateItem(it as BottomBarItem, selected, i, true)
    }
  }
}
