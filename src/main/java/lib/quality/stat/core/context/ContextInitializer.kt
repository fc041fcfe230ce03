package lib.quality.stat.core.context

import app.context.ContextHolder
import lib.quality.stat.core.config.ConfigManager
import java.lang.ref.WeakReference

/** Makes the context given to init the one that ContextHolder hands out. */
object ContextInitializer {
    fun init() {
        val context = ConfigManager.context ?: return
        ContextHolder.contextRef = WeakReference(context)
    }
}
