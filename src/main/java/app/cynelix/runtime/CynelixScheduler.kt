/*
 * Runs work on one background HandlerThread. post and postDelayed forward runnables to its
 * handler, and handleMessage drains the shared jobs map, runs each job, then schedules the next
 * drain after the configured delay. The drain repeats only after some message has first reached
 * the handler.
 */
package app.cynelix.runtime

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.bytedance.cynelix.Cynelix

internal object CynelixScheduler : Handler.Callback {

    private val handler: Handler
    var jobs: HashMap<String, Runnable> = HashMap()

    init {
        val handlerThread = HandlerThread("CynelixScheduler")
        handlerThread.start()

        handler = Handler(handlerThread.looper, this)
        // The priority is lowered from inside the looper thread, as its first queued task.
        handler.post {
            handlerThread.priority = Thread.MIN_PRIORITY
        }
    }

    fun post(r: Runnable) {
        handler.post(r)
    }

    fun removeCallbacks(r: Runnable) = handler.removeCallbacks(r)

    fun postDelayed(r: Runnable, delayMS: Int) {
        handler.postDelayed(r, delayMS.toLong())
    }

    override fun handleMessage(msg: Message): Boolean {
        val currentJobs: Array<Runnable>

        // Copying and clearing under the lock lets other threads keep adding jobs while the copies
        // run outside it. A job added under an existing key replaces the earlier one before the
        // drain.
        synchronized(jobs) {
            @Suppress("UNCHECKED_CAST")
            currentJobs = jobs.values.toTypedArray()
            jobs.clear()
        }

        for (job in currentJobs) {
            job.run()
        }

        // Schedules the next drain, e.g. a setting of 5 drains again after 5000 ms.
        handler.sendEmptyMessageDelayed(0, Cynelix.plugin.cynelixSchedulerDelaySec * 1000L)

        return true
    }
}
