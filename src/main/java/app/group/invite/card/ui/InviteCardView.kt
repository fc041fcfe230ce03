/*
 * Shows invite codes as a card under a title bar whose back icon closes the hosting activity. At
 * first only the placeholder is attached below the title. showInviteCodeBean either shows the
 * placeholder's empty state or fills the adapter and makes the prebuilt pager the placeholder's
 * content. showServerError shows an error message in the same placeholder.
 */
package app.group.invite.card.ui

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.community.util.setNoDoubleClickListener
import app.invite.code.InvitationView
import app.invite.code.InviteCodeAdapter
import app.invite.code.InviteCodeBean
import app.invite.code.view.InvitationBindView
import app.anim.config.Dimens
import app.result.ServerError
import ui.titlebar.TitleBar
import com.lorrarex.android.community.supreme.R
import app.result3.ResultException

class InviteCardView(context: Context, val adapter: InviteCodeAdapter, val callback: Callback2) : LinearLayout(context) {

    /**
     * The pager and the placeholder both receive this callback, so it also serves as their
     * InvitationView.
     */
    interface Callback2: InvitationView {
        fun onRetryRequested()
        fun onCloseRequested()
    }

    lateinit var titleTab: TitleBar
    lateinit var inviteCodeCardContainer: InvitationBindView
    lateinit var placeHolderView: InviteEmptyContainer

    /**
     * Reads the pager's page index; init always assigns the container, so this works even while
     * the pager is detached.
     */
    val currPos: Int
        get() = inviteCodeCardContainer.getCurrPos()

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The action gets the activity from this view's context, unwrapping one plain
        // ContextWrapper; if the result is not an Activity, the call throws.
        val closeAction = CardCloseAction(this)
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
        // The card container is set up but not attached; only the placeholder is shown below the title.
        inviteCodeCardContainer = InvitationBindView(context, callback).apply {
            viewPager.adapter = this@InviteCardView.adapter
        }

        placeHolderView = InviteEmptyContainer(context, callback)
        addView(placeHolderView, LayoutParams(LayoutParams.MATCH_PARENT, Dimens.cardContainerHeight))
    }

    fun showInviteCodeBean(bean: InviteCodeBean) {
        // An empty list returns early and only shows the empty state, leaving the adapter and the
        // placeholder's content untouched.
        if (bean.parsedList.isEmpty()) return placeHolderView.showEmpty()
        adapter.inviteCodes = bean.parsedList
        adapter.notifyDataSetChanged()
        // The adapter is refreshed before the pager becomes the placeholder's content, so the
        // pager holds the new codes when first shown.
        placeHolderView.setContentView(inviteCodeCardContainer)
        placeHolderView.showContent()
    }

    fun showServerError(serverErrorConst: ServerError) {
        val code = serverErrorConst.code
        // Only the numeric code of the given error is used: it is looked up again with fromCode
        // and turned into an API result, whose display message is shown.
        val results = ServerError.fromCode(code).toApiResult(code)
        val exception = ResultException(results)
        placeHolderView.showError(exception.resultCode.displayMessage)
    }
}
