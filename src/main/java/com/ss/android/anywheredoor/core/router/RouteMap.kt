package com.ss.android.anywheredoor.core.router

import androidx.annotation.Keep
import com.ss.android.anywheredoor.core.router.annotation.Query
import com.ss.android.anywheredoor.core.router.annotation.RouteUri
import com.ss.android.anywheredoor.core.router.annotation.TargetClass
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity

/**
 * Kept from shrinking so the interface and its annotations survive to be read at runtime.
 */
@Keep
interface RouteMap {
    @RouteUri("arena://bind/node", testUri = [])
    @TargetClass(BelvoRixActivity::class)
    fun jumpToSceneNode(
        @Query("node_id") nodeId: String?,
        @Query("arena_id") arenaId: String?
    )
}
