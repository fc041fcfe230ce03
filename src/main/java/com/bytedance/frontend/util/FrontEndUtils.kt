/*
 * Lazily reads the network operator name and the MCC+MNC code from the telephony service and
 * caches them URI-encoded. Each getter calls initCarrierMNC while its cached value is null or
 * empty, so an empty read is retried on the next access.
 */
package com.bytedance.frontend.util

import android.content.Context
import android.net.Uri
import android.telephony.TelephonyManager
import com.bytedance.common.utility.StringUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.services.app.common.context.api.AppCommonContext

class FrontEndUtils {

    private var mCarrier: String? = null
    private var mCCMNC: String? = null
    val carrier: String?
        get() {
            if (StringUtils.isEmpty(mCarrier)) {
                initCarrierMNC()
            }
            return mCarrier
        }
    @get:JvmName("getMCCMNC")
    val mccmnc: String?
        get() {
            if (StringUtils.isEmpty(mCCMNC)) {
                initCarrierMNC()
            }
            return mCCMNC
        }

    fun initCarrierMNC() {
        // The context comes from the service registry. Without it, nothing is cached and both
        // getters return null.
        val context = ServiceManager.getService<AppCommonContext>(AppCommonContext::class.java).context
        if (context != null) {
            val telManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrier = telManager.networkOperatorName
            if (!StringUtils.isEmpty(carrier)) {
                // An empty operator name leaves the field unset rather than storing an empty
                // string.
                mCarrier = Uri.encode(carrier)
            }
            val ccmnc = telManager.networkOperator
            if (!StringUtils.isEmpty(ccmnc)) {
                mCCMNC = Uri.encode(ccmnc)
            }
        }
    }

    companion object {
        /**
         * Each read constructs a new instance, so cached values persist only within the one object
         * a caller holds.
         */
        val instance: FrontEndUtils
            get() = FrontEndUtils()
    }
}
