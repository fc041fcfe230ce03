/*
 * A one-shot layout listener: on its first layout change it removes itself, fades in the panel's
 * cancel text, then fades in the input container and, from the lambda handed to that fade, raises
 * the keyboard for the search bar's input field.
 */
package app.bot.lite.header

import android.view.View
import app.cache.image.KeyboardUtils
import app.community.util.fadeInWithStart

class CancelLayoutListener(
    private val panel: SearchHeaderView
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        // 取消按钮渐入
        panel.cancelText.fadeInWithStart(onStart = NoOpActionThree)

        // 搜索条渐入
        panel.inputContainer.fadeInWithStart {
            // 键盘弹起
            KeyboardUtils.showKeyboard(
                panel.searchBar.context,
                panel.searchBar.searchInputText
            )
        }
    }
}
