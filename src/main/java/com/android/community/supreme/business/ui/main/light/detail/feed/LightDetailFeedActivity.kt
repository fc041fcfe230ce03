/*
 * Shows a light detail feed in a sub-window activity with the page name "mark_detail". Its
 * presenter is a LightDetailFeedView built on an MvpContext. Enter, exit and back each pass zero
 * animation resources, and the window dims nothing behind it.
 */
package com.android.community.supreme.business.ui.main.light.detail.feed

import android.os.Bundle
import app.activity.base.SubWindowActivity
import app.light.detail.feed.LightDetailFeedView
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class LightDetailFeedActivity : SubWindowActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return LightDetailFeedView(MvpContext(this))
    }

    override fun getPageName(): String {
        return "mark_detail"
    }

    override fun finish() {
        super.finish()
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
    }

    /**
     * Back does not call super; it hides the pager's tab, and the cast fails for any other
     * presenter type.
     */
    override fun onBackPressed() {
        (presenter as LightDetailFeedView).pagerView.hideTab()
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both setSlideable(false) and the transition override must run before super.onCreate.
        setSlideable(false)
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // A dim amount of 0 keeps the content behind the window undimmed.
        window?.setDimAmount(0f)
    }
}
