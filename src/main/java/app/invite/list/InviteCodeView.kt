/*
 * Builds a vertical screen with a title bar and a pager of invite-code cards fed by the given
 * adapter; the back icon closes the hosting activity. bindData puts the quota into the title and
 * replaces the adapter's list, and currPos reports the pager's current page.
 */
package app.invite.list

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.community.util.setNoDoubleClickListener
import app.invite.code.InvitationView
import app.invite.code.InviteCodeAdapter
import app.invite.code.view.InvitationPagerView
import app.anim.config.Dimens
import ui.titlebar.TitleBar
import com.android.community.supreme.generated.Invitation
import com.lorrarex.android.community.supreme.R

class InviteCodeView(context: Context, val adapter: InviteCodeAdapter, val callback: InvitationView)
    : LinearLayout(context) {

    lateinit var titleTab: TitleBar
    lateinit var inviteCodeCardContainer: InvitationPagerView

    val currPos: Int
        get() = inviteCodeCardContainer.getCurrPos()

    init {
        orientation = VERTICAL
        // The action finishes the activity found from this view's context, unwrapping one plain
        // ContextWrapper first.
        val closeAction = ListCloseAction(this)
        titleTab = TitleBar(context).apply {
            leftTopImageView = ImageView(context).apply {
                setPadding(Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding, Dimens.iconPadding)
            }
            leftTopImageView.setImageResource(R.drawable.ic_return)
            leftTopImageView.setNoDoubleClickListener(false) { closeAction() }
            addView(leftTopImageView, FrameLayout.LayoutParams(Dimens.iconSize, Dimens.iconSize).apply {
                gravity = Gravity.CENTER_VERTICAL
                leftMargin = Dimens.iconLeftMargin
            })
        }
        addView(titleTab, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.titleBarHeight))

        // Unlike InviteCardView, this view attaches the pager at once, at a fixed height of
        // cardContainerHeight below the title.
        inviteCodeCardContainer = InvitationPagerView(context, callback).apply {
            viewPager.adapter = this@InviteCodeView.adapter
        }
        addView(inviteCodeCardContainer, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.cardContainerHeight))
    }

    fun bindData(list: ArrayList<Invitation.InvitationCode>, quota: Int) {
        // The quota fills the format argument of invite_code_count, so the title shows the quota,
        // not the size of the list.
        titleTab.setTitle(context.getString(R.string.invite_code_count, quota))
        // The adapter takes this list, then notifyDataSetChanged tells the pager that its whole
        // data set has changed.
        this.adapter.inviteCodes = list
        adapter.notifyDataSetChanged()
    }
}
