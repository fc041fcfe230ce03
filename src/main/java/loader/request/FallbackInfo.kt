/*
 * A mutable resource record holding a fallback's error code, message, uri and reason;
 * withFallbackReason sets the reason and returns the same instance for chaining.
 */
package loader.request

import android.net.Uri
import resource.ResourceBase

// 兜底信息
open class FallbackInfo : ResourceBase() {
    var errorCode: Int = 0
    var errorMessage: String? = null
    var uri: Uri? = null
    var fallbackReason: String = ""
    fun withFallbackReason(fallbackReason: String): FallbackInfo {
        this.fallbackReason = fallbackReason
        return this
    }
}
