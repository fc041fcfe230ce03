package com.android.community.supreme.business.ui.main.sub.mission.end

import app.community.bot.mission.ui.BotConfigFragment
import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.subpage.SubpageAnimType
import app.subpage.SubpageConfig2

public class MissionEndActivity : SubpageActivity<BasePresenter>() {

    override fun createPresenter(): BasePresenter<*> {
        return BotConfigFragment(this)
    }

    override fun onInterceptInitSubpageConfig(config: SubpageConfig2) {
        // Fades in instead of the default subpage entry.
        config.enterTransition = SubpageAnimType.ALPHA_ENTER
    }

    /**
     * Left empty, so the back key never closes this page.
     */
    override fun onBackPressed() {
    }
}
