/*
 * Shows a single light detail in a sub-window whose presenter is a LightDetailFragment. It uses
 * the page name "mark_detail" and zero-resource transitions. It also clears background dimming in
 * the same way as LightDetailFeedActivity.
 */
package com.android.community.supreme.business.ui.main.light.detail.single

import android.os.Bundle
import app.activity.base.SubWindowActivity
import app.light.detail.LightDetailFragment
import app.mvp.base.BasePresenter
import app.mvp.base.MvpContext
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class LightInnerDetailActivity : SubWindowActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter {
        return LightDetailFragment(MvpContext(this))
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
     * Back hides the light view's tab instead of calling super, so it does not finish directly.
     */
    override fun onBackPressed() {
        (presenter as LightDetailFragment).lightView.hideTab()
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, once the window is set up; it removes background dimming.
        window?.setDimAmount(0f)
    }
}
