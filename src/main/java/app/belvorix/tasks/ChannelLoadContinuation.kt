/*
 * Receives the channel list load. It stores the channels on success or shows a toast on fault,
 * cancel or null, and initialises the views in either case.
 */
package app.belvorix.tasks

import belvorix.ui.dialog.BelvoRixHelper
import bolts.Continuation
import bolts.Task
import com.ss.android.anywheredoor.model.struct.ChannelStruct
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

class ChannelLoadContinuation(private val activity: BelvoRixActivity
) : Continuation<List<ChannelStruct>, Any> {
    override fun then(task: Task<List<ChannelStruct>>): Any {
        if (task.isFaulted || task.isCancelled || task.result == null) {
            BelvoRixHelper.showToast("failed to obtain channels")
        } else {
            activity.channels = task.result
        }
        // Runs after both branches, so the views are built even with no channels.
        activity.initViews()
        return Unit
    }
}
