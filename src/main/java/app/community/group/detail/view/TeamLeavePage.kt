/*
 * A GroupDetailPanel whose only change is the toast shown after leaving a group.
 */
package app.community.group.detail.view

import app.util2.toast

import android.content.Context

class TeamLeavePage(context: Context) : GroupDetailPanel(context) {

    override fun showQuitSuccessToast() {
        toast("退出识区成功，已自动进入下一个识区")
    }
}
