/*
 * Shows the publish introduction, an IntroducePresenter, as a subpage named publish_start, with
 * its container set to full width and content height.
 */
package com.android.community.supreme.business.ui.publish.post.start

import android.view.ViewGroup
import cn.lorrarex.android.toolkit.router.ActivityUri
import app.subpage.SubpageActivity
import app.publish.introduce.IntroducePresenter
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext

@ActivityUri
class PublishStartActivity : SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter {
        return IntroducePresenter(MvpContext(this))
    }

    override fun getPageName(): String {
        return "publish_start"
    }

    override fun createContainer(): ViewGroup {
        val container = super.createContainer()
        // Plain ViewGroup params replace the base container's params, so any margin or gravity
        // those carried is dropped.
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return container
    }
}
