/*
 * A one-shot layout listener: on the first layout change it sees, it removes itself, then fades in
 * the panel's bar container and its input container, each with a start callback that does nothing.
 */
package app.bot.lite.header

import android.view.View
import app.community.util.fadeInWithStart

class BarLayoutListener(
    private val panel: SearchHeaderView
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // Unregistering first keeps this to one run; without it, every later relayout of the view
        // would restart both fades.
        view.removeOnLayoutChangeListener(this)

        // 栏容器渐入
        panel.barContainer.fadeInWithStart(onStart = NoOpAction)

        // 搜索条渐入
        panel.inputContainer.fadeInWithStart(onStart = NoOpActionTwo)
    }
}
