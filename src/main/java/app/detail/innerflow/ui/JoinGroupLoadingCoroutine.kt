package app.detail.innerflow.ui

import android.view.View
import app.bridge.module.BridgeBusinessAction

// Shows the loading state on the join button while the join action runs, then restores it.
class JoinGroupLoadingCoroutine(
    private val fragment: InnerFlowFragment
) {

    suspend fun execute() {
        fragment.contentView.videoBottomBar.groupCard.joinGroupBtn.run {
            joinText.visibility = View.INVISIBLE
            loading.visibility = View.VISIBLE
            loading.startLoading()
        }

        // When contentDelegate is null nothing is sent and the button is restored at once.
        fragment.contentDelegate?.onPostChanged(BridgeBusinessAction("detail_join_group", null))

        // Runs only after the callback returns; if the callback throws, the spinner stays visible.
        fragment.contentView.videoBottomBar.groupCard.joinGroupBtn.run {
            joinText.visibility = View.VISIBLE
            loading.visibility = View.INVISIBLE
            loading.stopLoading()
        }
    }
}
