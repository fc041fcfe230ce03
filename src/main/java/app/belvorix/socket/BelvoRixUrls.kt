package app.belvorix.socket

import app.belvorix.BelvoRixConfig

object BelvoRixUrls {
    // the first app type uses the main host, the other two the international one
    @JvmStatic
    val host: String
        get() = when (BelvoRixConfig.outDepend.getAppType().ordinal) {
            0 -> {
                "portal-cn.example"
            }
            // Ordinals beyond 2 throw instead of falling back to a host.
            1, 2 -> {
                "portal-intl.example"
            }
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Recomputed on every read, so it follows the current app type.
     */
    @JvmStatic
    val baseUrl: String
        get() = "https://$host"
}
