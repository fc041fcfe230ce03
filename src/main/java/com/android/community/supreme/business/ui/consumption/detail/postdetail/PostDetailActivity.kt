/*
 * Declares the routable post detail screen, which reuses the generic detail activity and supplies
 * a PostDetailPresenter built on an MvpContext wrapping this activity.
 */
package com.android.community.supreme.business.ui.consumption.detail.postdetail

import app.feed.detail.BaseDetailActivity
import app.feed.postdetail.PostDetailPresenter
import cn.lorrarex.android.toolkit.router.ActivityUri
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext

/**
 * 文章详情页。
 */
@ActivityUri
class PostDetailActivity : BaseDetailActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter = PostDetailPresenter(MvpContext(this))
}
