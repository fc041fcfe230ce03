/*
 * A search subpage that opens and closes with empty transitions. Its presenter is created with the
 * group-task flag taken from the launching intent.
 */
package com.android.community.supreme.business.ui.subscribe.search

import app.subpage.SubpageAnimType
import app.subpage.SubpageActivity
import app.subpage.SubpageConfig2
import cn.lorrarex.android.toolkit.router.ActivityUri

@ActivityUri
class SubscribeSearchActivity : SubpageActivity<SubscribeSearchPresenter>() {

    /**
     * Read from the intent on each access and false when absent; in this class it is used only
     * when the presenter is created.
     */
    private val isGroupTask: Boolean
        get() = intent.getBooleanExtra("is_group_task", false)

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {

        config.enterTransition = SubpageAnimType.EMPTY_ENTER
        config.exitTransition = SubpageAnimType.EMPTY_EXIT
    }

    override fun createPresenter(): SubscribeSearchPresenter {
        return SubscribeSearchPresenter(this, isGroupTask)
    }
}
