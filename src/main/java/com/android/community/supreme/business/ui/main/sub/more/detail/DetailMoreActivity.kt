/*
 * Hosts a PostMoreDialog presenter in a subpage activity. createContainer replaces the default
 * container with a RoundRectLayout that has background Dimens.U1, round mode 3 and corner radius
 * Dimens.r.
 */
package com.android.community.supreme.business.ui.main.sub.more.detail

import android.view.ViewGroup
import app.feed.data.PostMoreDialog
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.anim.config.Dimens
import com.android.community.supreme.common.widget.RoundRectLayout

class DetailMoreActivity : SubpageActivity<BasePresenter>() {


    override fun createPresenter(): BasePresenter {
        return PostMoreDialog(this)
    }

    override fun createContainer(): ViewGroup {
        val roundRectLayout = RoundRectLayout(this)
        roundRectLayout.setBackgroundColor(Dimens.U1)
        roundRectLayout.setRoundMode(3)
        roundRectLayout.setCornerRadius(Dimens.r)
        // The width fills the parent and the height follows the children, so the rounded panel is
        // only as tall as its content.
        roundRectLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return roundRectLayout
    }


}
