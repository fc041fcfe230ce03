/*
 * Click handler that opens developer tools using the given header's context.
 */
package app.profile.ui

import android.view.View
import router.NavigationHelper

class HeaderClickListener(private val header: ProfileHeader) : View.OnClickListener {
    override fun onClick(view: View) {
        NavigationHelper.openDevTools(header.context)
    }
}
