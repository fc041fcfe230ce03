package app.anywhere.floating

import android.view.View
import androidx.lifecycle.Observer

/**
 * Shows the mock state on the floating button: its rings pulse while requests are mocked and stop
 * otherwise (not mocking, or interception paused).
 */
internal class PullLifecycleObserver(private val button: View) : Observer<FloatingButtonManager.MockState> {
    private val pulse = FloatingButtonListenerImpl()

    override fun onChanged(value: FloatingButtonManager.MockState) {
        if (value == FloatingButtonManager.MockState.ON_MOCKING) {
            pulse.startPulse(button)
        } else {
            pulse.stopPulse(button)
        }
    }
}
