package app.container.log

import android.util.Log

/** AppLogger's delegate until one is assigned: writes each call to the Android log. */
class DefaultLogDelegate : LogListener {
    override fun log(level: Int, TAG: String, msg: String) {
        Log.println(level, TAG, msg)
    }
}
