/*
 * A subpage that wraps a ComplaintView presenter in a rounded, full-width container. The
 * container's background, corner radius and round mode match ComplaintActivity. Only the panel
 * height differs.
 */
package com.android.community.supreme.business.ui.main.sub.complaint.infringe

import android.view.ViewGroup
import app.anim.config.Dimens
import app.complaint.infringement.ComplaintView
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import com.android.community.supreme.common.widget.RoundRectLayout

class InfringeActivity : SubpageActivity<BasePresenter>() {

    override fun createContainer(): ViewGroup {
        return RoundRectLayout(this).apply {
            setBackgroundColor(Dimens.backgroundColor)
            setRoundMode(3)
            cornerRadius = Dimens.cornerRadius.toInt()
            // Height is fixed at Dimens.panelHeight, so content taller than the panel does not
            // enlarge it.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Dimens.panelHeight)
        }
    }

    override fun createPresenter(): BasePresenter {
        return ComplaintView(this)
    }
}
