/*
 * Shows the invite-code screen for one group in a rounded, wrap-height sheet and passes results
 * from the system back to the InviteCodeFragment presenter. A granted permission for request 1
 * calls onPermissionGranted. A group chosen on another page comes back under request 1010 with
 * result 1011. It replaces the group of the invite code at the card's current position in the
 * model list, then the pager redraws that item.
 */
package com.android.community.supreme.business.ui.main.sub.invite

import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.android.community.supreme.R
import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.generated.GroupOuterClass
import shared.supreme.app.core.common.theme.style.ButtonStyle
import account.login.UserService
import app.invite.code.InvitePageBase
import app.invite.list.InviteCodeFragment

class InviteCodeActivity : InvitePageBase() {
    /**
     * The group comes from the "group" extra. If that extra is missing or is not a Group, the
     * current account's default group is used.
     */
    override fun createPresenter() =
        InviteCodeFragment(
            this,
            intent.getSerializableExtra("group") as? GroupOuterClass.Group ?: UserService.getInstance().currentAccount().defaultGroup(),
            this
        )

    override fun createContainer(): ViewGroup =
        RoundRectLayout(this)
            .apply {
                with(ButtonStyle) {
                    setBackgroundColor(sheetBackgroundColor)
                    setRoundMode(3)
                    cornerRadius = sheetCornerRadius
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. The first grant result decides, and an empty result
        // array counts as not granted.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (presenter as InviteCodeFragment).onPermissionGranted()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are used only when both codes match and data is present. A missing or wrongly
        // typed "group_obj" extra is ignored.
        if (requestCode == 1010 && resultCode == 1011 && data != null) {
            (data.getSerializableExtra("group_obj") as? GroupOuterClass.Group)?.let { selectedGroup ->
                val invitePresenter = presenter as InviteCodeFragment
                // Protobuf messages are immutable, so the entry at currPos is rebuilt through
                // toBuilder with the new group and stored back into the same slot.
                invitePresenter.inviteCodeCard.let { view ->
                    invitePresenter.inviteCodeModel.inviteCodeBean.originList[view.currPos] =
                        invitePresenter.inviteCodeModel.inviteCodeBean.originList[view.currPos].toBuilder()
                            .setGroup(selectedGroup)
                            .build()
                    // The item at the pager's currentItem is notified so the card shows the group
                    // just stored at currPos.
                    view.inviteCodeCardContainer.viewPager.adapter!!.let {
                        it.notifyItemChanged(view.inviteCodeCardContainer.viewPager.currentItem)
                    }
                }
            }
        }
    }
}
