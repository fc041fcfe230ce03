package com.android.community.supreme.common.infrastruct.anydoor

import android.content.Context
import app.router.Router
import com.ss.android.anywheredoor_api.depend.IBelvoRixRouterDepend

/**
 * Opens a path the AnyDoor debug tool hands over through the app's own router, as a link tapped
 * in the app would open.
 */
class AnyDoorRouter : IBelvoRixRouterDepend {
    override fun startRoute(path: String, context: Context) {
        Router.route(context, path, "").open(null)
    }
}
