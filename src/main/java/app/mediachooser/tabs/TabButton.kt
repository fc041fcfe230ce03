/*
 * A tab label inflated from a layout that holds a name text and a drop-down arrow icon. When
 * selected, the name is drawn fake-bold and the arrow is shown only if it was enabled beforehand;
 * when unselected, the arrow is hidden.
 */
package app.mediachooser.tabs

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.mediachooser.R

@SuppressLint("ViewConstructor")
class TabButton @JvmOverloads constructor(context: Context) : LinearLayout(context, null, 0) {

    var nameView: TextView? = null
    var dropIcon: ImageView? = null

    init {

        val view = LayoutInflater.from(context).inflate(R.layout.tab_button_with_drop, this, true)
        nameView = view.findViewById(R.id.tab_name)
        dropIcon = view.findViewById(R.id.drop_icon)

    }

    /**
     * Only setSelected reads this flag, so a change takes effect on the next setSelected call.
     */
    private var dropIconEnabled = false

    fun setDropIconEnable(enable: Boolean) {
        dropIconEnabled = enable
    }

    fun setDropIconState(isUp: Boolean) {
        // Up uses drawable level 1 and down uses level 0.
        if(isUp) dropIcon?.setImageLevel(1) else dropIcon?.setImageLevel(0)
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        nameView?.paint?.isFakeBoldText = selected
        dropIcon?.apply {
            visibility = if(dropIconEnabled && selected) VISIBLE else INVISIBLE
        }
    }

    fun setText(text: String) {
        // Names longer than six characters are cut to six plus an ellipsis, so a nine-character
        // name shows its first six characters followed by "...".
        val processedText = if(text.length > 6) text.subSequence(0, 6).toString() + "..." else text
        nameView?.apply {
            setText(processedText)
        }
    }

}
