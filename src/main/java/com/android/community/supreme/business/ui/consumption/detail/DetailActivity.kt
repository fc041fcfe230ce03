/*
 * Marks this detail screen for the router and supplies its presenter, a ContentDetailFragment
 * built around an MvpContext that wraps this activity.
 */
package com.android.community.supreme.business.ui.consumption.detail

import app.feed.detail.BaseDetailActivity
import app.detail.block.ContentDetailFragment
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext

import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class DetailActivity : BaseDetailActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return ContentDetailFragment(
                MvpContext(this)
        )
    }
}
