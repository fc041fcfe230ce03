package belvorix.preview

import app.anywhere.net.ServiceFactory
import app.belvorix.BelvoRixConfig
import com.ss.android.anywheredoor.net.service.IRennoFenRequestService

object PreviewServiceHolder {
    /**
     * Built once on first access, so the host depends on the app type at that moment and never
     * changes afterwards.
     */
    val service: IRennoFenRequestService by lazy {
        // The first app type uses the default host, the other two use the US-East one
        val baseHost = when (BelvoRixConfig.outDepend.getAppType().ordinal) {
            0 -> "preview.service.example"
            1, 2 -> "preview.us-east.service.example"
            else -> throw NoWhenBranchMatchedException()
        }
        return@lazy ServiceFactory.createService(
            "https",
            baseHost,
            "",
            IRennoFenRequestService::class.java
        ) as IRennoFenRequestService
    }
}
