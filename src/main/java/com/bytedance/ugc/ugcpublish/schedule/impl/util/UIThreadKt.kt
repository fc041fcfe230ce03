package com.bytedance.ugc.ugcpublish.schedule.impl.util

import android.os.Handler
import android.os.Looper

/** Runs the block on the main thread: at once when called there, else posted. */
fun doInUIThread(r: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        r()
    } else {
        Handler(Looper.getMainLooper()).post { r() }
    }
}
