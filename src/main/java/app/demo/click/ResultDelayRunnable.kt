package app.demo.click

import app.cache.image.MainThreadPoster
import com.android.community.supreme.business.ui.other.demo.ui.TestButtonActivity

/**
 * Waits two seconds, then reports success or failure at random on the main thread.
 */
class ResultDelayRunnable(
    private val callback: TestButtonActivity.ResultCallback
) : Runnable {

    override fun run() {
        // This blocks the calling thread for two seconds, so it must not run on the main thread.
        Thread.sleep(2000L)
        // Exactly one callback fires per run, and it is posted to the main thread.
        val randomZeroOrOne = (0..1).random()
        if (randomZeroOrOne == 0) {
            MainThreadPoster.post({
                callback.onSuccess()
            })
        } else {
            MainThreadPoster.post({
                callback.onFail()
            })
        }
    }
}
