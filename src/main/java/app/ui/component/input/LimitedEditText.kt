/*
 * An AppCompatEditText that keeps its limit and extra counters in public JVM fields, collects
 * max-count listeners in a list, and attaches a MaxLengthTextWatcher on construction.
 */
package app.ui.component.input

import android.content.Context
import androidx.appcompat.widget.AppCompatEditText

class LimitedEditText(context: Context) : AppCompatEditText(context) {
    @JvmField var maxCount = 2000
    @JvmField var extraCount = 0
    @JvmField var extraFlag = false
    @JvmField val maxCountListeners = mutableListOf<() -> Unit>()
    fun addOnTextMaxCountListener(listener: () -> Unit) {
        maxCountListeners.add(listener)
    }

    init {
        addTextChangedListener(MaxLengthTextWatcher(this))
    }
}
