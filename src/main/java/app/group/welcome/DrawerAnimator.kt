/*
 * Slides a drawer LinearLayout sideways between a closed offset and zero translation, and reports
 * a team-selection enter or exit event. A translationX of zero counts as open. openDrawer and
 * closeDrawer each check isDrawerOpen first and return false, doing nothing, when the drawer is
 * already in the requested state. Both flip the shared TeamEnterState.trackingEnabled flag, so an
 * enter event is sent only while tracking is off and an exit event only while it is on. They
 * notify teamListener in opposite directions: onHide on open and onShow on close.
 */
package app.group.welcome

import android.animation.ObjectAnimator
import android.view.View
import android.widget.LinearLayout
import app.anim.config.Dimens
import app.group.list.GroupInfo2
import app.ui.config.listener.VisibilityListener
import app.util2.StringLogUtils
import com.android.community.supreme.generated.Common
import org.json.JSONObject

/**
 * 抽屉动画工具类
 * 负责管理抽屉的开启和关闭动画
 */
object DrawerAnimator {
    
    enum class DrawerState {
        NONE,
        OPEN,
        CLOSE
    }
    
    var state: DrawerState = DrawerState.NONE
    /** Where the current touch went down; TeamFeedView reads the swipe from it. */
    var downX: Float = 0f
    var downY: Float = 0f
    /**
     * Optional listener. Whatever it controls is hidden when the drawer opens and shown again when
     * it closes.
     */
    var teamListener: VisibilityListener? = null
    
    val openTranslation = Dimens.drawerOpenTranslation
    /**
     * This is the negative of openTranslation, so the closed drawer sits to the left by that
     * distance; for example, an openTranslation of 300 gives -300.
     */
    val closedTranslation = -openTranslation
    val drawerMargin = Dimens.drawerMargin
    
    fun openDrawer(mixGroup: GroupInfo2, layout: LinearLayout, eventName: String): Boolean {
        // Open is judged from the view's current translationX, not from state, so a drawer partway
        // through a swipe counts as closed unless its translation truncates to 0.
        if (isDrawerOpen(layout)) return false
        
        // The animation always starts from closedTranslation rather than the view's current
        // translationX.
        val anim = ObjectAnimator.ofFloat(
            layout,
            View.TRANSLATION_X,
            closedTranslation.toFloat(),
            0f
        )
        anim.duration = 300L
        anim.interpolator = android.view.animation.DecelerateInterpolator(2.5f)
        anim.start()
        
        teamListener?.onHide()
        
        // An enter event is sent only if the flag was off, and setting it here lets closeDrawer
        // send the matching exit.
        if (!TeamEnterState.trackingEnabled) {
            TeamEnterState.trackingEnabled = true
            
            val eventData = JSONObject().apply {
                // Any role other than these three, including a null relation, is logged as
                // "undefined".
                put("member_type", when (mixGroup.relationWithCurUser) {
                    Common.RoleType.OWNER -> "owner"
                    Common.RoleType.MEMBER -> "member"
                    Common.RoleType.UNFOLLOW -> "unfollow"
                    else -> "undefined"
                })
                put("action_type", eventName)
            }
            
            StringLogUtils.reportEventWithJson(
                "team_selection_enter",
                "eventName",
                "team_selection_enter",
                ": ",
                eventData,
                "AppLogWrapper",
                "team_selection_enter",
                eventData
            )
        }
        
        return true
    }
    
    fun closeDrawer(drawer: LinearLayout, mixGroup: GroupInfo2, eventName: String): Boolean {
        // Mirrors openDrawer: this returns false without animating or logging if the drawer does
        // not count as open.
        if (!isDrawerOpen(drawer)) return false
        
        // This animates the same translationX property as openDrawer, named by string here, from 0
        // back to the closed offset.
        val anim = ObjectAnimator.ofFloat(
            drawer,
            "translationX",
            0f,
            closedTranslation.toFloat()
        )
        anim.duration = 300L
        anim.interpolator = android.view.animation.DecelerateInterpolator(2.5f)
        anim.start()
        
        teamListener?.onShow()
        
        // The exit event is sent only if an enter was recorded, and the flag is then cleared for
        // the next open.
        if (TeamEnterState.trackingEnabled) {
            TeamEnterState.trackingEnabled = false
            
            val eventData = JSONObject().apply {
                put("member_type", when (mixGroup.relationWithCurUser) {
                    Common.RoleType.OWNER -> "owner"
                    Common.RoleType.MEMBER -> "member"
                    Common.RoleType.UNFOLLOW -> "unfollow"
                    else -> "undefined"
                })
                put("action_type", eventName)
            }
            
            StringLogUtils.reportEventWithJson(
                "team_selection_exit",
                "eventName",
                "team_selection_exit",
                ": ",
                eventData,
                "AppLogWrapper",
                "team_selection_exit",
                eventData
            )
        }
        
        return true
    }
    
    fun isDrawerOpen(drawer: LinearLayout): Boolean {
        // toInt truncates toward zero, so any translation strictly between -1 and 1 counts as
        // open; for example, -0.6 becomes 0 (open) and -1.2 becomes -1 (closed).
        return drawer.translationX.toInt() == 0
    }
}
