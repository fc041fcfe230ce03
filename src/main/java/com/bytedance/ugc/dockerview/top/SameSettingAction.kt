/*
 * A no-argument callback that leaves only the layout's resend button visible, hiding the follow
 * button, center dislike icon and right menu.
 */
package com.bytedance.ugc.dockerview.top

import android.view.View

class SameSettingAction(private val layout: UgcTopTwoLineLayout) : () -> Unit {
    override fun invoke() {
        layout.resendBtn.visibility = View.VISIBLE
        layout.followButton.visibility = View.GONE
        layout.centerDislikeIcon.visibility = View.GONE
        layout.rightMenu.visibility = View.GONE
    }
}
