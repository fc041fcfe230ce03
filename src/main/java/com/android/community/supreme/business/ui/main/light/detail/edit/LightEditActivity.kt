/*
 * Hosts the light edit screen as a transparent activity whose presenter is a LightEditFragment.
 * Opening, finishing and pressing back each pass zero animation resources to
 * overridePendingTransition. Back presses go to the presenter, and the keyboard is hidden on
 * destroy.
 */
package com.android.community.supreme.business.ui.main.light.detail.edit

import android.graphics.Color
import android.os.Bundle
import app.activity.base.PresenterActivity
import app.cache.image.KeyboardUtils
import app.feed.animation.click.LightEditFragment
import app.mvp.base.BasePresenter
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class LightEditActivity : PresenterActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter = LightEditFragment(this)

    override fun finish() {
        super.finish()
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
    }

    /**
     * No super call here, so the activity closes only if tryExit finishes it; the cast throws if
     * the presenter is not a LightEditFragment.
     */
    override fun onBackPressed() {
        (presenter as LightEditFragment).tryExit()
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 禁用影响finish动画的系统行为
        overridePendingTransition(0, 0)
        // The transition override runs before super.onCreate, so the entry animation is off from
        // the start.
        super.onCreate(savedInstanceState)
    }

    override fun getDefaultBgColor() = Color.TRANSPARENT

    override fun onDestroy() {
        super.onDestroy()
        // Hides the soft keyboard for whatever view still holds focus.
        KeyboardUtils.hideKeyboard(this, currentFocus)
    }
}
