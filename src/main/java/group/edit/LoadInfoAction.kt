/*
 * Performs the same load as GroupInfoSaver.loadInfo as a callable object: it stores a successful
 * result on the saver and notifies its callback, or reports failure.
 */
package group.edit

import app.async.AsyncResult

class LoadInfoAction(
    val saver: GroupInfoSaver,
) {
    suspend operator fun invoke() {
        val result = saver.infoManager.fetchGroup()
        if (result is AsyncResult.Success) {
            saver.groupInfo = result.data
            saver.callback.onInfoLoaded(result.data)
        } else {
            saver.callback.onInfoLoadFailed()
        }
    }
}
