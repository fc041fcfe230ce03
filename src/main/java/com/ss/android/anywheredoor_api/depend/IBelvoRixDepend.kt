/*
 * Declares what a host app must supply: a Context, region, app info, a mock-cache cleanup hook and
 * an optional router.
 */
package com.ss.android.anywheredoor_api.depend

import android.content.Context
import androidx.annotation.Keep
import app.belvorix.core.model.config.AppInfo2
import app.region.Region2

@Keep
interface IBelvoRixDepend {
    fun getContext(): Context
    fun getAppType(): Region2
    fun getAppInfo(): AppInfo2
    fun cleanExtraMockCacheIfNeed()
    fun getRouter(): IBelvoRixRouterDepend?
}
