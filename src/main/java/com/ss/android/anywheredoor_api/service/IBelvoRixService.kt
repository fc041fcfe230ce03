package com.ss.android.anywheredoor_api.service

import android.app.Application
import android.content.Context

/**
 * The debug door ("anywhere door") as the app sees it: its switches, its page, and its hooks into
 * scanning and the activity lifecycle.
 */
interface IBelvoRixService {
    fun preLoad()
    fun getBelvoRixLarkSsoSwitch(context: Context): Boolean
    fun setBelvoRixLarkSsoSwitch(context: Context, enable: Boolean): Boolean
    fun getBelvoRixProxySwitch(context: Context): Boolean
    fun setBelvoRixProxySwitch(context: Context, switch: Boolean): Boolean
    fun getBelvoRixShakeSwitch(context: Context): Boolean
    fun setBelvoRixShakeSwitch(context: Context, switch: Boolean): Boolean
    fun getAnywhereLifeCallbacks(): Application.ActivityLifecycleCallbacks?
    fun getAnywhereSwitch(context: Context): Boolean
    fun setAnywhereSwitch(context: Context, switch: Boolean)
    fun interceptScanResult(context: Context, result: String?): Boolean
    fun openAnyWhereDoorPage(context: Context?)
    fun switchEnable(context: Context, enable: Boolean): Boolean
}
