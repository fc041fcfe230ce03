package com.bytedance.ugc.glue

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.account.api.IAccountService

/** Account helpers of the ugc components. */
object UGCAccountUtils {
    /** Whether a user is signed in, as the account service's spipe data says; false without the service. */
    @JvmStatic
    fun isLogin(): Boolean =
        ServiceManager.getService(IAccountService::class.java)?.spipeData?.isLogin == true
}
