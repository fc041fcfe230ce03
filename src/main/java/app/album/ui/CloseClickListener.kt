/*
 * Cancels the chooser: finds the Activity behind the icon's context, sets RESULT_CANCELED and
 * triggers back navigation.
 */
package app.album.ui

import android.app.Activity
import android.content.ContextWrapper
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView

class CloseClickListener(
    private val iconView: ImageView
) : View.OnClickListener {

    override fun onClick(v: View) {

        // Throws NullPointerException when neither candidate is an Activity.
        val activity: Activity = ((iconView.context as? ContextWrapper).let {
            if (it == null || it is ContextThemeWrapper) iconView.context else it.baseContext
        } as? Activity)!!

        activity.setResult(Activity.RESULT_CANCELED)

        activity.onBackPressed()
    }
}
