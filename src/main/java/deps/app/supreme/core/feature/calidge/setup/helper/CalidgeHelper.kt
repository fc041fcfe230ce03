package deps.app.supreme.core.feature.calidge.setup.helper

import android.app.Application
import com.bytedance.cynelix.Cynelix

/**
 * Sets up Calidge once, on the splash screen, with the running Application, and starts its
 * strategy engine, Cynelix.
 */
object CalidgeHelper {
    @Volatile
    var application: Application? = null
        private set

    val isInitialized: Boolean get() = application != null

    @JvmStatic
    fun init(application: Application) {
        if (this.application == null) {
            this.application = application
            Cynelix.init()
        }
    }
}
