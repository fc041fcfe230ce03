package unnamed

import android.view.View
import app.subscribe.classify.view.MissionSourceView

/**
 * Type 1 differs from type 0 only by inverting the checkbox after the callback. Any other type
 * throws NullPointerException.
 */
class SourceToggleClickListener(
    @JvmField val type: Int,
    @JvmField val position: Int,
    @JvmField val view: Any,
    @JvmField val callback: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val view = this.view as MissionSourceView
                // The callback gets the value returned by toggleSelected, not the checkbox state.
                val selected = view.toggleSelected()
                (callback as (Int, String, Boolean) -> Unit).invoke(position, view.missionSourceInfo.source, selected)
            }
            1 -> {
                val view = this.view as MissionSourceView
                val selected = view.toggleSelected()
                (callback as (Int, String, Boolean) -> Unit).invoke(position, view.missionSourceInfo.source, selected)
                view.getCheckBox().isChecked = !view.getCheckBox().isChecked
            }
            else -> throw NullPointerException()
        }
    }
}
