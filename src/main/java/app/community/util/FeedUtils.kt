@file:JvmMultifileClass
@file:JvmName("FeedUtilsKt")

package app.community.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.core.app.NotificationManagerCompat
import androidx.customview.widget.ViewDragHelper
import java.lang.reflect.Field

/** The app, set once by the Application at start. */
lateinit var application: Application

val appContext: Context get() = application

/** The shared process config, set once by CommentUtils.registerServices. */
var sharedConfig: app.common.core.SharedConfigImpl? = null

/** Android 8.0 throws when a translucent activity fixes its orientation: such an activity drops it. */
fun fixOrientationOnOreo(activity: Activity) {
    if (shouldAvoidOrientationChange(activity)) {
        try {
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            (field.get(activity) as? ActivityInfo)?.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/** Whether this is Android 8.0 and the activity's window is translucent. */
fun shouldAvoidOrientationChange(activity: Activity): Boolean {
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) return false
    val attrs = activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent))
    val translucent = attrs.getBoolean(0, false)
    attrs.recycle()
    return translucent
}

/** ViewDragHelper's private scroller field, made accessible; null if it cannot be found. */
fun getScrollerField(): Field? = try {
    ViewDragHelper::class.java.getDeclaredField("mScroller").apply { isAccessible = true }
} catch (e: Exception) {
    null
}

/** Puts [scroller] into the drag helper in place of its own. */
fun setScroller(scroller: OverScroller?, helper: ViewDragHelper?) {
    if (scroller == null || helper == null) return
    try {
        getScrollerField()?.set(helper, scroller)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/** Shows every child of the layout again (a slide may have hidden them). */
fun resetChildVisibilityAlt(layout: ViewGroup?) {
    layout ?: return
    for (i in 0 until layout.childCount) {
        val child = layout.getChildAt(i)
        if (child.visibility == View.INVISIBLE) child.visibility = View.VISIBLE
    }
}

/** Whether the user lets the app post notifications. */
fun areNotificationsEnabled2(context: Context): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

@get:JvmName("areNotificationsEnabled2Of")
val Context.areNotificationsEnabled2: Boolean get() = areNotificationsEnabled2(this)

/** Whether some activity can handle the intent. */
fun canHandleIntent(intent: Intent, context: Context): Boolean =
    context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()

/** Starts the activity, for a result when [requestCode] >= 0 and the context is an Activity. */
fun startActivityCompat(context: Context, intent: Intent, requestCode: Int) {
    val activity = context.toActivity()
    when {
        activity != null && requestCode >= 0 -> activity.startActivityForResult(intent, requestCode)
        activity != null -> activity.startActivity(intent)
        else -> context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/**
 * Moves the pull header by the list's overscroll (a fling past its start or end), as the list
 * itself cannot scroll further: old + new is the distance past the edge, negative at the start.
 */
fun onOverScroll(view: app.ui.refresh.PullToRefresh<*>, oldScrollX: Int, newScrollX: Int, oldScrollY: Int, newScrollY: Int, touchScrolling: Boolean) {
    val horizontal = view.pullToRefreshScrollDirection == app.ui.refresh.PullToRefresh.PullMode2.HORIZONTAL
    val current = if (horizontal) view.scrollX else view.scrollY
    val old = if (horizontal) oldScrollX else oldScrollY
    val diff = old + if (horizontal) newScrollX else newScrollY
    if (view.isRefreshing) return
    val mode = view.mode
    if (mode != app.ui.refresh.PullToRefresh.PullMode.DISABLED && mode != app.ui.refresh.PullToRefresh.PullMode.MANUAL_REFRESH_ONLY && !touchScrolling && old != 0) {
        val fromEnd = mode == app.ui.refresh.PullToRefresh.PullMode.PULL_FROM_END || mode == app.ui.refresh.PullToRefresh.PullMode.BOTH
        if ((diff < 0 && mode.canPullFromStart()) || (diff > 0 && fromEnd)) {
            if (current == 0) view.setState(app.ui.refresh.PullToRefresh.State.OVERSCROLLING)
            view.setHeaderScroll(current + diff)
        } else if (diff == 0) {
            view.setState(app.ui.refresh.PullToRefresh.State.RESET)
        }
    } else if (touchScrolling && view.state == app.ui.refresh.PullToRefresh.State.OVERSCROLLING) {
        view.setState(app.ui.refresh.PullToRefresh.State.RESET)
    }
}
