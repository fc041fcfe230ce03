package com.android.community.supreme.business.ui.main.sub.delete

import android.view.ViewGroup
import app.anim.config.Dimens
import app.mvp.base.BasePresenter
import app.post.report.ReportDialog
import app.subpage.SubpageActivity
import com.android.community.supreme.common.widget.RoundRectLayout

/**
 * Subpage with a rounded container that hosts a ReportDialog presenter.
 */
class PostDeleteActivity : SubpageActivity<BasePresenter>() {
    override fun createContainer(): ViewGroup {
        val roundLayout = RoundRectLayout(this)
        roundLayout.setBackgroundColor(Dimens.backgroundColor)
        roundLayout.setRoundMode(3)
        roundLayout.setCornerRadius(Dimens.cornerRadius.toInt())
        // Width fills the parent and height wraps content, so the rounded box is only as tall as
        // what the presenter puts in it.
        roundLayout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return roundLayout
    }

    override fun createPresenter(): BasePresenter<*> {
        return ReportDialog(this)
    }
}
