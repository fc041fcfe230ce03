/*
 * Opens the team settings screen as a subpage whose presenter is TeamSettingPage, reported under
 * the page name team_setting.
 */
package com.android.community.supreme.business.ui.group.manage

import cn.lorrarex.android.toolkit.router.ActivityUri

import app.mvp.base.BasePresenter
import app.subpage.SubpageActivity
import app.team.setting.TeamSettingPage

@ActivityUri
class ManageGroupActivity:SubpageActivity<BasePresenter>() {
    override fun createPresenter(): BasePresenter = TeamSettingPage(this)
    override fun getPageName(): String = "team_setting"
}
