/*
 * A subpage that builds a rounded, full-width, content-height container and fills it with a
 * ComplaintPage presenter.
 */
package com.android.community.supreme.business.ui.main.sub.complaint

import android.view.ViewGroup
import app.anim.config.Dimens
import complaint.ui.ComplaintPage
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import com.android.community.supreme.common.widget.RoundRectLayout

class ComplaintActivity : SubpageActivity<BasePresenter>() {

    override fun createContainer(): ViewGroup {
        return RoundRectLayout(this).apply {
            setBackgroundColor(Dimens.backgroundColor)
            // Round mode 3 and Dimens.cornerRadius, truncated to an int, set the corners.
            setRoundMode(3)
            cornerRadius = Dimens.cornerRadius.toInt()
            // WRAP_CONTENT lets the panel grow to fit the page, unlike InfringeActivity's fixed
            // height.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun createPresenter(): BasePresenter {
        return ComplaintPage(this)
    }
}
