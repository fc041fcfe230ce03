/*
 * Toggles a mission source's selected state and reports the position, the source and the new state
 * to the callback. Type 1 also flips the checkbox, and type 0 leaves it as it is. Other types
 * throw NullPointerException.
 */
package unnamed

import android.view.View
import app.subscribe.classify.view.MissionSourceView
import com.android.community.supreme.generated.SourceOuterClass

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
                val selected = MissionSourceView.toggleSelected(view)
                (callback as (Int, SourceOuterClass.Source, Boolean) -> Unit).invoke(position, view.missionSourceInfo.source, selected)
            }
            1 -> {
                val view = this.view as MissionSourceView
                val selected = MissionSourceView.toggleSelected(view)
                (callback as (Int, SourceOuterClass.Source, Boolean) -> Unit).invoke(position, view.missionSourceInfo.source, selected)
                // The checkbox is flipped after the callback runs, so the callback still sees the
                // old checked state.
                MissionSourceView.getCheckBox(view).isChecked = !MissionSourceView.getCheckBox(view).isChecked
            }
            else -> throw NullPointerException()
        }
    }
}
