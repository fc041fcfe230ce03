/*
 * Base for presenters shown as bottom-bar tabs, deciding when a re-clicked tab reloads and logging
 * tab enter and stay events. GroupContentView writes lastActiveTime and fromTabName on each page
 * change; shouldReload reads the first and reportEnter the second.
 */
package app.group.content.tabs

import android.content.Context
import app.garrora.track.GarroRaHost
import app.garrora.track.StayTracker
import app.ui.bottombar.BottomBarTabs
import app.util2.StringLogUtils
import org.json.JSONObject
import java.util.concurrent.TimeUnit

abstract class TabPage(context: Context, val tabName: String) : GarroRaHost(context) {

    var lastActiveTime = System.currentTimeMillis()

    var fromTabName: String? = null

    /**
     * True when the clicked tab is this one or this page was last active over an hour ago; 61
     * minutes gives true, 59 minutes with another tab clicked gives false.
     */
    open fun shouldReload(lastClickTabName: String): Boolean {
        if (lastClickTabName == tabName) return true
        val now = System.currentTimeMillis()
        val expire = now - lastActiveTime > TimeUnit.HOURS.toMillis(1)
        if (expire) return true
        return false
    }

    override fun reportEnter(param: StayTracker.EnterParam) {
        // Logs only on a first entry or a return from background; from background the page names
        // itself as the origin, otherwise the stored fromTabName is used.
        if (!param.isToBackground && !param.isFirst) {
            return
        }
        val tabName = if (param.isToBackground) {
            this.tabName
        } else {
            fromTabName ?: ""
        }
        val tab = BottomBarTabs.logValueOf(this.tabName)
        val fromTab = BottomBarTabs.logValueOf(tabName)
        val jo = JSONObject()
        jo.put("from_tab_name", fromTab)
        jo.put("tab_name", tab)
        StringLogUtils.reportEventWithJson("enter_tab", jo)
    }

    override fun reportExit(param: StayTracker.ExitParam) {
        val stayTime = param.stayTimeAll
        val stayPeriod = param.stayTimePage
        val tab = BottomBarTabs.logValueOf(tabName)
        val jo = JSONObject()
        jo.put("tab_name", tab)
        jo.put("stay_time", stayTime)
        jo.put("stay_time_page", stayPeriod)
        StringLogUtils.reportEventWithJson("stay_tab", jo)
    }

    abstract fun onTabSelected()

}
