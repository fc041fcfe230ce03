/*
 * Presents one group's invite codes. onCreate loads the bean passed in the arguments into the
 * holder and binds its list and quota to the view. The view's current page then picks which group
 * avatar is loaded and which invitation is shown once permission is granted.
 */
package app.invite.list

import android.content.Context
import android.view.View
import app.invite.code.InvitationView
import app.invite.code.InviteCodeBean
import app.invite.code.InviteCodeHolder
import app.invite.code.InvitePresenter
import app.ui.component.ToggleListener
import com.android.community.supreme.generated.GroupOuterClass
import com.android.community.supreme.generated.Invitation

class InviteCodeFragment(context: Context, group: GroupOuterClass.Group, callback: ToggleListener) :
    InvitePresenter(context, group, callback), InvitationView {

    override fun getView(): View = inviteCodeCard

    val inviteCodeModel = InviteCodeHolder()
    val inviteCodeCard = InviteCodeView(context, clickHandler, this)

    override fun onPageChanged(pos: Int) {
        bitmapLoader.loadGroupImage(inviteCodeModel.getCode(pos).group.avatar.url)
    }

    override fun onCreate() {
        super.onCreate()
        // The cast throws if the argument is missing or of another type, so the argument must be
        // set before onCreate runs.
        inviteCodeModel.inviteCodeBean = arguments.get("invite_code_bean") as InviteCodeBean
        val bean = inviteCodeModel.inviteCodeBean
        inviteCodeCard.run {
            bindData(bean.originList, bean.quota)
        }

    }

    override fun onPermissionGranted() {
        // Uses the page the pager currently shows, so the invitation shown matches the visible
        // card.
        inviteCodeModel.getCode(inviteCodeCard.currPos).let {
            showInvitation(it)
        }
    }

    override fun getInvitation(pos: Int): Invitation.InvitationCode {
        // Indexes originList directly, so a position outside the list throws
        // IndexOutOfBoundsException.
        return inviteCodeModel.inviteCodeBean.originList[pos]
    }
}
