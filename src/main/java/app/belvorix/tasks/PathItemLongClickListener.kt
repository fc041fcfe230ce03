package app.belvorix.tasks

import android.view.View
import belvorix.net.AppCache
import belvorix.ui.dialog.BelvoRixHelper
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

/** A long press shows the selected path, node names joined by " / ". */
class PathItemLongClickListener(private val activity: BelvoRixActivity) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val path = AppCache.navStack.value ?: return false
        BelvoRixHelper.showToast(path.joinToString(" / ") { it.name.orEmpty() })
        return true
    }
}
