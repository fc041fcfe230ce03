/*
 * A zero-argument function object holding a DraftSaveRunnable owner and a boolean flag.
 */
package com.bytedance.ugc.ugcpublish.schedule.impl.draft

import kotlin.jvm.internal.Lambda

class DraftSaveCallback protected constructor() : Lambda<Unit>(0), Function0<Unit> {
    lateinit var owner:DraftSaveRunnable

    var flag = false
    override fun invoke() {
        throw NullPointerException()
    }
}
