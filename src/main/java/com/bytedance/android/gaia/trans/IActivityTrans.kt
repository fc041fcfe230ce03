package com.bytedance.android.gaia.trans

import android.app.Activity

/**
 * Activity transition hook that BaseAppInterceptor.activityTrans holds: SSActivity asks it for the
 * normal transition type and plays the enter and exit animation of a type through it.
 */
interface IActivityTrans {
    fun normalTransType(): Int

    fun startActivityAnim(activity: Activity, type: Int)

    fun finishActivityAnim(activity: Activity, type: Int)
}
