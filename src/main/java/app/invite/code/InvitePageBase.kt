/*
 * Base activity for the invite subpages: it supplies a rounded, full-width panel container and
 * resolves which group to show. It also forwards slide toggles to setSlideable and passes a
 * granted result for request code 100 to its InvitePresenter.
 */
package app.invite.code

import account.login.UserService
import android.content.pm.PackageManager
import android.view.ViewGroup
import app.anim.config.Dimens
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.ui.component.ToggleListener
import com.android.community.supreme.common.widget.RoundRectLayout
import com.android.community.supreme.generated.GroupOuterClass

abstract class InvitePageBase : SubpageActivity<BasePresenter>(), ToggleListener {
    override fun onToggled(slideable: Boolean) {
        setSlideable(slideable)
    }

    override fun createContainer(): ViewGroup {
        val root = RoundRectLayout(this)
        root.setBackgroundColor(Dimens.panelBackgroundColor)
        root.setRoundMode(3)
        root.setCornerRadius(Dimens.panelCornerRadius.toInt())
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return root
    }

    /**
     * Evaluated on every access: a Group serialized under the "group" extra wins, otherwise the
     * current account's default group is used.
     */
    val group: GroupOuterClass.Group
        get() = getIntent().getSerializableExtra("group") as? GroupOuterClass.Group
            ?: UserService.Companion.getInstance().currentAccount().defaultGroup()

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The cast runs before the request code is checked, so the presenter must be an
        // InvitePresenter for every permission result.
        val presenter = this.presenter as InvitePresenter
        // Code 100 matches the request made in InvitePresenter.showInvitation; an empty grant
        // array counts as not granted.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.onPermissionGranted()
        }
    }
}
