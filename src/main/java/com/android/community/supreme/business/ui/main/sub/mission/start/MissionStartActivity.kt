/*
 * Hosts the mission subpage, using a BotSettingPage as presenter and reporting "mission" as its
 * page name.
 */
package com.android.community.supreme.business.ui.main.sub.mission.start

import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import community.bot.mission.BotSettingPage

class MissionStartActivity : SubpageActivity<BasePresenter>() {


    override fun createPresenter(): BasePresenter {
        return BotSettingPage(this)
    }

    override fun getPageName(): String {
        return "mission"
    }
}
