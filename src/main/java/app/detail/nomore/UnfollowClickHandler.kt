/*
 * Handles clicks on the discover button. It opens the group discovery page with "unfollow" and -1,
 * then after 200 ms presses back on the activity that owns the label.
 */
package app.detail.nomore

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import app.cache.image.MainThreadPoster
import router.NavigationHelper
import app.ui.button.RoundedLabel

internal class UnfollowClickHandler(private val label: RoundedLabel) : (View) -> Unit {

    override fun invoke(v: View) {
        NavigationHelper.openDiscoverGroup(label.context, "unfollow", -1)
        MainThreadPoster.postFunctionDelayed(200) {
            // unwrap one plain ContextWrapper level to reach the hosting activity
            var context = label.context
            // Activity is itself a ContextThemeWrapper, so it is kept as is; only one other
            // wrapper layer is removed, and a non-Activity result makes the !! throw.
            if (context is ContextWrapper && context !is ContextThemeWrapper) {
                context = context.baseContext
            }
            (context as? Activity)!!.onBackPressed()
        }
    }
}
