/*
 * Group-picking subpage for invitations. It wraps a GroupSelectController in a rounded container
 * that fills the width and uses the shared background colour and corner radius.
 */
package com.android.community.supreme.business.ui.main.sub.invite.select

import android.view.ViewGroup
import app.anim.config.Dimens
import group.invite.select.GroupSelectController
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import com.android.community.supreme.common.widget.RoundRectLayout

class InvitationSelectGroupActivity : SubpageActivity<BasePresenter>() {
    override fun createContainer(): ViewGroup {
        val roundLayout = RoundRectLayout(this)
        roundLayout.setBackgroundColor(Dimens.backgroundColor)
        // The same round mode and radius as the other subpages here, so the sheet's corners match
        // theirs.
        roundLayout.setRoundMode(3)
        roundLayout.setCornerRadius(Dimens.cornerRadius.toInt())
        // Unlike the wrap-content subpages, height is fixed at Dimens.selectGroupSheetHeight, so
        // the rounded container does not resize to its content.
        roundLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Dimens.selectGroupSheetHeight))
        return roundLayout
    }

    override fun createPresenter(): BasePresenter {
        return GroupSelectController(this)
    }
}
