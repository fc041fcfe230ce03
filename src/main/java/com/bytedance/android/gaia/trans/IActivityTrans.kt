package com.bytedance.android.gaia.trans

/**
 * Activity transition hook that BaseAppInterceptor.activityTrans holds; no caller asks it for
 * anything yet.
 */
interface IActivityTrans
