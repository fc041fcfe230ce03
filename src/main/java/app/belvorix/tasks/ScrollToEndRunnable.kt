package app.belvorix.tasks

import android.view.View
import android.widget.HorizontalScrollView
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

/** Scrolls the selected path to its end, so the last node chosen stays in sight. */
class ScrollToEndRunnable(private val activity: BelvoRixActivity) : Runnable {
    override fun run() {
        activity.findViewById<HorizontalScrollView>(R.id.selected_path_scroll_view)?.fullScroll(View.FOCUS_RIGHT)
    }
}
