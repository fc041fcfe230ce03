/*
 * Subpage activity with page name opml_notice. Its screen is driven by a
 * SubscribeVerifyResultPresenter created with this activity.
 */
package com.android.community.supreme.business.ui.subscribe.verifyresult

import app.subpage.SubpageActivity
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class SubscribeVerifyResultActivity : SubpageActivity<SubscribeVerifyResultPresenter>() {

    override fun getPageName(): String = "opml_notice"

    override fun createPresenter(): SubscribeVerifyResultPresenter {
        return SubscribeVerifyResultPresenter(this)
    }

}
