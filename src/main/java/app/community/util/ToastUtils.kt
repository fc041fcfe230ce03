@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.android.community.supreme.base.SupremeApplication

/** Shows this text as a short toast, posted to the main thread's handler. */
fun String.forwardToHandler() {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(SupremeApplication.appContext, this, Toast.LENGTH_SHORT).show()
    }
}
