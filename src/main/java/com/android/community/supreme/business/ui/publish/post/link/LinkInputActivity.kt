/*
 * Hosts a LinkPage as a subpage whose container spans the full width but wraps its content height.
 * The has_indicator intent extra, which defaults to true, sets the subpage's fullWidth flag. The
 * page's keyboard is hidden as soon as the exit starts.
 */
package com.android.community.supreme.business.ui.publish.post.link

import android.view.ViewGroup
import cn.lorrarex.android.toolkit.router.ActivityUri
import app.link.input.LinkPage
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2
import app.mvp.base.BasePresenter

@ActivityUri
class LinkInputActivity : SubpageActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return LinkPage(this)
    }

    override fun getPageName(): String {
        return "link_input"
    }

    override fun createContainer(): ViewGroup {
        val container = super.createContainer()
        // Plain ViewGroup params replace whatever the base container had, so any margins set there
        // are dropped.
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        return container
    }

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
        config.fullWidth = intent.getBooleanExtra("has_indicator", true)
    }

    override fun doOnPageExitStart() {
        val page = presenter as LinkPage
        // This runs when the exit begins, so the keyboard is dismissed before the page has left.
        page.linkInputView.hideKeyboard()
    }
}
