package app.util

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows text as a short toast on the main thread, in the running application. */
fun toast(text: String) {
    val app = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?
    } catch (e: Exception) {
        null
    } ?: return
    Handler(Looper.getMainLooper()).post { Toast.makeText(app, text, Toast.LENGTH_SHORT).show() }
}
