package app.belvorix.tasks

import app.anywhere.floating.FloatingButtonManager
import belvorix.ui.dialog.BelvoRixHelper
import com.ss.android.anywheredoor.R

/**
 * Told by MockConfigWriter how writing the chosen scene's mock config went: written turns the
 * floating button to mocking, a failed entry tells the user. Both close the loading dialog.
 */
class CleanMockCallback(private val owner: CleanMockCallable) : BelvoRixHelper.BelvoRixListener {
    override fun onOpened() {
        FloatingButtonManager.mockStateLiveData.postValue(FloatingButtonManager.MockState.ON_MOCKING)
        owner.activity.runOnUiThread { owner.dialog.dismiss() }
    }

    override fun onClosed() {
        owner.activity.runOnUiThread {
            owner.dialog.dismiss()
            BelvoRixHelper.showToast(owner.activity.applicationContext.getString(R.string.belvorix_updata_data_failed))
        }
    }
}
