/*
 * Hosts the invite-code bind page. When a group is picked and returned, it writes that group into
 * the invite code at the current list position and refreshes that row.
 */
package com.android.community.supreme.business.ui.main.sub.invite.bind

import android.content.Intent
import app.group.invite.card.ui.InviteCodeBindPresenter
import app.invite.code.InvitePageBase
import app.invite.code.InvitePresenter
import com.android.community.supreme.generated.GroupOuterClass

class InviteCodeBindActivity : InvitePageBase() {
    override fun createPresenter(): InvitePresenter {
        return InviteCodeBindPresenter(this, group, this)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is only used for request code 1010 with result code 1011 and a non-null
        // Intent. A missing or non-Group "group" extra is ignored.
        if (requestCode == 1010 && resultCode == 1011 && data != null) {
            val group = data.getSerializableExtra("group") as? GroupOuterClass.Group
            if (group != null) {
                val fragment = presenter as InviteCodeBindPresenter
                // Protobuf messages are immutable, so the code is rebuilt with the new group and
                // stored back under the same position before that item is redrawn.
                val updatedInviteCode = fragment.bindModel.getCode(fragment.view.currPos).toBuilder().setGroup(group).build()
                fragment.bindModel.updateCode(fragment.view.currPos, updatedInviteCode)
                fragment.clickHandler.notifyItemChanged(fragment.view.currPos)
            }
        }
    }
}
