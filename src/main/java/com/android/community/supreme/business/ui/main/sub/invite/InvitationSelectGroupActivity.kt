/*
 * Hosts the invitation group-selection presenter inside a sheet-styled container: a
 * RoundRectLayout that fills the width, takes its height from ButtonStyle.sheetHeight, and takes
 * its background colour and corner radius from ButtonStyle. The presenter and the container are
 * supplied to ContainerActivity through the two factory overrides.
 */
package com.android.community.supreme.business.ui.main.sub.invite

import android.view.ViewGroup
import com.android.community.supreme.common.widget.RoundRectLayout
import shared.supreme.app.core.common.theme.style.ButtonStyle
import shared.supreme.app.core.feature.base.container.sheet.ContainerActivity
import shared.supreme.app.core.feature.page.main.invite.presenter.InvitationSelectGroupPresenter

class InvitationSelectGroupActivity : ContainerActivity() {
    override fun createPresenter() =
        InvitationSelectGroupPresenter(this)

    override fun createContainer(): ViewGroup =
        RoundRectLayout(this)
            .apply {
                with(ButtonStyle) {
                    setBackgroundColor(sheetBackgroundColor)
                    roundMode = 3
                    cornerRadius = sheetCornerRadius
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            sheetHeight
                        )
                }
            }
}
