/*
 * On click, starts GroupWelcomeActivity through NavigationHelper using the context of the
 * FrameLayout given at construction; the clicked view itself is ignored.
 */
package app.demo.click

import android.view.View
import android.widget.FrameLayout
import com.android.community.supreme.business.ui.main.sub.welcome.GroupWelcomeActivity
import router.NavigationHelper

class WelcomeNavigationListener(private val layout: FrameLayout) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavigationHelper.startActivity<GroupWelcomeActivity>(
            layout.context,
            GroupWelcomeActivity::class.java
        )
    }
}
