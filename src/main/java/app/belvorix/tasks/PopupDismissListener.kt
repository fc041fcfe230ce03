package app.belvorix.tasks

import android.widget.ImageView
import android.widget.PopupWindow
import com.ss.android.anywheredoor.R
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

/** The channel menu closed: its arrow points down again. */
class PopupDismissListener(private val activity: BelvoRixActivity) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        activity.findViewById<ImageView>(R.id.ic_arrow)?.setImageResource(R.drawable.ic_arrow_downward)
    }
}
