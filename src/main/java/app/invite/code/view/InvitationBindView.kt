/*
 * Binding variant of the invitation pager: it adds a confirm-and-select-group panel to the bottom
 * container and shows it only for invitations whose code is Generated. The parent's init calls
 * initBottomViews, so generateInviteCodeView is assigned before any page can be selected. Taps on
 * the panel come back through the Callback2 methods: confirm asks the card callback to close, and
 * the group link launches a picker activity.
 */
package app.invite.code.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import app.anim.config.Dimens
import app.group.invite.card.ui.InviteCardView
import com.android.community.supreme.business.ui.main.sub.invite.select.InvitationSelectGroupActivity
import com.android.community.supreme.generated.Invitation.CodeStatus

class InvitationBindView(context: Context, private val inviteCodeBindViewCallback: InviteCardView.Callback2)
    : InvitationPagerView(context, inviteCodeBindViewCallback), InviteCodeGenerateView.Callback2 {

    override fun onConfirm() {
        inviteCodeBindViewCallback.onCloseRequested()

    }


    override fun onSelectOtherGroup() {
        val intent = Intent(context, InvitationSelectGroupActivity::class.java)
        // 取出被包装的 Activity
        var activityContext = context
        // Unwraps at most one ContextWrapper layer, leaving an Activity (itself a
        // ContextThemeWrapper) as it is; if the result is not an Activity, the !! below throws, so
        // this view must be hosted by an Activity directly or through one plain wrapper.
        if (activityContext is ContextWrapper && activityContext !is ContextThemeWrapper) {
            activityContext = activityContext.baseContext
        }
        val activity = (activityContext as? Activity)!!
        // The picker's result returns to that Activity's onActivityResult with request code 1010.
        activity.startActivityForResult(intent, 1010)
    }
    lateinit var generateInviteCodeView: InviteCodeGenerateView
    override fun initBottomViews() {
        super.initBottomViews()

        generateInviteCodeView = InviteCodeGenerateView(context, this)
        bottomViewContainer.addView(
            generateInviteCodeView,
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                Dimens.bottomViewHeight
            )
        )

    }

    /**
     * The parent has already hidden every bottom child, this panel included, so the panel
     * reappears only when the selected invitation's status is Generated.
     */
    override fun updateForPosition(position: Int) {
        super.updateForPosition(position)
        val invitationInfo = callback.getInvitation(position)


        // 2. 根据状态显示对应 view
        //显示邀请按钮
        if (invitationInfo.codeStatus  == CodeStatus.Generated) {
             generateInviteCodeView.visibility = View.VISIBLE
         }
    }





     /**
      * Re-applies panel visibility for the page now shown, then stops the confirm button's loading
      * state.
      */
     fun refreshCurrentCode(){
        updateForPosition(getCurrPos())
        generateInviteCodeView.generateInviteCode.cancelLoading()
    }

}
