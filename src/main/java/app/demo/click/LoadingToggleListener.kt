package app.demo.click

import android.view.View
import app.cache.image.MainThreadPoster
import app.source.feed.SelectState
import com.android.community.supreme.business.ui.other.demo.ui.TestButtonActivity

/**
 * After one second, puts the source loading button into a randomly chosen selected or unselected state.
 */
class LoadingToggleListener(private val activity: TestButtonActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each click posts its own delayed toggle and nothing here cancels an earlier one, so
        // quick clicks each flip the button once.
        MainThreadPoster.postFunctionDelayedAlt({
            // `(0..1).random()` includes both ends, so the two states are equally likely.
            if ((0..1).random() == 0) {
                activity.mSourceLoadingButton.applyState(SelectState.SELECTED)
            } else {
                activity.mSourceLoadingButton.applyState(SelectState.UNSELECTED)
            }
        }, 1000L)
    }
}
