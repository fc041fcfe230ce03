/*
 * A Callable that startMock runs on the UI thread to hand a mocked node's scheme to
 * BelvoRixService for the activity FloatingButtonManager currently holds.
 */
package com.ss.android.anywheredoor.impl

import android.util.Log
import com.ss.android.anywheredoor.model.struct.SchemeStruct
import app.belvorix.router.BelvoRixService
import app.anywhere.floating.FloatingButtonManager
import java.util.concurrent.Callable

class StartRouterTask(val enableJump: Boolean, val scheme: SchemeStruct?) : Callable<Any> {
        override fun call(): Any {

                // Routing happens only when jumping is enabled. With no scheme or no current
                // activity nothing is routed, and Unit is still returned.
                if (!enableJump || scheme == null) {
                    return Unit
                }
                val nowActivity = FloatingButtonManager.getActivity()
                Log.d("BelvoRixAutoTest", "startMock:start router:scheme=$scheme")
                nowActivity?.let {
                    BelvoRixService.handleScheme(scheme, nowActivity)
                }
            return Unit
        }
    }
