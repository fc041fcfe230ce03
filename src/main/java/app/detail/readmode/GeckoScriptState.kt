/*
 * Holds mutable script fields as shared JVM statics. It subscribes to Gecko update events on the
 * UI thread and resets scriptUrl only when the updated package belongs to the
 * article_webview_source channel.
 */
package app.detail.readmode

import com.android.community.supreme.common.event.GeckoEvent
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

object GeckoScriptState {

    @JvmField
    var scriptUrl: String = ""
    @JvmField
    var scriptPath: String = ""
    /** origin_mode.js, read once by InjectHelper.injectOrigin. */
    @JvmField
    var originScript: String = ""

    @Subscriber(mode = ThreadMode.UI)
    private fun onGeckoScriptChange(event: GeckoEvent) {
        val updatePackage = event.updatePackage
        if (updatePackage.channel == "article_webview_source") {
            scriptUrl = "";
        }
    }
}
