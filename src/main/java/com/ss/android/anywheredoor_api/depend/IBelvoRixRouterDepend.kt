/*
 * Host-supplied hook that opens the given route path from a Context.
 */
package com.ss.android.anywheredoor_api.depend

import android.content.Context
import androidx.annotation.Keep

@Keep
interface IBelvoRixRouterDepend {
    fun startRoute(path: String, context: Context)
}
