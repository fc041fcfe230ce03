/*
 * Base for detail screens that slide in from the right and slide out to the right on back. On each
 * resume it sets an OK result carrying check_push_permission when the check_permission flag
 * (default false) is off and notifications are disabled.
 */
package app.feed.detail

import android.content.Intent
import android.os.Bundle

import com.lorrarex.android.community.supreme.R

import app.activity.base.SubWindowActivity
import app.cache.image.getBooleanWithDefault
import app.community.util.areNotificationsEnabled2
import app.mvp.base.BasePresenter

abstract class BaseDetailActivity<P : BasePresenter> : SubWindowActivity<P>() {

    override fun onBackPressed() {
        // A sub-window that consumes the back press keeps this screen open; the exit animation
        // runs only on the path handed to the superclass.
        if (subWindowHolder?.onBackPressed() != true) {
            super.onBackPressed()
            overridePendingTransition(0, R.anim.activity_right_exit)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(R.anim.activity_right_enter, 0)
        super.onCreate(savedInstanceState)
    }


    override fun onResume() {
        super.onResume()

        // Asks the caller to check the push permission when notifications are off
        val checkPermission = getBooleanWithDefault("check_permission", false)
        val notificationsEnabled = this.areNotificationsEnabled2
        if (!checkPermission && !notificationsEnabled) {
            val intent = Intent()
            intent.putExtra("check_push_permission", true)
            setResult(RESULT_OK, intent)
        }
    }

    override fun getDefaultBgColor(): Int {
        return 0
    }
}
