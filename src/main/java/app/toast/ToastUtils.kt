package app.toast

import android.widget.Toast
import app.cache.image.Executor2
import com.android.community.supreme.base.SupremeApplication

/** Shows a short toast with the application context, posted on the given executor. */
object ToastUtils {
    fun show(text: String, executor: Executor2) {
        executor.post { Toast.makeText(SupremeApplication.appContext, text, Toast.LENGTH_SHORT).show() }
    }
}
