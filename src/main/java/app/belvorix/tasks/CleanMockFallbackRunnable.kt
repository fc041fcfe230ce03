package app.belvorix.tasks

import belvorix.ui.dialog.BelvoRixHelper
import com.ss.android.anywheredoor.R

/** Runs on the UI thread when the selected node is no scene to mock: closes the dialog and says so. */
class CleanMockFallbackRunnable(private val owner: CleanMockCallable) : Runnable {
    override fun run() {
        owner.dialog.dismiss()
        BelvoRixHelper.showToast(owner.activity.applicationContext.getString(R.string.belvorix_no_scene_selected))
    }
}
