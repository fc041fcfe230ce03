/*
 * Click listener for the empty-group button that opens the discover-group page through
 * NavigationHelper, passing "unfollow" and -1L.
 */
package app.group.welcome.view

import android.view.View
import android.widget.TextView
import router.NavigationHelper

/**
 * UnfollowClickListener
 * 打开发现识区页面的点击监听器
 */
class UnfollowClickListener(private val button: TextView) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The context comes from the stored button, not the clicked view, so a null view argument
        // has no effect.
        val context = button.context
        NavigationHelper.openDiscoverGroup(context, "unfollow", -1L)
    }
}
