package com.android.community.supreme.business.ui.main.sub.invite

import android.content.Intent
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.android.community.supreme.R
import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.generated.GroupOuterClass
import shared.supreme.app.core.common.theme.style.ButtonStyle
import shared.supreme.app.core.feature.base.container.sheet.ContainerActivity
import shared.supreme.app.core.feature.base.data.group.GroupManager
import shared.supreme.app.core.feature.page.main.invite.presenter.InviteCodePresenter

class InviteCodeActivity : ContainerActivity() {
    /**
     * Falls back to the session's default group when the intent has no "group" extra or it is not
     * a Group.
     */
    override fun createPresenter() =
        InviteCodePresenter(
            this,
            intent.getSerializableExtra("group") as? GroupOuterClass.Group ?: GroupManager.instance.session().info().defaultGroup()
        )

    override fun createContainer(): ViewGroup =
        RoundRectLayout(this)
            .apply {
                with(ButtonStyle) {
                    setBackgroundColor(sheetBackgroundColor)
                    roundMode = 3
                    cornerRadius = sheetCornerRadius
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
            }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled. An empty result array, as on a cancelled request, never
        // reaches onPermissionGranted.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                (presenter as InviteCodePresenter).onPermissionGranted()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Group picker result: request 1010 with result 1011 replaces the group on the invitation
        // code of the page now shown. The proto is immutable, so it is rebuilt through toBuilder
        // and stored back at the same index.
        if (requestCode == 1010 && resultCode == 1011 && data != null) {
            (data.getSerializableExtra("group_obj") as? GroupOuterClass.Group)?.let { selectedGroup ->
                val invitePresenter = presenter as InviteCodePresenter
                invitePresenter.inviteView().let { view ->
                    invitePresenter.invitationCodes[view.currentItem] =
                        invitePresenter.invitationCodes[view.currentItem].toBuilder()
                            .setGroup(selectedGroup)
                            .build()
                    // The pager must already have an adapter, or !! throws. Notifying only the
                    // current item redraws the changed page.
                    view.rootView().findViewById<ViewPager2>(R.id.view_pager).adapter!!.let {
                        it.notifyItemChanged(view.rootView().findViewById<ViewPager2>(R.id.view_pager).currentItem)
                    }
                }
            }
        }
    }
}
