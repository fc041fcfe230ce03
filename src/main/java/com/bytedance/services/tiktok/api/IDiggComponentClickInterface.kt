/*
 * Callbacks for a digg component: state updates, like toggling, and DorveTia view setup, touch
 * handling and enable check.
 */
package com.bytedance.services.tiktok.api

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

interface IDiggComponentClickInterface {
    fun updateState(isDig: Boolean, digNum: Int, useAnimation: Boolean)
    fun initDorveTiaView(v: ViewGroup)
    fun handleToggleLike(view: View?)
    fun handleDorveTia(view: View?, event: MotionEvent?): Boolean
    fun isDorveTiaEnable(): Boolean
}
