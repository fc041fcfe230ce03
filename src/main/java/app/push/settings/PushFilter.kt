/*
 * Intercepts every push while the app is in the foreground. In the background it logs a received
 * event, passing type as the channel id, and returns false. canIntercept always returns false.
 */
package app.push.settings

import android.content.Context
import app.activity.ActivityMonitor
import com.bytedance.push.PushBody
import push.core.intercept.PushInterceptor

object PushFilter : PushInterceptor {
    override fun interceptPush(context: Context, type: Int, body: PushBody): Boolean {
        return if (ActivityMonitor.isInForeground()) {
            true
        } else {
            PushEventLogger.logPushEvent("lorrarex_push_received", body, type, context)
            false
        }
    }

    override fun canIntercept(context: Context?, type: Int, body: PushBody?): Boolean = false
}
