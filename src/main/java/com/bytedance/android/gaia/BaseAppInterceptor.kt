/*
 * Holds app-wide hooks as mutable global properties: a slide-back creator, permission-result
 * callbacks for activities and fragments, lifecycle-observer factories, an activity transition
 * handler, an intent rewriter and a lite flag. The nullable hooks start as null and useInLite
 * starts as true.
 */
package com.bytedance.android.gaia

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import com.bytedance.android.gaia.activity.slideback.ISlideBack
import com.bytedance.android.gaia.trans.IActivityTrans

object BaseAppInterceptor {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var slideBackCreator: (AppCompatActivity) -> ISlideBack<out ViewGroup>

    var activityPermissionNotification: ((Activity,Int, Array<out String>, IntArray) -> Unit)? = null

    var fragmentPermissionNotification: ((Fragment, Int, Array<out String>, IntArray) -> Unit)? = null

    var commonActivityLifeCycleObserver: (() -> LifecycleObserver)? = null
    var commonFragmentLifecycleObserver: (() -> LifecycleObserver)? = null

    var activityTrans: IActivityTrans? = null

    var interceptIntent: ((Activity, Intent) -> Intent)? = null

    var useInLite : Boolean = true
}
